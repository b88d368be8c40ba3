/*
 * Compares a standard monthly car-loan schedule with paying half the monthly amount every two
 * weeks. onCreate reads the Bundle of principal, fractional annual rate and term in years from the
 * launching Intent. calculateBalance then derives the monthly payment with pmt, turns it and the
 * biweekly equivalent back into months with nper, and fills eight text views. sendEmail repeats
 * the arithmetic for a plain-text message. Both need the Bundle under EXTRA, and twoDec must be
 * set first.
 */
package com.drabetra.autocalculator.biweekly;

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

    private Bundle data;
    private TextView biWeeklyCarLoanWeeks, stdCarLoan, biWeeklyCarLoan, totalSavings, standardCarLoan,
            termOfStdLoan, termOfBiweeklyLoan, biWeeklySavings;
    TableLayout layout;
    private Button email;

    DecimalFormat twoDec;

    private Intent paymentEntry;
    private static final String EXTRA = "extra";

    @Override
    public void onCreate(Bundle icicle) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(icicle);

        setContentView(R.layout.biweekly_report_layout);

        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();

        email = (Button) findViewById(R.id.email);
        paymentEntry = getIntent();
        data = paymentEntry.getBundleExtra(EXTRA);

        standardCarLoan = (TextView) findViewById(R.id.standardCarLoan);
        biWeeklyCarLoanWeeks = (TextView) findViewById(R.id.biWeeklyCarLoanWeeks);
        termOfStdLoan = (TextView) findViewById(R.id.termOfStdLoan);
        termOfBiweeklyLoan = (TextView) findViewById(R.id.termOfBiweeklyLoan);
        biWeeklySavings = (TextView) findViewById(R.id.biWeeklySavings);
        stdCarLoan = (TextView) findViewById(R.id.stdCarLoan);
        biWeeklyCarLoan = (TextView) findViewById(R.id.biWeeklyCarLoan);
        totalSavings = (TextView) findViewById(R.id.totalSavings);

        email = (Button) findViewById(R.id.email);

        email.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

        twoDec = new DecimalFormat("0.00");
        calculateBalance();

    }

    /**
     * Cuts to two decimals toward negative infinity: 12.349 gives 12.34 and -1.231 gives -1.24.
     */
    public static double floor(double d) {
        double p = Math.pow(10, 2);
        return Math.floor(d * p) / p;
    }

    /**
     * Example with 20000 at 6% for 5 years: the monthly payment is about 386.66 and nper gives
     * back 60 months; the biweekly payment 193.33 is worth 418.88 a month over 26 payments a year,
     * clearing the loan in about 54.69 months, 5.31 sooner; totals are about 23199.60 against
     * 22908.55, a saving near 291.
     */
    private void calculateBalance() {

        // 1. Standard 12 months payments

        double carLoanPrinciple = data.getDouble("carLoanAmount");
        // Already a fraction, since the input screen divided the entered percentage by 100.
        double rate = data.getDouble("interestRate");
        // The term is in years; the calls below multiply it by 12 to get months.
        double years = data.getDouble("termOfLoan");
        // The principal is passed negated so that pmt returns a positive payment; a zero term
        // makes pmt divide by zero, and a zero principal sends nper a 0/0, so the month views show
        // NaN.
        double paymentPerMonth = pmt(rate / 12, years * 12, carLoanPrinciple * -1, 0, 0);

        // 2. Standard 12 months payments in months only

        double months = nper(rate / 12, paymentPerMonth, 0, carLoanPrinciple, 0) * -1;

        // 3. Bi-Weekly payment in a half-month period

        double biWeeklyPayment = paymentPerMonth / 2;

        // 4. Number of Months when doing the bi-weekly plan

        double biWeeklyPaymentMonths = nper(rate / 12, biWeeklyPayment * (26.0 / 12), 0, carLoanPrinciple, 0) * -1;

        // 5. Savings in terms of months paying bi-weekly

        double savingsInMonths = months - biWeeklyPaymentMonths;

        // 6. Total Standard 12-months payment during the term of the loan

        double totalStdLoanPayment = months * paymentPerMonth;

        // 7. Total Biweekly payment during the term of loan (in 12 months)

        double totalBiWeeklyPayment = biWeeklyPaymentMonths * biWeeklyPayment * 26 / 12;

        // 8. Total savings during the term of loan paying bi-weekly

        double savings = totalStdLoanPayment - totalBiWeeklyPayment;

        standardCarLoan.setText(convert(paymentPerMonth));// 1
        biWeeklyCarLoanWeeks.setText(convert(biWeeklyPayment));// 3
        termOfStdLoan.setText(convert(months));// 2
        termOfBiweeklyLoan.setText(convert(biWeeklyPaymentMonths));// 4
        biWeeklySavings.setText(convert(savingsInMonths));// 5
        stdCarLoan.setText(convert(totalStdLoanPayment));// 6
        biWeeklyCarLoan.setText(convert(totalBiWeeklyPayment));// 7
        totalSavings.setText(convert(savings));// 8

    }

    /**
     * Recomputes the eight figures instead of reading the views, so formula changes must be made
     * in both methods; the text then goes through a chooser of apps handling ACTION_SEND.
     */
    private void sendEmail() {

        double carLoanPrinciple = data.getDouble("carLoanAmount");
        double rate = data.getDouble("interestRate");
        double years = data.getDouble("termOfLoan");
        double paymentPerMonth = pmt(rate / 12, years * 12, carLoanPrinciple * -1, 0, 0);

        // 2. Standard 12 months payments in months only

        double months = nper(rate / 12, paymentPerMonth, 0, carLoanPrinciple, 0) * -1;

        // 3. Bi-Weekly payment in a half-month period

        double biWeeklyPayment = paymentPerMonth / 2;

        // 4. Number of Months when doing the bi-weekly plan

        double biWeeklyPaymentMonths = nper(rate / 12, biWeeklyPayment * (26.0 / 12), 0, carLoanPrinciple, 0) * -1;

        // 5. Savings in terms of months paying bi-weekly

        double savingsInMonths = months - biWeeklyPaymentMonths;

        // 6. Total Standard 12-months payment during the term of the loan

        double totalStdLoanPayment = months * paymentPerMonth;

        // 7. Total Biweekly payment during the term of loan (in 12 months)

        double totalBiWeeklyPayment = biWeeklyPaymentMonths * biWeeklyPayment * 26 / 12;

        // 8. Total savings during the term of loan paying bi-weekly

        double savings = totalStdLoanPayment - totalBiWeeklyPayment;

        StringBuffer buf = new StringBuffer();
        buf.append("Monthly Car Loan Payment:").append("\n");
        buf.append("Standard Car Loan ($ / Month) :");
        buf.append(convert(paymentPerMonth));
        buf.append("\n");
        buf.append("Biweekly Car Loan ($ / 2 Weeks) :");
        buf.append(convert(biWeeklyPayment));
        buf.append("\n");
        buf.append("Term of Standard Loan (Months) :");
        buf.append(convert(months));
        buf.append("\n");
        buf.append("Term of Biweekly Loan (Months) :");
        buf.append(convert(biWeeklyPaymentMonths));
        buf.append("\n");
        buf.append("Biweekly Savings (Months) :");
        buf.append(convert(savingsInMonths));
        buf.append("\n\n");
        buf.append("Total Payments ($):");
        buf.append("\n");
        buf.append("Standard Car Loan ($):");
        buf.append(convert(totalStdLoanPayment));
        buf.append("\n");
        buf.append("Biweekly Car Loan ($):");
        buf.append(convert(totalBiWeeklyPayment));
        buf.append("\n");
        buf.append("Total Interest Savings ($):");
        buf.append(convert(savings));
        buf.append("\n");

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        StringBuffer title = new StringBuffer();
        title.append("Biweekly Car Loan Calculator");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title.toString());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());

        startActivity(Intent.createChooser(emailIntent, "Send mail..."));

    }

    /**
     * Shows a dialog the back key cannot dismiss; only its Ok button closes it.
     */
    public void showMessage(String S) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Invalid Operator : " + S).setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // --------------------------------------------------
    // Functions for Financial Calculations
    // --------------------------------------------------

    private double nper(double i, double pmt, double pv, double fv, double type) {

        // Number of periods in spreadsheet sign convention. Called with pv 0, fv the principal and
        // a positive payment, the type-0 branch reduces to ln(1 - i*fv/pmt)/ln(1+i), a negative
        // count the callers negate: i 0.005, fv 20000, pmt 386.66 give ln(0.7414)/ln(1.005), about
        // -60.
        double nper;
        if (i == 0) {
            // With no interest it is plain division: 20000 at 333.33 a month gives -60; a zero
            // payment divides by zero.
            return -(pv + fv) / pmt;
        }

        // non-zero interest rate...
        if (type > 0)
        // begin mode...
        {
            // Begin mode applies only when type is positive; every call here passes 0.
            nper = Math.log(-(i * fv - (1 + i) * pmt) / (i * pv + (1 + i) * pmt)) / Math.log(1 + i);
        } else {
            // The log needs a positive argument: if pmt is below i*fv the payment never covers the
            // interest and the result is NaN, and if equal it is infinite.
            nper = Math.log(-(i * fv - pmt) / (i * pv + pmt)) / Math.log(1 + i);
        }
        return nper;
    }

    /**
     * Level payment that reduces pv to fv over nper periods; with fv and type 0 it is
     * -pv*rate*(1+rate)^nper/((1+rate)^nper-1). For pv -20000, rate 0.005, nper 60: x is about
     * 1.3489, y about 69.77 and the payment about 386.66.
     */
    private double pmt(double rate, double nper, double pv, double fv, double type) {

        double x, y, z, w, pmt;

        if (rate == 0) {
            // With no interest pv is spread evenly: -(-20000)/60 is 333.33.
            return -pv / nper;
        }

        // non-zero interest rate...
        // Compounding factor
        x = Math.pow(1 + rate, nper);

        // Future value interest factor annuity
        y = (Math.pow(1 + rate, nper) - 1) / rate;

        // PMT...
        z = -pv * x;

        // Any nonzero type means payments at the start of each period, which divides the payment
        // by 1+rate.
        if (type != 0) {
            w = 1; // beginning mode
        } else {
            w = 0;
        }

        pmt = (z - fv) / ((1 + (rate * w)) * y);

        return pmt;
    }

    /**
     * Pattern "0.00" gives at least one integer digit, exactly two decimals and no grouping,
     * rounding half-even: 54.6863 becomes "54.69".
     */
    private String convert(double d) {
        return twoDec.format(d);
    }

}
