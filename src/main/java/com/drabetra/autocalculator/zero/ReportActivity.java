/*
 * Reads the loan amount, the yearly rate fraction and the term in years from the Bundle under
 * "extra", and compares a standard amortized car loan with zero-percent financing.
 * calculateBalance runs once from onCreate, after the TextViews and the two-decimal formatter
 * exist, and fills six fields. sendEmail repeats the same arithmetic and shares the results as
 * plain text through a chooser. Both use pmt for the standard monthly payment and convert for
 * display, so twoDec must be set before either runs.
 */
package com.drabetra.autocalculator.zero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

import java.text.DecimalFormat;

public class ReportActivity extends Activity {
	DecimalFormat twoDec;
	private Intent paymentEntry;
	private Bundle data;
	private static final String EXTRA = "extra";
	TableLayout layout;

	private TextView standardCarLoanMonthly;
	private TextView zeroPercFinanceMonthly;
	private TextView savingsMonthly;
	private TextView standardCarLoan;
	private TextView zeroPercFinance;
	private TextView totalInterestSavings;

	/**
	 * Truncates toward negative infinity at two decimals: 12.349 becomes 1234.9, then 1234, then
	 * 12.34, while -1.231 becomes -1.24.
	 */
	public static double floor(double d) {
		int precision = 2;

		d = d * Math.pow(10, precision);

		d = Math.floor(d);

		d = d / Math.pow(10, precision);

		return d;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.zero_report_layout);

        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();

		paymentEntry = getIntent();
		// If the activity is started without this extra, data is null and calculateBalance fails
		// when it reads from it.
		data = paymentEntry.getBundleExtra(EXTRA);

		standardCarLoanMonthly = (TextView) findViewById(R.id.standardCarLoanMonthly);
		zeroPercFinanceMonthly = (TextView) findViewById(R.id.zeroPercFinanceMonthly);
		savingsMonthly = (TextView) findViewById(R.id.savingsMonthly);
		standardCarLoan = (TextView) findViewById(R.id.standardCarLoan);
		zeroPercFinance = (TextView) findViewById(R.id.zeroPercFinance);
		totalInterestSavings = (TextView) findViewById(R.id.totalInterestSavings);

		Button email = (Button) findViewById(R.id.email);

		email.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				sendEmail();
			}

		});

		// This is created before calculateBalance is called, because convert depends on it.
		twoDec = new DecimalFormat("0.00");

		calculateBalance();
	}

	private void calculateBalance() {
		double carLoanAmount = data.getDouble("carLoanAmount");
		double interestRate = data.getDouble("interestRate");
		double termOfLoan = data.getDouble("termOfLoan");


		// The amount is negated so that pmt returns a positive payment. For example, 10000 at 0.06
		// over 5 years gives a rate of 0.005 over 60 months, which comes to about 193.33 a month.
		double standardPayment = pmt(interestRate/12, termOfLoan*12, carLoanAmount * -1, 0, 0);
		// Zero percent simply splits the amount evenly, so 10000 over 60 months is 166.67. A term
		// of 0 makes this a double division by zero, which gives Infinity, or NaN for a zero
		// amount, rather than throwing.
		double zeroPayment = carLoanAmount / (12 * termOfLoan);
		double standardTotal = 12 * standardPayment * termOfLoan;
		double zeroTotal = carLoanAmount;
		double monthlySavings = standardPayment - zeroPayment;
		// In the example above this is about 11599.68 minus 10000, or roughly 1599.68 of interest
		// avoided.
		double totalSavings = standardTotal - zeroTotal;

		standardCarLoanMonthly.setText(convert(standardPayment));
		zeroPercFinanceMonthly.setText(convert(zeroPayment));
		savingsMonthly.setText(convert(monthlySavings));
		standardCarLoan.setText(convert(standardTotal));
		zeroPercFinance.setText(convert(zeroTotal));
		totalInterestSavings.setText(convert(totalSavings));
	};

	private void sendEmail() {
		double carLoanAmount = data.getDouble("carLoanAmount");
		double interestRate = data.getDouble("interestRate");
		double termOfLoan = data.getDouble("termOfLoan");

		// This mirrors calculateBalance step for step, so the emailed figures match the screen
		// only while both formulas are kept the same.
		double standardPayment = pmt(interestRate/12, termOfLoan*12, -1*carLoanAmount, 0, 0);
		double zeroPayment = carLoanAmount / (12 * termOfLoan);
		double standardTotal = 12 * standardPayment * termOfLoan;
		double zeroTotal = carLoanAmount;
		double monthlySavings = standardPayment - zeroPayment;
		double totalSavings = standardTotal - zeroTotal;

		StringBuffer buf = new StringBuffer();
		buf.append("Zero Interest Car Loan calculator").append("\n")
				.append("-------------------------------------").append("\n\n")
				.append("Monthly Car Loan Payments").append("\n")
				.append("Standard Car Loan (Monthly) : ").append(convert(standardPayment)).append("\n")
				.append("Zero Percent Financing (Monthly) : ").append(convert(zeroPayment)).append("\n")
				.append("Savings on Monthly Payment : ").append(convert(monthlySavings)).append("\n\n")
				.append("Total Payments").append("\n")
				.append("Standard Car Loan : ").append(convert(standardTotal)).append("\n")
				.append("Zero Percent Financing  : ").append(convert(zeroTotal)).append("\n")
				.append("Total Low Interest Saving : ").append(convert(totalSavings)).append("\n");

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		StringBuffer buff = new StringBuffer();
		buff.append("Zero Interest Car Loan Calculator");

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, buff.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());
		// The chooser lets the user choose which installed app receives the plain-text subject and
		// body.
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	public void showMessage(String operator) {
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
	 * Computes a level payment from the rate per period, the number of periods, the present value,
	 * the future value, and a type flag that moves payments to the start of each period when it is
	 * nonzero. Both callers here pass 0 for the last two arguments.
	 */
	private double pmt (double i_nRate, double i_nNper, double i_nPV, double i_nFV, double i_nType) {
	    double nResult = 0;

	    // A zero rate would divide by zero in the general formula, so the principal is spread
	    // evenly instead: a value of -10000 over 60 gives 166.67.
	    if (i_nRate == 0)  // Interest Rate = 0
	        nResult = -i_nPV / i_nNper;
	    else {  // Interest Rate <> 0
	        // With fv and type both 0, this reduces to PV·(1+r)^n / (((1+r)^n − 1)/r). Using 0.005
	        // and 60, (1.005)^60 ≈ 1.34885, so the result is 13488.5 / 69.77 ≈ 193.33.
	        nResult = (-i_nPV * Math.pow(1 + i_nRate, i_nNper) - i_nFV) / ((1 + i_nRate * (i_nType != 0 ? 1 : 0)) * ((Math.pow(1 + i_nRate, i_nNper) - 1) / i_nRate));
	    }

	    return nResult;
	}

	/**
	 * DecimalFormat rounds half-even by default and uses the default locale's decimal separator,
	 * so 166.666 shows as "166.67".
	 */
	private String convert(double num) {
		return twoDec.format(num);
	}
}
