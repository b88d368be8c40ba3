/*
 * Collects a loan amount, an annual interest rate and a term from text fields and, on the
 * calculate button, sends them as doubles in a Bundle under EXTRA to the biweekly ReportActivity.
 * Unlike the qualifier screen, this one turns the rate from a percentage into a fraction before
 * sending, so the report must not divide it again.
 */
package com.drabetra.autocalculator.biweekly;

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

    EditText carLoanAmount, interestRate, termOfLoan;
    Button calculate;

    private Intent paymentEntry;
    /**
     * Created once in onCreate and reused by every click; each press overwrites the three keys.
     */
    private Bundle bund;
    private static final String EXTRA = "extra";

    @Override
    public void onCreate(Bundle icicle) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(icicle);

        setContentView(R.layout.biweekly_loan_calc_layout);

        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();

        paymentEntry = new Intent(this, ReportActivity.class);
        bund = new Bundle();

        carLoanAmount = (EditText) findViewById(R.id.carLoanAmount);
        interestRate = (EditText) findViewById(R.id.interestRate);
        termOfLoan = (EditText) findViewById(R.id.termOfLoan);
        calculate = (Button) findViewById(R.id.calculate_now);

        calculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                bund.putDouble("carLoanAmount", getDouble(carLoanAmount));
                // An entered 6 goes out as 0.06.
                bund.putDouble("interestRate", getDouble(interestRate) / 100);
                bund.putDouble("termOfLoan", getDouble(termOfLoan));

                paymentEntry.putExtra(EXTRA, bund);
                startActivity(paymentEntry);
            }
        });

    }

    /**
     * Builds a dialog the back key cannot dismiss; its Ok button cancels it, and the number is
     * shown after a fixed prefix.
     */
    public void showMessage(double d) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Invalid Operator : " + d).setCancelable(false)
                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns 0 for empty text or text Double.parseDouble rejects, so blank or mistyped fields
     * reach the report as zero.
     */
    private double getDouble(TextView t) {
        double d = 0;
        try {
            if (!TextUtils.isEmpty(t.getText().toString())) {
                d = Double.parseDouble(t.getText().toString());
            }
        } catch (Exception e) {

        }
        return d;
    }
}
