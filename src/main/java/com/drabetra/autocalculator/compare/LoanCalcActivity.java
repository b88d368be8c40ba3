/*
 * Collects a loan amount and four annual interest rates typed as percentages, turns each into a
 * number, and hands them to ReportActivity for a side-by-side payment comparison. The click
 * handler fills one Bundle with five doubles under fixed keys and attaches it to the report Intent
 * under EXTRA, so those key strings must match the ones ReportActivity reads.
 */
package com.drabetra.autocalculator.compare;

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
	EditText carLoanAmount;
	EditText twoyrInterestRate;
	EditText threeyrInterestRate;
	EditText fouryrInterestRate;
	EditText fiveyrInterestRate;
	
	Button calculate;
	private Intent paymentEntry;
	private Bundle bund;
	private static final String EXTRA = "extra";

	

	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before super.onCreate and setContentView, because
		// Android rejects window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
	
		
		setContentView(R.layout.compare_loan_calc_layout);
		
		InMobiBanner bannerAd = (InMobiBanner)findViewById(R.id.banner);
		
		bannerAd.load();
		
		// The Intent and Bundle are created once and reused on every click, and each put
		// overwrites the previous value for its key.
		paymentEntry = new Intent(this, ReportActivity.class);
		bund = new Bundle();

        carLoanAmount = (EditText) findViewById(R.id.carLoanAmount);
        twoyrInterestRate = (EditText) findViewById(R.id.twoyrInterestRate);
        threeyrInterestRate = (EditText) findViewById(R.id.threeyrInterestRate);
        fouryrInterestRate = (EditText) findViewById(R.id.fouryrInterestRate);
        fiveyrInterestRate = (EditText) findViewById(R.id.fiveyrInterestRate);
        
        
        calculate = (Button) findViewById(R.id.calculate_now);
        calculate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bund.putDouble("carLoanAmount", getDouble(carLoanAmount));
				// Rates are entered as percentages and stored as fractions, so 6 becomes 0.06; a
				// blank field yields 0 here, which the report treats as an interest-free loan.
				bund.putDouble("twoyrInterestRate", getDouble(twoyrInterestRate)/100);
				bund.putDouble("threeyrInterestRate", getDouble(threeyrInterestRate)/100);
				bund.putDouble("fouryrInterestRate", getDouble(fouryrInterestRate)/100);
				bund.putDouble("fiveyrInterestRate", getDouble(fiveyrInterestRate)/100);
				
				paymentEntry.putExtra(EXTRA, bund);
				startActivity(paymentEntry);
			}
		});

	}

	public void showMessage(double operator) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Invalid Operator : "+operator)
			       .setCancelable(false)
			       .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			           }
			       });
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns 0.00 when the field is empty or its text does not parse as a double, such as "abc",
	 * so every key in the Bundle always gets a number.
	 */
	private double getDouble(TextView v) {
		double result = 0.00;

		try {
			if (!TextUtils.isEmpty(v.getText().toString())) {
				result = Double.parseDouble(v.getText().toString());
			}
		} catch (Exception e) {
			
		}

		return result;
	}
}
