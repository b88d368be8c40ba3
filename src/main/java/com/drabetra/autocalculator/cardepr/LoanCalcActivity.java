/*
 * Collects a car price, a current vehicle age and a time owned, and on each button press passes
 * them as doubles in a Bundle to the depreciation report screen. The bundle and intent are created
 * once in onCreate and reused, so each press overwrites the same three keys before starting the
 * report.
 */
package com.drabetra.autocalculator.cardepr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

public class LoanCalcActivity extends Activity {

	private Intent paymentEntry;

	private Bundle bund;

	private static final String EXTRA = "extra";

	EditText car_price;

	EditText Current_Vehicle_Age;

	EditText Time_Vehicle_Owned;

	Button calculate;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cardepr_loan_calc_layout);

		InMobiBanner banner = (InMobiBanner) this.findViewById(R.id.banner);
		banner.load();

		// The unqualified ReportActivity resolves to the class in this package, not the buy-lease
		// report.
		paymentEntry = new Intent(this, ReportActivity.class);

		bund = new Bundle();

		this.car_price = (EditText) this.findViewById(R.id.car_price);
		this.Current_Vehicle_Age = (EditText) this
				.findViewById(R.id.Current_Vehicle_Age);
		this.Time_Vehicle_Owned = (EditText) this
				.findViewById(R.id.Time_Vehicle_Owned);

		calculate = (Button) this.findViewById(R.id.calculate_now);

		calculate.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {

				// These key strings must match the ones the report reads with getDouble, where a
				// missing key reads as 0.
				bund.putDouble("car_price", getDouble(car_price));
				bund.putDouble("Current_Vehicle_Age", getDouble(Current_Vehicle_Age));
				bund.putDouble("Time_Vehicle_Owned", getDouble(Time_Vehicle_Owned));

				// The bundle sits under "extra", which the report reads with getBundleExtra.
				paymentEntry.putExtra(EXTRA, bund);
				startActivity(paymentEntry);
			}

		});
	}

	/**
	 * Blank or unparsable text yields 0, so "" and "abc" both give 0 and the report always
	 * receives a number.
	 */
	private double getDouble(TextView editText) {
		try {
			if (!TextUtils.isEmpty(editText.getText().toString())) {
				return Double.parseDouble(editText.getText().toString());
			}
		} catch (Exception e) {
			// Ignore any number exception because we are doing text parse and
			// handled number format exception by returning 0
		}
		return 0;
	}
}
