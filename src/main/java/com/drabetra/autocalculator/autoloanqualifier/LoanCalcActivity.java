/*
 * Collects seven loan figures from text fields and, when the calculate button is pressed, packs
 * them as doubles into a Bundle carried in an Intent extra to the qualifier ReportActivity.
 * Interest rate and sales tax go out as entered percentages and the term in years; the report
 * converts them.
 */
package com.drabetra.autocalculator.autoloanqualifier;

import android.app.Activity;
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

    EditText amt_owned_trade, sales_tax, desired_monthly_payment, trade_in_allowance, interest_rate,
            down_payment,terms;
    Button calculate;

    private Intent paymentEntry;
    private Bundle bund;
    /**
     * Key under which the Bundle travels; ReportActivity reads it back with the same string, so
     * both must change together.
     */
    private static final String EXTRA = "extra";

    @Override
    public void onCreate(Bundle icicle) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(icicle);

        setContentView(R.layout.qualifier_loan_calc_layout);

        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();

        paymentEntry = new Intent(this, ReportActivity.class);
        // One Bundle and one Intent are created here and reused by every click, so each press
        // overwrites the same seven keys before the report starts.
        bund = new Bundle();
        
        desired_monthly_payment = (EditText) findViewById(R.id.desired_monthly_payment);
        trade_in_allowance = (EditText) findViewById(R.id.trade_in_allowance);
        amt_owned_trade = (EditText) findViewById(R.id.amt_owned_trade);
        down_payment = (EditText) findViewById(R.id.down_payment);
        interest_rate = (EditText) findViewById(R.id.interest_rate);
        terms = (EditText) findViewById(R.id.terms);
        sales_tax = (EditText) findViewById(R.id.sales_tax);
        
        calculate=(Button) findViewById(R.id.calculate_now);
        calculate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bund.putDouble("desired_monthly_payment", getDouble(desired_monthly_payment));
		        bund.putDouble("trade_in_allowance", getDouble(trade_in_allowance));
		        bund.putDouble("amt_owned_trade", getDouble(amt_owned_trade));
		        bund.putDouble("down_payment", getDouble(down_payment));
		        bund.putDouble("interest_rate", getDouble(interest_rate));
		        bund.putDouble("terms", getDouble(terms));
		        bund.putDouble("sales_tax", getDouble(sales_tax));
		        
		        paymentEntry.putExtra(EXTRA, bund);
		        startActivity(paymentEntry);
			}
		});
       
    }
    
    /**
     * Turns a field's text into a double, yielding 0 for empty text and for anything
     * Double.parseDouble rejects, such as "12,5" or "abc"; a blank or mistyped field therefore
     * reaches the report as zero instead of stopping it.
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
