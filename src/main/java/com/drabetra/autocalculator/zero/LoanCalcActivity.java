/*
 * Collects a car loan amount, an interest percentage and a term, which ReportActivity treats as
 * years, from three text fields and opens the report screen. On each tap of the calculate button
 * the inputs are parsed into doubles, the rate is turned from a percentage into a fraction, and
 * all three go into one Bundle stored under the "extra" key of an Intent that starts
 * ReportActivity. The Bundle and Intent are built once in onCreate and are overwritten and reused
 * on every tap.
 */
package com.drabetra.autocalculator.zero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
	private static final String EXTRA = "extra";

	EditText carLoanAmount;
	EditText interestRate;
	EditText termOfLoan;

	private Bundle bundle;
	private Intent paymentEntry;

	Button calculate;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The title and fullscreen window settings are applied before setContentView, because
		// window features must be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zero_loan_calc_layout);

        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();

		paymentEntry = new Intent(this, ReportActivity.class);
		bundle = new Bundle();

		// referring Views
		carLoanAmount = (EditText) findViewById(R.id.carLoanAmount);
		interestRate = (EditText) findViewById(R.id.interestRate);
		termOfLoan = (EditText) findViewById(R.id.termOfLoan);

		calculate = (Button) findViewById(R.id.calculate_now);

		calculate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				bundle.putDouble("carLoanAmount", getDouble(carLoanAmount));
				// The percentage becomes a fraction here, so "6" is sent as 0.06; ReportActivity
				// then divides it by 12 for a monthly rate.
				bundle.putDouble("interestRate", getDouble(interestRate)/100);
				bundle.putDouble("termOfLoan", getDouble(termOfLoan));

				// The key must match the EXTRA constant that ReportActivity reads with
				// getBundleExtra.
				paymentEntry.putExtra(EXTRA, bundle);

				startActivity(paymentEntry);

			}
		});
	}

	public void showMessage(double operator) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Creating Dialog Window
		builder.setMessage("Invalid Operator : " + operator).setCancelable(
				false).setNegativeButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Blank text yields 0, and so does text that fails to parse, because the exception is
	 * swallowed; "7.5" gives 7.5 and "abc" gives 0.
	 */
	private double getDouble(TextView v) {
		double d = 0;
		try {
			if (!TextUtils.isEmpty(v.getText().toString()))
				d = Double.parseDouble(v.getText().toString());
		} catch (Exception ex) {
		}

		return d;
	}
}
