package com.drabetra.autocalculator.autoleasecalc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

import java.text.DecimalFormat;

/**
 * Shows the lease figures for one PaymentEntry handed over through the launching intent, and can
 * mail the same figures as plain text.
 */
public class ReportActivity extends Activity {

	private static final String EXTRA = "extra";

	private static final String LAUNCH_ACTION = "com.drabetra.autocalculator.autoleasecalc.REPORT";

	private PaymentEntry data;

	private TextView grossCapCost;

	private TextView netcapCost;

	private TextView APR_on_Car_Loan;

	private TextView Residual_Value;

	private TextView Depreciation;

	private TextView Finance_or_Rent_Charge;

	private TextView Sales_Tax_on_Lease;

	private TextView Total_of_All_Payments;

	private TextView Total_Lease_Payment;

	private TextView Sales_Tax_Due_on_Down_Payment;

	private TextView Monthly_Lease_Payment;

	private TextView Sales_Tax_on_Lease_Payment;

	private TextView Total_Monthly_Lease_Payment;

	Button email;

	TableLayout layout;

	DecimalFormat twoDec;

	/**
	 * Builds the intent that opens this screen; the entry goes under EXTRA, which onCreate reads
	 * back as a Parcelable.
	 */
	public static Intent createIntent(PaymentEntry data) {
		Intent intent = new Intent(LAUNCH_ACTION);
		intent.putExtra(EXTRA, data);
		return intent;

	}

	/**
	 * Truncates toward negative infinity at two decimals, so 12.349 gives 12.34 and -1.231 gives
	 * -1.24.
	 */
	public static double floor(double value) {
		double power = Math.pow(10.0D, 2.0D);
		return Math.floor(value * power) / power;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, or the window raises an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lease_report_layout);
		InMobiBanner banner=(InMobiBanner)findViewById(R.id.banner);
		banner.load();
		// Every figure below is computed from this entry, so a launch without the extra fails on
		// the first field read.
		data = getIntent().getParcelableExtra(EXTRA);

		grossCapCost = (TextView) findViewById(R.id.grossCapCost);
		netcapCost = (TextView) findViewById(R.id.netcapCost);
		APR_on_Car_Loan = (TextView) findViewById(R.id.APR_on_Car_Loan);
		Residual_Value = (TextView) findViewById(R.id.Residual_Value);
		Depreciation = (TextView) findViewById(R.id.Depreciation);
		Finance_or_Rent_Charge = (TextView) findViewById(R.id.Finance_or_Rent_Charge);

		Sales_Tax_on_Lease = (TextView) findViewById(R.id.Sales_Tax_on_Lease);
		Total_of_All_Payments = (TextView) findViewById(R.id.Total_of_All_Payments);
		Total_Lease_Payment = (TextView) findViewById(R.id.Total_Lease_Payment);
		Sales_Tax_Due_on_Down_Payment = (TextView) findViewById(R.id.Sales_Tax_Due_on_Down_Payment);
		Monthly_Lease_Payment = (TextView) findViewById(R.id.Monthly_Lease_Payment);
		Sales_Tax_on_Lease_Payment = (TextView) findViewById(R.id.Sales_Tax_on_Lease_Payment);
		Total_Monthly_Lease_Payment = (TextView) findViewById(R.id.Total_Monthly_Lease_Payment);

		email = (Button) findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				sendEmail();

			}
		});
		// The pattern keeps two decimals and rounds half-even, so 1.005 as a double shows as 1.00
		// or 1.01 depending on its binary value.
		twoDec = new DecimalFormat("0.00");
		calculateBalance();
	}

	/**
	 * Derives every lease figure from the entry, writes them back onto it and shows them;
	 * sendEmail repeats the same arithmetic, so a change to one formula has to be made in both.
	 */
	private void calculateBalance() {
		double residual;
		double depreciation;
		double financeRentCharge;
		double salestaxonlease;
		double totalallpayments;
		double monthlyleasepayment;
		double salestaxleasepayment;
		double totalmonthlypayment;
		double terms;
		double msrp = data.msrp;
		double negotiatedprice = data.negotiatedprice;
		double dealeraquicitionfee = data.dealeraquicitionfee;
		double extendedwarrenties = data.extendedwarrenties;
		double downpayments = data.downpayments;
		double tradeinallowances = data.tradeinallowances;

		double moneyfactor = data.moneyfactor;

		terms = data.terms;
		double salestax = data.salestax;
		/** Multiplied by 24 to show annualized interest **/
		double apr = moneyfactor * 24;
		// Sales tax arrives as a percentage, so 8.25 becomes 0.0825.
		double tax = salestax / 100;
		/**
		 * Residual value as a share of the MSRP, by lease term in months:
		 * sixty percent for 24, fifty percent for 36 and forty-five percent
		 * for 48; any other term gets no residual
		 **/
		if (terms == 24) {
			residual = 0.6 * msrp;
		} else if (terms == 36) {
			residual = 0.5 * msrp;
		} else if (terms == 48) {
			residual = 0.45 * msrp;
		} else {
			residual = 0.0;
		}
		// The extended warranty is part of the gross cost here and is taken out again in the total
		// lease payment.
		double grosscaptcost = negotiatedprice + dealeraquicitionfee
				+ extendedwarrenties;
		double netcaptcost = (grosscaptcost - downpayments) - tradeinallowances;
		/** Finance or Rent Charge($) : (Net Capitalized Cost + Residual Value) x Money Factor x Term **/
		financeRentCharge =( (netcaptcost + residual) * moneyfactor )* terms;
		/* Depreciation($) : Net Capitalized Cost- Residual Value */
		depreciation = netcaptcost - residual;
		/* SalesTaxDueOnDownPayment($) : Sales Tax Rate x (Down Payment - Trade-In Allowance) */
		double salestaxdueondownpayment = (downpayments - tradeinallowances)
				* tax;
		/* SalesTaxOnLease($) : (Depreciation + Finance or Rent Charge) x Sales Tax */
		salestaxonlease = (depreciation + financeRentCharge) * tax;
		/* TotalAllPayments($) : Depreciation + Finance or Rent Charge + Sales Tax on Lease */ 
		totalallpayments = (depreciation + financeRentCharge + salestaxonlease);
		/* TotalLeasePayments($) : Gross Capitalized Cost - Total of All Payments - Extended Warranty */
		double totalleasepayments = grosscaptcost - totalallpayments
				- extendedwarrenties;
		/* MonthlyLeasePayment($ / Month) : (Depreciation + Finance or Rent Charge) / Term */
		monthlyleasepayment =  (depreciation + financeRentCharge) / terms;
		/*SalesTaxLeasePayment($ / Month) : Sales Tax on Lease / Term*/
		salestaxleasepayment = salestaxonlease / terms;
		/*TotalMonthlyLeasePayment($ / Month) : Monthly Lease Payment + Sales Tax on Lease Payment*/
		totalmonthlypayment = monthlyleasepayment + salestaxleasepayment;
		// Results are stored on the entry so the display and the mailed report read the same
		// values.
		data.grosscaptcost = grosscaptcost;
		data.netcaptcost = netcaptcost;
		data.apr = apr;
		data.residual = residual;
		data.depreciation = depreciation;
		data.financeRentCharge = financeRentCharge;
		data.salestaxonlease = salestaxonlease;
		data.totalallpayments = totalallpayments;
		data.totalleasepayments = totalleasepayments;
		data.salestaxdueondownpayment = salestaxdueondownpayment;
		data.monthlyleasepayment = monthlyleasepayment;
		data.salestaxleasepayment = salestaxleasepayment;
		data.totalmonthlyleasepayment = totalmonthlypayment;
		/** Update the UI with calculated balances **/

		grossCapCost.setText(convert(data.grosscaptcost));
		netcapCost.setText(convert(data.netcaptcost));
		// A money factor of 0.0025 gives apr 0.06, which is shown as 6.00.
		APR_on_Car_Loan.setText(convert(data.apr * 100));
		Residual_Value.setText(convert(data.residual));
		Depreciation.setText(convert(data.depreciation));
		Finance_or_Rent_Charge.setText(convert(data.financeRentCharge));
		Sales_Tax_on_Lease.setText(convert(data.salestaxonlease));
		Total_of_All_Payments.setText(convert(data.totalallpayments));
		Total_Lease_Payment.setText(convert(data.totalleasepayments));
		Sales_Tax_Due_on_Down_Payment
				.setText(convert(data.salestaxdueondownpayment));
		Monthly_Lease_Payment.setText(convert(data.monthlyleasepayment));
		Sales_Tax_on_Lease_Payment
				.setText(convert(data.salestaxleasepayment));
		Total_Monthly_Lease_Payment.setText(convert(data.totalmonthlyleasepayment));
		
	}

	/**
	 * Formats with twoDec, so it only works after onCreate has created the formatter.
	 */
	private String convert(double d) {
		return twoDec.format(d);
	}

	/**
	 * Recomputes every figure before building the text, so the mail reflects the entry as it
	 * stands when the button is pressed.
	 */
	private void sendEmail() {
		double residual;
		double depreciation;
		double financeRentCharge;
		double salestaxonlease;
		double totalallpayments;
		double monthlyleasepayment;
		double salestaxleasepayment;
		double totalmonthlypayment;
		double terms;
		double msrp = data.msrp;
		double negotiatedprice = data.negotiatedprice;
		double dealeraquicitionfee = data.dealeraquicitionfee;
		double extendedwarrenties = data.extendedwarrenties;
		double downpayments = data.downpayments;
		double tradeinallowances = data.tradeinallowances;

		double moneyfactor = data.moneyfactor;

		terms = data.terms;
		double salestax = data.salestax;
		/** Multiplied by 24 to show annualized interest **/
		double apr = moneyfactor * 24;
		double tax = salestax / 100;
		/**
		 * Residual value as a share of the MSRP, by lease term in months:
		 * sixty percent for 24, fifty percent for 36 and forty-five percent
		 * for 48; any other term gets no residual
		 **/
		if (terms == 24) {
			residual = 0.6 * msrp;
		} else if (terms == 36) {
			residual = 0.5 * msrp;
		} else if (terms == 48) {
			residual = 0.45 * msrp;
		} else {
			residual = 0.0;
		}
		double grosscaptcost = negotiatedprice + dealeraquicitionfee
				+ extendedwarrenties;
		double netcaptcost = (grosscaptcost - downpayments) - tradeinallowances;
		/** Finance or Rent Charge($) : (Net Capitalized Cost + Residual Value) x Money Factor x Term **/
		financeRentCharge =( (netcaptcost + residual) * moneyfactor )* terms;
		/* Depreciation($) : Net Capitalized Cost- Residual Value */
		depreciation = netcaptcost - residual;
		/* SalesTaxDueOnDownPayment($) : Sales Tax Rate x (Down Payment - Trade-In Allowance) */
		double salestaxdueondownpayment = (downpayments - tradeinallowances)
				* tax;
		/* SalesTaxOnLease($) : (Depreciation + Finance or Rent Charge) x Sales Tax */
		salestaxonlease = (depreciation + financeRentCharge) * tax;
		/* TotalAllPayments($) : Depreciation + Finance or Rent Charge + Sales Tax on Lease */ 
		totalallpayments = (depreciation + financeRentCharge + salestaxonlease);
		/* TotalLeasePayments($) : Gross Capitalized Cost - Total of All Payments - Extended Warranty */
		double totalleasepayments = grosscaptcost - totalallpayments
				- extendedwarrenties;
		/* MonthlyLeasePayment($ / Month) : (Depreciation + Finance or Rent Charge) / Term */
		monthlyleasepayment =  (depreciation + financeRentCharge) / terms;
		/*SalesTaxLeasePayment($ / Month) : Sales Tax on Lease / Term*/
		salestaxleasepayment = salestaxonlease / terms;
		/*TotalMonthlyLeasePayment($ / Month) : Monthly Lease Payment + Sales Tax on Lease Payment*/
		totalmonthlypayment = monthlyleasepayment + salestaxleasepayment;
		data.grosscaptcost = grosscaptcost;
		data.netcaptcost = netcaptcost;
		data.apr = apr;
		data.residual = residual;
		data.depreciation = depreciation;
		data.financeRentCharge = financeRentCharge;
		data.salestaxonlease = salestaxonlease;
		data.totalallpayments = totalallpayments;
		data.totalleasepayments = totalleasepayments;
		data.salestaxdueondownpayment = salestaxdueondownpayment;
		data.monthlyleasepayment = monthlyleasepayment;
		data.salestaxleasepayment = salestaxleasepayment;
		data.totalmonthlyleasepayment = totalmonthlypayment;
		// Each line is a label followed by a value formatted like the screen, one figure per line.
		StringBuffer report = new StringBuffer();
		report.append("Gross Capitalized Cost ($) :");

		report.append(convert(data.grosscaptcost));

		report.append("\n");
	
		report.append("Net Capitalized Cost ($) :");

		report.append(convert(data.netcaptcost));

		report.append("\n");
		
		report.append("APR on Car Loan (%) :");

		report.append(convert(data.apr*100));

		report.append("\n");
		
		report.append("Residual Value ($) :");

		report.append(convert(data.residual));

		report.append("\n");
		
		report.append("Depreciation ($) :");

		report.append(convert(data.depreciation));

		report.append("\n");
		
		report.append("Finance or Rent Charge ($) :");

		report.append(convert(data.financeRentCharge));

		report.append("\n");
		
		report.append("Sales Tax on Lease ($) :");

		report.append(convert(data.salestaxonlease));

		report.append("\n");
		
		report.append("Total of All Payments ($) : ");

		report.append(convert(data.totalallpayments));

		report.append("\n");
		
		report.append("Total Lease Payment ($) : ");

		report.append(convert(data.totalleasepayments));

		report.append("\n");
		
		report.append("Sales Tax Due on Down Payment ($) : ");

		report.append(convert(data.salestaxdueondownpayment));

		report.append("\n");
		
		report.append("Monthly Lease Payment ($ / Month) : ");

		report.append(convert(data.monthlyleasepayment));

		report.append("\n");
		
		report.append("Sales Tax on Lease Payment ($ / Month) : ");

		report.append(convert(data.salestaxleasepayment));

		report.append("\n");
		
		report.append("Total Monthly Lease Payment ($ / Month) : ");

		report.append(convert(data.totalmonthlyleasepayment));

		report.append("\n");
		// The chooser lets the user pick any app that accepts this type instead of opening one
		// directly.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		StringBuffer subject = new StringBuffer();
		subject.append("Auto Lease calculator");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
		intent.putExtra(Intent.EXTRA_TEXT, report.toString());
		startActivity(Intent.createChooser(intent, "Send mail..."));

	}

}
