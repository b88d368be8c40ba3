/*
 * Shows a buy-versus-lease cost report for one PaymentEntry that arrives as a parcelable intent
 * extra, and can send the same figures as plain-text mail. onCreate binds the views and runs
 * calculateBalance, which derives every loan and lease figure, writes the results back onto the
 * entry and fills the text views through convert. sendEmail later reads those stored fields, so it
 * depends on calculateBalance having run first. Other screens start it with the intent from
 * createIntent, whose action and extra key must match what onCreate reads.
 */
package com.drabetra.autocalculator.buylease;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.drabetra.autocalculator.R;

import java.text.DecimalFormat;

public class ReportActivity extends Activity {

	/**
	 * Action string for createIntent; because that intent names no component, it resolves only
	 * through an intent filter that declares this action.
	 */
	private static final String LAUNCH_ACTION = "com.drabetra.autocalculator.buylease.REPORT";
	/**
	 * Key under which createIntent stores the entry and onCreate reads it back, so both sides must
	 * use the same string.
	 */
	private static final String EXTRA = "extra";
	/**
	 * Entry passed in by the intent; calculateBalance reads its inputs and overwrites its result
	 * fields, and sendEmail reads both kinds.
	 */
	private PaymentEntry data;
	private TextView Cost_of_Ownership;
	private TextView Cost_of_Ownership_lease;
	private TextView Finance_or_Rent_Charge;
	private TextView Market_Value_of_Car;
	private TextView Monthly_Lease_Payment;
	private TextView Monthly_Payment;
	private TextView Net_Amount_Financed;
	private TextView Net_Capitalized_Cost;
	private TextView Residual_Value;
	private TextView Sales_Tax_Due_on_Down_Payment;
	private TextView Total_Cost_of_Ownership;
	private TextView Total_Loan_Payments;
	private TextView Total_Payments;
	private TextView Total_Upfront_Costs;
	private TextView Total_depreciation;
	private TextView Total_of_All_Lease_Payments;
	private TextView Total_of_Lease_and_Upfront_Costs;
	private TextView sales_tax;

	public ReportActivity() {
	}

	/**
	 * Builds an implicit intent carrying the entry as a parcelable extra; onCreate reads it back
	 * with getParcelableExtra.
	 */
	public static Intent createIntent(final PaymentEntry data) {

		final Intent intent = new Intent(LAUNCH_ACTION);

		intent.putExtra(EXTRA, data);
		return intent;
	}

	/**
	 * Truncates toward negative infinity at two decimals: 12.349 becomes floor(1234.9)/100 =
	 * 12.34, and -1.234 becomes floor(-123.4)/100 = -1.24.
	 */
	public static double floor(final double d) {
		final double P = 2;
		return Math.floor(d * Math.pow(10, P)) / Math.pow(10, P);
	}

	TableLayout layout;

	Button email;

	DecimalFormat twoDec;

	// The residual value in money; data.residual stays the percent entered.
	double residual_value;

	public void onCreate(final Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, so these window calls come
		// first; the flag hides the status bar for a full-screen report.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.buylease_report_layout);

		// The entry must be read before calculateBalance runs; if the extra is absent this returns
		// null, and the first field access in calculateBalance fails.
		data = this.getIntent().getParcelableExtra(EXTRA);

		this.sales_tax = (TextView) this.findViewById(R.id.sales_tax);
		this.Net_Amount_Financed = (TextView) this
				.findViewById(R.id.Net_Amount_Financed);
		this.Monthly_Payment = (TextView) this
				.findViewById(R.id.Monthly_Payment);
		this.Total_Loan_Payments = (TextView) this
				.findViewById(R.id.Total_Loan_Payments);
		this.Total_Payments = (TextView) this.findViewById(R.id.Total_Payments);
		this.Market_Value_of_Car = (TextView) this
				.findViewById(R.id.Market_Value_of_Car);
		this.Total_Cost_of_Ownership = (TextView) this
				.findViewById(R.id.Total_Cost_of_Ownership);
		this.Cost_of_Ownership = (TextView) this
				.findViewById(R.id.Cost_of_Ownership);
		this.Sales_Tax_Due_on_Down_Payment = (TextView) this
				.findViewById(R.id.Sales_Tax_Due_on_Down_Payment);
		this.Total_Upfront_Costs = (TextView) this
				.findViewById(R.id.Total_Upfront_Costs);
		this.Net_Capitalized_Cost = (TextView) this
				.findViewById(R.id.Net_Capitalized_Cost);
		this.Residual_Value = (TextView) this.findViewById(R.id.Residual_Value);
		this.Finance_or_Rent_Charge = (TextView) this
				.findViewById(R.id.Finance_or_Rent_Charge);
		this.Monthly_Lease_Payment = (TextView) this
				.findViewById(R.id.Monthly_Lease_Payment);
		this.Total_of_All_Lease_Payments = (TextView) this
				.findViewById(R.id.Total_of_All_Lease_Payments);
		this.Total_of_Lease_and_Upfront_Costs = (TextView) this
				.findViewById(R.id.Total_of_Lease_and_Upfront_Costs);
		this.Cost_of_Ownership_lease = (TextView) this
				.findViewById(R.id.Cost_of_Ownership_Lease);
		this.Total_depreciation = (TextView) this
				.findViewById(R.id.Depreciation);

		// The listener builds mail from fields that calculateBalance fills at the end of onCreate,
		// and clicks are only delivered after onCreate returns.
		email = (Button) this.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});

		// The pattern "0.00" gives at least one integer digit, exactly two decimals and no
		// grouping, so 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
		twoDec = new DecimalFormat("0.00");

		// Must run after the views and twoDec are set, since it writes straight into them.
		calculateBalance();
	}

	/**
	 * Works out loan and lease figures, stores them back on data (the residual value apart) for
	 * sendEmail, then shows them; terms is in years, and salestax, interest and residual are
	 * percentages.
	 */
	private void calculateBalance() {
		// Worked example used below: msrp 25000, negotiatedprice 20000, salestax 5, terms 5,
		// downpayments 2000, interest 0, dealeraquicitionfee 500, captcostreduction 1000, residual
		// 50, moneyfactor 0.001.
		double currcost = data.msrp;
		double negociatedcost = data.negotiatedprice;
		double lease_tax_rate = data.salestax / 100.0;
		// Terms stays in years, and each use multiplies it by 12, so 5 years gives 60 payments; a
		// term of 0 makes the later divisions yield Infinity or NaN instead of throwing, since
		// these are doubles.
		double lease_period = data.terms;
		double down_payment = data.downpayments;
		double interest_rate_new = data.interest / 100.0;
		double dealer_aquicition_fee = data.dealeraquicitionfee;
		double capt_cost_reduction = data.captcostreduction;
		// Residual is read as a percent here. Its money amount is kept in residual_value, not on
		// data, so a screen rebuilt from the same entry reads the percent again.
		double old_vehicle_residual_value = data.residual / 100.0;
		// The money factor is used as entered, not divided by 100 like the percentages above.
		double money_factor = data.moneyfactor;

		// Calculations for buying a car

		double sale_tax = (negociatedcost * lease_tax_rate);

		// The loan principal is the price less the down payment plus tax on the full price: 20000
		// - 2000 + 1000 = 19000.
		double netamt_financed = (negociatedcost - down_payment)
				+ (negociatedcost * lease_tax_rate);

		// By its sign convention pmt returns a negative payment for a positive principal, so the
		// result is negated; the rate is annual / 12 and the periods are 12 * years. With interest
		// 0 the zero-rate branch gives 19000 / 60 = 316.67.
		double monthly_payment = -1
				* pmt(interest_rate_new / 12, 12 * lease_period,
						netamt_financed, 0, 0);

		// With zero interest this is 316.67 * 60 = 19000; with nonzero interest it exceeds the
		// principal by the interest paid.
		double total_loan_payment = 12 * monthly_payment * lease_period;

		double total_payment = total_loan_payment + down_payment;

		// Resale value is msrp times the residual fraction, 25000 * 0.5 = 12500; residual_val
		// below repeats the same product for the lease side.
		double market_value_of_car = currcost * old_vehicle_residual_value;

		// Payments of 21000 (19000 + 2000) less a resale value of 12500 give 8500, spread over 60
		// months as 141.67.
		double total_cost_of_ownership = total_payment - market_value_of_car;

		double cost_of_ownership = total_cost_of_ownership
				/ (12 * lease_period);

		// Lease upfront tax applies only to the capitalized cost reduction: 1000 * 0.05 = 50, so
		// the upfront total is 50 + 1000 + 500 = 1550.
		double sales_tax_due_downpayment = capt_cost_reduction * lease_tax_rate;

		double total_upfront_cost = sales_tax_due_downpayment
				+ capt_cost_reduction + dealer_aquicition_fee;

		// The lease capitalized cost subtracts down_payment and adds the fee: 20000 - 2000 + 500 =
		// 18500.
		double net_cap_cost = (negociatedcost - down_payment)
				+ dealer_aquicition_fee;
		double residual_val = currcost * old_vehicle_residual_value;

		//calculation for Lease

		double finance_or_rent_charge = (net_cap_cost + residual_val)
				* money_factor * 12 * lease_period;

		// The rent charge above came to (18500 + 12500) * 0.001 * 60 = 1860; depreciation is 18500
		// - 12500 = 6000.
		double total_depreciation = net_cap_cost - residual_val;

		// The base monthly amount is (6000 + 1860) / 60 = 131, and tax is added to each payment:
		// 131 * 1.05 = 137.55.
		double monthly_lease_payment = ((total_depreciation + finance_or_rent_charge)
				/ (12 * lease_period)) * (1 + lease_tax_rate);

		double total_of_all_lease_payments = 12 * monthly_lease_payment
				* lease_period;

		// Lease payments of 137.55 * 60 = 8253 plus 1550 upfront give 9803, which is 163.38 a
		// month below.
		double total_of_lease_and_upfront_costs = total_of_all_lease_payments
				+ total_upfront_cost;

		double cost_of_ownership_lease = total_of_lease_and_upfront_costs
				/ (12 * lease_period);

		// Results are stored on the entry so that sendEmail can reuse them without recomputing.
		data.sales = sale_tax;
		data.netamtfinanced = netamt_financed;
		data.monthlypayment = monthly_payment;
		data.totalloanpayment = total_loan_payment;
		data.totalpayment = total_payment;
		data.marketvalueofcar = market_value_of_car;
		data.totalcostofownership = total_cost_of_ownership;
		data.costofownership = cost_of_ownership;
		data.salestaxdueondownpayment = sales_tax_due_downpayment;
		data.totalupfrontcost = total_upfront_cost;
		data.netcaptcost = net_cap_cost;
		residual_value = residual_val;
		data.depreciation = total_depreciation;
		data.financeRentCharge = finance_or_rent_charge;
		data.monthlyleasepayment = monthly_lease_payment;
		data.totalleasepayments = total_of_all_lease_payments;
		data.totalleaseandupfrontcost = total_of_lease_and_upfront_costs;
		data.costofownershippermonth = cost_of_ownership_lease;

		// Each view is filled from the value just stored, and the mail formats the same fields
		// through convert, so screen and mail show the same text.
		Cost_of_Ownership.setText(convert(data.costofownership));
		Cost_of_Ownership_lease
				.setText(convert(data.costofownershippermonth));
		Finance_or_Rent_Charge.setText(convert(data.financeRentCharge));
		Market_Value_of_Car.setText(convert(data.marketvalueofcar));
		Monthly_Lease_Payment.setText(convert(data.monthlyleasepayment));
		Monthly_Payment.setText(convert(data.monthlypayment));
		Net_Amount_Financed.setText(convert(data.netamtfinanced));
		Net_Capitalized_Cost.setText(convert(data.netcaptcost));
		Residual_Value.setText(convert(residual_value));
		sales_tax.setText(convert(data.sales));
		Sales_Tax_Due_on_Down_Payment
				.setText(convert(data.salestaxdueondownpayment));
		Total_Cost_of_Ownership.setText(convert(data.totalcostofownership));
		Total_Loan_Payments.setText(convert(data.totalloanpayment));
		Total_of_All_Lease_Payments.setText(convert(data.totalleasepayments));
		Total_of_Lease_and_Upfront_Costs.setText(convert(data.totalleaseandupfrontcost));
		Total_Payments.setText(convert(data.totalpayment));
		Total_Upfront_Costs.setText(convert(data.totalupfrontcost));
		Total_depreciation.setText(convert(data.depreciation));

	}

	/**
	 * Every displayed and mailed number goes through here, so inputs such as a 5 percent tax rate
	 * also appear as "5.00".
	 */
	private String convert(double price) {
		return twoDec.format(price);
	}

	/*
	 * Nper payment periods Pv present value or currently owed value Fv future
	 * value or cash balance desired after last payment inPayBeginning
	 */

	private double pmt(double rate, double nper, double pv, double fv,
			double inPayBeginning) {
		// Annuity payment: for rate r and n periods, pmt = (-pv*(1+r)^n - fv) / (((1+r)^n - 1)/r *
		// (1 + r when paid at period start)). With pv 1000, r 0.01 and n 12: (1.01)^12 = 1.126825,
		// the factor is 12.6825, and the result is -1126.825 / 12.6825 = -88.85.
		double pmtValue = 0;
		// A zero rate would divide by zero in the annuity factor, so the principal is instead
		// split evenly: -19000 / 60 = -316.67.
		if (rate == 0) {
			pmtValue = -pv / nper;
		} else {
			double xpFactor = Math.pow((1 + rate), nper);
			double xpFactorF = (Math.pow((1 + rate), nper) - 1) / rate;

			// Any nonzero inPayBeginning counts as payment at period start and divides by a
			// further (1 + rate); calculateBalance passes 0.
			pmtValue = (-pv * xpFactor - fv)
					/ (xpFactorF * (1 + rate
							* ((inPayBeginning != 0) ? 1 : 0)));
		}
		return pmtValue;
	}

	/**
	 * Builds the message from the inputs, the results calculateBalance stored and residual_value,
	 * so it must not run before calculateBalance.
	 */
	private void sendEmail() {
		// ---create the email message---
		StringBuffer buf = new StringBuffer();

		buf.append("MSRP of Car :");
		buf.append(convert(data.msrp));
		buf.append("\n");
		buf.append("Negotiated Price of Car :");
		buf.append(convert(data.negotiatedprice));
		buf.append("\n");
		buf.append("Sales Tax Rate :");
		buf.append(convert(data.salestax));
		buf.append("\n");
		buf.append("Term of Lease or Loan : ");
		buf.append(convert(data.terms));
		buf.append("\n");
		buf.append("Down Payment of buying a car : ");
		buf.append(convert(data.downpayments));
		buf.append("\n");
		buf.append("Annual Interest Rate of buying a car : ");
		buf.append(convert(data.interest));
		buf.append("\n");
		buf.append("Acquisition Fee of leasing a car : ");
		buf.append(convert(data.dealeraquicitionfee));
		buf.append("\n");
		buf.append("Capt Cost Reduction of leasing a car : ");
		buf.append(convert(data.captcostreduction));
		buf.append("\n");
		buf.append("\n");
		buf.append("New Car : ");
		buf.append("\n");
		buf.append("Sales Tax : ");
		buf.append(convert(data.sales));
		buf.append("\n");
		buf.append("Net Amount Financed : ");
		buf.append(convert(data.netamtfinanced));
		buf.append("\n");
		buf.append("Monthly Payment : ");
		buf.append(convert(data.monthlypayment));
		buf.append("\n");
		buf.append("Total Loan Payments : ");
		buf.append(convert(data.totalloanpayment));
		buf.append("\n");
		buf.append("Total Payments : ");
		buf.append(convert(data.totalpayment));
		buf.append("\n");
		buf.append("Market Value of Car : ");
		buf.append(convert(data.marketvalueofcar));
		buf.append("\n");
		buf.append("Total Cost of Ownership : ");
		buf.append(convert(data.totalcostofownership));
		buf.append("\n");
		buf.append("Cost of Ownership per month : ");
		buf.append(convert(data.costofownership));
		buf.append("\n");
		buf.append("\n");
		buf.append("Leased Car :");
		buf.append("\n");
		buf.append("Sales Tax on Down Payment : ");
		buf.append(convert(data.salestaxdueondownpayment));
		buf.append("\n");
		buf.append("Total Upfront Costs : ");
		buf.append(convert(data.totalupfrontcost));
		buf.append("\n");
		buf.append("\n");
		buf.append("\n");
		buf.append("Net Capitalized Cost: ");
		buf.append(convert(data.netcaptcost));
		buf.append("\n");
		buf.append("Residual Value: ");
		buf.append(convert(residual_value));
		buf.append("\n");
		buf.append("Total Depreciation: ");
		buf.append(convert(data.depreciation));
		buf.append("\n");
		buf.append("Finance or Rent Charge: ");
		buf.append(convert(data.financeRentCharge));
		buf.append("\n");
		buf.append("Monthly Lease Payment per month: ");
		buf.append(convert(data.monthlyleasepayment));
		buf.append("\n");
		buf.append("Total of all Lease Payment : ");
		buf.append(convert(data.totalleasepayments));
		buf.append("\n");
		buf.append("Total of Lease and Upfront Costs : ");
		buf.append(convert(data.totalleaseandupfrontcost));
		buf.append("\n");
		buf.append("Cost of Ownership : ");
		buf.append(convert(data.costofownershippermonth));
		buf.append("\n");

		// ---create intent to send email---
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// The standard plain-text MIME type, so the chooser offers the apps that send text.
		emailIntent.setType("text/plain");

		StringBuffer title = new StringBuffer();
		title.append("Auto Lease calculator");

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
		// EXTRA_TEXT carries the whole report as the message body, and the chooser lets the user
		// pick any app that handles ACTION_SEND for text.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());

		// ---send email---
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

}
