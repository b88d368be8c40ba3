/*
 * Collects car-purchase figures on a full-screen form and passes them on for a report. Each
 * tappable row opens InputTextActivity with its own request code. onActivityResult then matches
 * that code and writes the returned text into the matching TextView, so the TextViews are the only
 * place entered values are kept. The calculate button reads those views back through getDouble
 * into a new PaymentEntry and checks the required and percentage fields. It then either shows an
 * alert through AboutDialog or starts the activity built by ReportActivity.createIntent.
 */
package com.drabetra.autocalculator.buylease;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetra.autocalculator.R;
import com.drabetra.autocalculator.autoleasecalc.InputTextActivity;

public class LoanCalcActivity extends Activity {
	/**
	 * Tappable rows; each row's click listener opens the input screen for one field.
	 */
	LinearLayout msrpLayer, negotiatedpriceLayer, dealerLayer, salesrateLayer,
			salesLayer, downpaymentLayer, moneyLayer, termsLayer, interestLayer,
			captcostLayer, residualLayer;
	/**
	 * Views that hold the entered text; calculate reads values straight from them instead of from
	 * separate fields.
	 */
	TextView negotiatedprice, dealer_Acquisition_Fee, downPayment, msrp,
			salesTaxrate, money_Factor, terms, interest, captCost, captCostred,
			residual;
	/**
	 * Request codes that tie each launched input screen to the view its result fills; they must
	 * stay distinct, since onActivityResult picks the target view by value alone.
	 */
	private int GET_MSRP = 0;
	private int GET_NEG_PRICE = 1;
	private int GET_DEALER = 2;
	private int GET_SALES_RATE = 3;
	private int GET_DOWNPAYMENT = 4;
	private int GET_MONEY = 6;
	private int GET_TERM = 7;
	private int GET_INTEREST = 8;
	private int GET_CAPT_COST = 9;
	private int GET_RESIDUAL = 10;
	Button calculate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call stays ahead of the
		// layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buylease_loan_calc_layout);

		negotiatedprice = (TextView) findViewById(R.id.negotiatedprice);
		dealer_Acquisition_Fee = (TextView) findViewById(R.id.Dealer_Acquisition_Fee);
		msrp = (TextView) findViewById(R.id.msrp);
		downPayment = (TextView) findViewById(R.id.downpayment);
		interest = (TextView) findViewById(R.id.interest_rate);
		money_Factor = (TextView) findViewById(R.id.Money_Factor);
		terms = (TextView) findViewById(R.id.no_of_payments);
		salesTaxrate = (TextView) findViewById(R.id.sales_rate);
		captCost = (TextView) findViewById(R.id.capt_cost);
		residual = (TextView) findViewById(R.id.Residual_Value);

		calculate = (Button) findViewById(R.id.calculate_now);

		calculate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two price fields are required and are checked in order, so with both empty
				// only the MSRP alert shows. Only emptiness is checked here: text that fails to
				// parse still passes and becomes 0.0 below.
				if (TextUtils.isEmpty(msrp.getText().toString())) {
					showAlert(getResources().getString(R.string.buylease_enter_msrp));
				} else if (TextUtils.isEmpty(
						negotiatedprice.getText().toString())) {
					showAlert(getResources().getString(
							R.string.buylease_enter_negotiatedprice));
				} else {
					// Every field goes through getDouble, so blank optional fields such as the
					// down payment arrive as 0.0.
					PaymentEntry entry = new PaymentEntry();
					entry.negotiatedprice = getDouble(negotiatedprice);
					entry.dealeraquicitionfee = getDouble(dealer_Acquisition_Fee);
					entry.msrp = getDouble(msrp);
					entry.salestax = getDouble(salesTaxrate);
					entry.downpayments = getDouble(downPayment);
					entry.interest = getDouble(interest);
					entry.moneyfactor = getDouble(money_Factor);
					entry.terms = getDouble(terms);
					entry.captcostreduction = getDouble(captCost);
					entry.residual = getDouble(residual);
					// The three rate fields are percentages and must lie between 0 and 100
					// inclusive; for example, a sales tax of 7.5 passes, while 150 or -1 raises
					// the alert. Money factor, terms and the dollar amounts get no range check.
					if (entry.salestax < 0.0 || entry.salestax > 100) {
						showAlert(getResources().getString(
								R.string.buylease_enter_percentage));
					} else if (entry.interest < 0.0 || entry.interest > 100) {
						showAlert(getResources().getString(
								R.string.buylease_enter_interest));
					} else if (entry.residual < 0.0 || entry.residual > 100) {
						showAlert(getResources().getString(
								R.string.buylease_enter_residual));
					} else {
						// The entry is passed on whole; no views are cleared, so coming back to
						// this screen shows the same values.
						startActivity(ReportActivity.createIntent(entry));
					}

				}
			}
		});

		// Each row below follows the same pattern: it opens InputTextActivity with the row's
		// request code and waits for onActivityResult.
		msrpLayer = (LinearLayout) findViewById(R.id.msrpLayer);
		msrpLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		downpaymentLayer = (LinearLayout) findViewById(R.id.downpaymentLayer);
		downpaymentLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_DOWNPAYMENT);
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

		salesLayer = (LinearLayout) findViewById(R.id.salesrateLayer);
		salesLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_SALES_RATE);
			}
		});

		termsLayer = (LinearLayout) findViewById(R.id.termsLayer);
		termsLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_TERM);
			}
		});

		interestLayer = (LinearLayout) findViewById(R.id.interestLayer);
		interestLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_INTEREST);
			}
		});

		captcostLayer = (LinearLayout) findViewById(R.id.captcostLayer);

		captcostLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_CAPT_COST);
			}

		});
		residualLayer = (LinearLayout) findViewById(R.id.residualLayer);

		residualLayer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoanCalcActivity.this,
						InputTextActivity.class);
				startActivityForResult(i, GET_RESIDUAL);
			}
		});

	}

	/**
	 * Routes the text that InputTextActivity returns under EXTRA to the view named by requestCode.
	 * resultCode is not consulted, so any returned Intent fills the field. A null Intent leaves
	 * every view unchanged, and an unknown code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			if (requestCode == GET_MSRP) {
				msrp.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_NEG_PRICE == requestCode) {
				negotiatedprice.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_DEALER == requestCode) {
				dealer_Acquisition_Fee.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_DOWNPAYMENT == requestCode) {
				downPayment
						.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_MONEY == requestCode) {
				money_Factor.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_SALES_RATE == requestCode) {
				salesTaxrate.setText(data
						.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_TERM == requestCode) {
				terms.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_INTEREST == requestCode) {
				interest.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_CAPT_COST == requestCode) {
				captCost.setText(data.getStringExtra(InputTextActivity.EXTRA));
			} else if (GET_RESIDUAL == requestCode) {
				residual.setText(data.getStringExtra(InputTextActivity.EXTRA));
			}
		}

	}

	/**
	 * Every validation message goes through this one method and is shown with AboutDialog.
	 */
	protected void showAlert(String message) {
		AboutDialog.show(this, message);
	}

	/**
	 * Parses a view's text as a double and yields 0 for empty text or any parse failure; for
	 * example, "12.5" gives 12.5 and "abc" gives 0.
	 */
	private double getDouble(TextView v) {
		double d = 0;
		try {
			if (!TextUtils.isEmpty(v.getText().toString())) {
				d = Double.parseDouble(v.getText().toString());
			}
		} catch (Exception e) {
		}
		return d;
	}
}
