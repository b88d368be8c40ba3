/*
 * Collects five fuel inputs (odometer start and end, fuel used, price per gallon and yearly miles)
 * and hands them to the gas ReportActivity for calculation. Each tap on the button reads the
 * fields through getDouble and writes them into one Bundle under fixed keys. It then starts the
 * report with that Bundle as the "extra" extra. The key strings must match the ones ReportActivity
 * reads back.
 */
package com.drabetra.autocalculator.gas;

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

    private static final String EXTRA = "extra";
    /**
     * Created once in onCreate and refilled on every tap, so each tap overwrites the same five
     * keys before the report starts.
     */
    private Bundle bund;
    private Intent paymentEntry;

    EditText odometer_start;
    EditText odometer_end;
    EditText Gas_used;
    EditText Price;
    EditText miles;
    Button calculate;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gas_loan_calc_layout);

        //Generate and populate a banner ad.
        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();
        paymentEntry = new Intent(this, ReportActivity.class);
        bund = new Bundle();

        odometer_start = (EditText) findViewById(R.id.odometer_start);
        odometer_end = (EditText) findViewById(R.id.odometer_end);
        Gas_used = (EditText) findViewById(R.id.Gas_used);
        Price = (EditText) findViewById(R.id.Price);
        miles = (EditText) findViewById(R.id.miles);
        calculate = (Button) findViewById(R.id.calculate_now);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bund.putDouble("odometer_start", getDouble(odometer_start));

                bund.putDouble("odometer_end", getDouble(odometer_end));

                bund.putDouble("Gas_used", getDouble(Gas_used));

                bund.putDouble("Price", getDouble(Price));

                bund.putDouble("miles", getDouble(miles));

                paymentEntry.putExtra(EXTRA, bund);
                startActivity(paymentEntry);
            }
        });
    }

    /**
     * Returns 0.0 for empty text and for text Double.parseDouble rejects, because the exception is
     * caught here; a blank or malformed field therefore reaches the report as zero.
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
