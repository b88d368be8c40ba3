/*
 * Builds a PaymentEntry from the loan form and, only when every check passes, starts
 * ReportActivity with it. onCreate binds the seven text fields and the button, then sets a click
 * listener that reads those fields on each tap. The loan amount, number of payments and interest
 * rate are required. Sales tax, down payment, trade value and fee are parsed only when filled in.
 * The first failed check shows a dialog through showAlert and ends the tap, and any unparseable
 * number is caught and reported the same way.
 */
package com.drabetra.autocalculator.autoloancalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

public class LoanCalcActivity extends Activity {

	Button calculate;

	EditText loan_amountEdit;

	EditText monthsEdit;

	EditText interestEdit;

	EditText saleTax;

	EditText downPayment;

	EditText tradeValue;

	EditText fee;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autoloan_loan_calc_layout);
		InMobiBanner banner=(InMobiBanner)findViewById(R.id.banner);
		banner.load();
		monthsEdit = (EditText) findViewById(R.id.no_of_payments);
		interestEdit = (EditText) findViewById(R.id.interestrate);
		loan_amountEdit = (EditText) findViewById(R.id.loan_amount);
		saleTax = (EditText) findViewById(R.id.salerate);

		downPayment = (EditText)findViewById(R.id.downpayment);
		tradeValue =(EditText)findViewById(R.id.tradevalue);
		fee = (EditText)findViewById(R.id.fee);
		
		calculate = (Button) findViewById(R.id.calculate_now);

		calculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty checks run in a fixed order (amount, then payments, then rate), so
				// only the first blank field is reported.
				if (TextUtils.isEmpty(loan_amountEdit.getText().toString())) {
					// Show dialog box
					showAlert(getResources().getString(
							R.string.auto_enter_amount));
				} else if (TextUtils.isEmpty(monthsEdit.getText().toString())) {
					// Show dialog box
					showAlert(getResources().getString(R.string.auto_enter_year));
				} else if (TextUtils
						.isEmpty(interestEdit.getText().toString())) {
					// Show dialog box
					showAlert(getResources().getString(
							R.string.auto_enter_percentage));
				} else try {
					PaymentEntry data = new PaymentEntry();
					// A non-numeric entry, or a fraction of a payment, throws NumberFormatException
					// here, which the catch below shows as an alert.
					data.months = Integer.parseInt(monthsEdit.getText()
							.toString());
					data.interest = Double.parseDouble(interestEdit.getText()
							.toString());
					data.amount = Double.parseDouble(loan_amountEdit.getText()
							.toString());
					// Interest is accepted from 0 to 100 inclusive: 100 passes and 100.5 fails.
					// The amount must be strictly positive.
					if (data.months <= 0) {
						// Show dialog box
						showAlert(getResources().getString(
								R.string.auto_enter_year));
					} else if (data.interest < 0 || data.interest > 100) {
						// Show dialog box
						showAlert(getResources().getString(
								R.string.auto_enter_percentage));
					} else if (data.amount <= 0) {
						// dialog
						showAlert(getResources().getString(
								R.string.auto_enter_amount));
					} else if (data.months <= 0) {
						// dialog
						showAlert(getResources().getString(
								R.string.auto_enter_year));
					} else {
						// Sales tax uses the same 0 to 100 range as interest. Returning ends this
						// tap without starting the report.
						if (!TextUtils.isEmpty(saleTax.getText().toString())) {
							data.saleTax = Double.parseDouble(saleTax.getText()
									.toString());
							if (data.saleTax < 0 || data.saleTax > 100) {
								showAlert(getResources().getString(
										R.string.auto_enter_tax));
								return;
							}
						}
						// The down payment only has to be non-negative and has no upper limit.
						if (!TextUtils
								.isEmpty(downPayment.getText().toString())) {
							data.downpayment = Double.parseDouble(downPayment.getText()
									.toString());
							if (data.downpayment < 0 ) {
								showAlert(getResources().getString(
										R.string.auto_enter_downPayment));
								return;
							}
						}
						// The trade value is stored without any range check.
						if (!TextUtils.isEmpty(tradeValue.getText().toString())) {
							data.tradevalue = Double.parseDouble(tradeValue.getText()
									.toString());
						}
						if (!TextUtils.isEmpty(fee.getText().toString())) {
							double feeValue = Double.parseDouble(fee.getText()
									.toString());
							// The fee is added to the amount before its sign is checked; for
							// example, an amount of 1000 with a fee of 50 becomes 1050. On a
							// negative fee, the return means the changed entry is never used.
							data.amount=data.amount+feeValue;
							if (feeValue < 0) {
								showAlert(getResources().getString(
										R.string.auto_enter_fee));
								return;
							}
						}
					
						// This is reached only after every required and optional check has passed.
						startActivity(ReportActivity.createIntent(data));

					}
				} catch (NumberFormatException e) {
					// This catches a bad number in any field, whether required or optional.
					showAlert(getResources().getString(R.string.auto_enter_number));
				}
			}
		});
	}

	/**
	 * Shows a cancelable dialog whose Ok button has no listener, so pressing it only dismisses the
	 * dialog.
	 */
	protected void showAlert(String message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(message);
		alert.setCancelable(true);
		alert.setTitle("Insufficient Data");
		alert.setPositiveButton("Ok", null);
		alert.create().show();
	}

}
