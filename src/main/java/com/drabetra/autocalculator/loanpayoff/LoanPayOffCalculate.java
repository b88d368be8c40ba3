/*
 * Collects the loan balance, the annual interest rate in percent, the monthly payment and the
 * extra principal. It hands them to the loanpayoff ReportActivity in one Bundle under "extra".
 * Each tap parses the fields with getDouble and stores the rate as a fraction. When the payment
 * could never clear the balance, it shows a dialog and stops. The Bundle keys, spelling included,
 * must match those that ReportActivity and AmortizationActivity read.
 */
package com.drabetra.autocalculator.loanpayoff;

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

/**
 * This is what creates the main LoanPayoff Calculate user interface. 
 */
public class LoanPayOffCalculate extends Activity {

    private static final String EXTRA = "extra";
    /**
     * One Bundle reused across taps; each tap overwrites all four keys.
     */
    private Bundle bund;
    private Intent paymentEntry;

    EditText loanBalance;
    EditText interestRate;
    EditText monthlyPayment;
    EditText additoalPrincipal;
    Button calculate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loan_calc_old_layout);
        
        //Generate and populate a banner ad.
        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();
        
        paymentEntry = new Intent(this, ReportActivity.class);
        bund = new Bundle();
        loanBalance = (EditText) findViewById(R.id.loanBalance);
        interestRate = (EditText) findViewById(R.id.interestRate);
        monthlyPayment = (EditText) findViewById(R.id.monthlyPayment);
        additoalPrincipal = (EditText) findViewById(R.id.additoalPrincipal);
        calculate = (Button) findViewById(R.id.calculate_now);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	bund.putDouble("loanBalance", getDouble(loanBalance));

                // Entered as a percent and stored as a fraction, so 6 becomes 0.06.
                bund.putDouble("interestRate", getDouble(interestRate) / 100.0);

                bund.putDouble("monthlyPayment", getDouble(monthlyPayment));

                bund.putDouble("additoalPrincipal", getDouble(additoalPrincipal));

                // A payment, with or without the extra, that is no larger than the first month's
                // interest never pays the loan off, so the schedules would never end.
                double payment = Math.min(bund.getDouble("monthlyPayment"),
                        bund.getDouble("monthlyPayment") + bund.getDouble("additoalPrincipal"));
                // A zero or negative balance skips this check. For 10000 at 0.06, a month's
                // interest is 50, so a payment of 50 is refused and 50.01 passes. With a negative
                // extra, the smaller total is the one tested.
                if (bund.getDouble("loanBalance") > 0
                        && payment <= bund.getDouble("loanBalance") * bund.getDouble("interestRate") / 12) {
                    // Returns without starting the report, leaving the inputs in place for
                    // editing.
                    showMessage(payment);
                    return;
                }

                paymentEntry.putExtra(EXTRA, bund);
                startActivity(paymentEntry);
            }
        });
    }

    /**
     * The dialog text ends with the payment as Java prints a double, for example 50.0; the back
     * key cannot close it, only Ok.
     */
    public void showMessage(double operatorEntered) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Invalid Operator : " + operatorEntered)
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
     * Empty or unparseable text yields 0.0, because the parse exception is caught here.
     */
    private double getDouble(TextView v) throws NumberFormatException{
        double result = 0.0;
        try{
            if(!TextUtils.isEmpty(v.getText().toString()))
                result = Double.parseDouble(v.getText().toString());
        }
        catch (Exception ex){

        }
        return result;
    }

}
