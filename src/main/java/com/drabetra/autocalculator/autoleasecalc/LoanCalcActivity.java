/*
 * Collects lease inputs and hands them to a report screen. Tapping a row opens InputTextActivity
 * for a result, and the request code tells onActivityResult which TextView receives the returned
 * text. The Calculate button requires MSRP and negotiated price, parses every field into a
 * PaymentEntry, and checks that sales tax lies in 0 to 100. It then starts ReportActivity with the
 * Intent built by ReportActivity.createIntent.
 */
package com.drabetra.autocalculator.autoleasecalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

public class LoanCalcActivity extends Activity {
	/**
	 * Each TextView shows one input value; its text is both what the user sees and what getDouble
	 * later parses.
	 */
	TextView msrp, negotiatedprice, dealer_Acquisition_Fee;
	TextView extended_Warrantees, downPayment, tradeValue, money_Factor;
	TextView salesTax;
	/**
	 * Tappable rows that wrap each input; a tap opens the text-entry screen for that one field.
	 */
	LinearLayout msrpLayer, negotiatedpriceLayer, dealerLayer, extendedWarrenty,
			downpaymentLayer, tradeLayer, moneyLayer, salesLayer;
	Button calculate;
	/**
	 * Spinner of lease terms; its selected item is parsed as a whole number of payments.
	 */
	Spinner terms;
	/**
	 * Request codes passed to startActivityForResult. They must stay distinct, because
	 * onActivityResult uses only this code to decide which TextView gets the returned text.
	 */
	private int GET_MSRP = 0;
	private int GET_NEG_PRICE = 1;
	private int GET_DEALER = 2;
	private int GET_EX_WARRANTY = 3;
	private int GET_DOWNPAYMENT = 4;
	private int GET_TRADE = 5;
	private int GET_MONEY = 6;
	private int GET_SALES = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.lease_loan_calc_layout);
		InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
		bannerAd.load();
		negotiatedprice = (TextView) findViewById(R.id.negotiatedprice);
		dealer_Acquisition_Fee = (TextView) findViewById(R.id.Dealer_Acquisition_Fee);
		msrp = (TextView) findViewById(R.id.msrp);
		extended_Warrantees = (TextView) findViewById(R.id.Extended_Warrantees);
		downPayment = (TextView) findViewById(R.id.downpayment);
		tradeValue = (TextView) findViewById(R.id.tradevalue);
		money_Factor = (TextView) findViewById(R.id.Money_Factor);
		terms = (Spinner) findViewById(R.id.no_of_payments);
		salesTax = (TextView) findViewById(R.id.sales_tax);
		calculate = (Button) findViewById(R.id.calculate_now);
		calculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only MSRP and negotiated price are required, and blank optional fields become 0
				// through getDouble. A required value that is not numeric still passes this check
				// and is read as 0.
				if (TextUtils.isEmpty(msrp.getText().toString())) {
					showAlert(getResources().getString(R.string.enter_msrp));
				} else if (TextUtils.isEmpty(negotiatedprice.getText()
						.toString())) {
					showAlert(getResources().getString(
							R.string.enter_negotiatedprice));

				} else {
					// Only the input fields of the entry are set here; every other double in it
					// stays 0.0.
					PaymentEntry lease = new PaymentEntry();

					lease.dealeraquicitionfee = getDouble(dealer_Acquisition_Fee);
					lease.downpayments = getDouble(downPayment);
					lease.extendedwarrenties = getDouble(extended_Warrantees);
					lease.moneyfactor = getDouble(money_Factor);
					lease.msrp = getDouble(msrp);
					lease.negotiatedprice = getDouble(negotiatedprice);
					lease.salestax = getDouble(salesTax);
					// The spinner entries must be integer strings, for example 36, because
					// Integer.parseInt accepts nothing else.
					lease.terms = Integer.parseInt(terms.getSelectedItem()
							.toString());
					lease.tradeinallowances = getDouble(tradeValue);

					// Sales tax Percentage Validation.
					if (lease.salestax < 0 || lease.salestax > 100) {
						// Reached for a rate such as 105 or -1. The alert is shown and no report
						// is opened.
						showAlert(getResources().getString(
								R.string.enter_percentage));
					} else {
						// A rate such as 7.5, or 0 from a blank field, reaches here. The entry
						// travels to the report inside the Intent built by createIntent.
						startActivity(ReportActivity.createIntent(lease));
					}
				}
			}
		});
		msrpLayer = (LinearLayout) findViewById(R.id.msrpLayer);
		msrpLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each row opens the same input screen, and only the request code differs. That
				// code selects the field to fill when the result comes back.
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_MSRP);

			}
		});
		negotiatedpriceLayer = (LinearLayout) findViewById(R.id.negotiatedpriceLayer);
		negotiatedpriceLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_NEG_PRICE);

			}
		});
		dealerLayer = (LinearLayout) findViewById(R.id.dealerLayer);
		dealerLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_DEALER);

			}
		});

		extendedWarrenty = (LinearLayout) findViewById(R.id.extendedWarrenty);
		extendedWarrenty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_EX_WARRANTY);

			}
		});
		downpaymentLayer = (LinearLayout) findViewById(R.id.downpaymentLayer);
		downpaymentLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_DOWNPAYMENT);

			}
		});
		tradeLayer = (LinearLayout) findViewById(R.id.tradeLayer);
		tradeLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_TRADE);

			}
		});
		moneyLayer = (LinearLayout) findViewById(R.id.moneyLayer);
		moneyLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_MONEY);

			}
		});
		salesLayer = (LinearLayout) findViewById(R.id.salesLayer);
		salesLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_SALES);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only data is checked, not resultCode, so any returned Intent updates a field. A null
		// data leaves every field unchanged.
		if (data != null) {
			// The returned text under InputTextActivity.EXTRA replaces the field's text as is;
			// parsing happens only when Calculate is pressed.
			if (requestCode == GET_MSRP) {
				msrp.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_NEG_PRICE == requestCode) {
				negotiatedprice.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_DEALER == requestCode) {
				dealer_Acquisition_Fee.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_EX_WARRANTY == requestCode) {
				extended_Warrantees.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_DOWNPAYMENT == requestCode) {
				downPayment.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_TRADE == requestCode) {
				tradeValue.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_MONEY == requestCode) {
				money_Factor.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_SALES == requestCode) {
				salesTax.setText(data.getStringExtra(InputTextActivity.EXTRA));
			}
		}
	}

	/**
	 * Shows a cancelable dialog with the given message under the title Insufficient Data, which
	 * the sales tax range message also uses. The Ok button has no listener, so it only dismisses
	 * the dialog.
	 */
	protected void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setCancelable(true);
		builder.setTitle("Insufficient Data");
		builder.setPositiveButton("Ok", null);
		builder.create().show();

	}

	/**
	 * Parses a field as a double and returns 0 for blank text or text that Double.parseDouble
	 * rejects. For example, 12.5 gives 12.5 and abc gives 0. Because failures are swallowed, a
	 * caller cannot tell a bad entry from a real zero.
	 */
	private double getDouble(TextView v) {
		double x = 0;
		try {
			if (!TextUtils.isEmpty(v.getText().toString())) {
				x = Double.parseDouble(v.getText().toString());
			}
		} catch (Exception e) {
			// ignore
		}
		return x;
	}
}
