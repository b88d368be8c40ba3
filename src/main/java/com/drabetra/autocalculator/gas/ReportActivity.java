/*
 * Turns the five fuel inputs received under "extra" into miles traveled, miles per gallon, cost
 * per mile, and monthly and yearly fuel cost, and shows each with two decimals. onCreate binds the
 * views and sets the formatter, then runs calculateBalance, which reads the Bundle and fills the
 * TextViews. The email button runs sendEmail, which repeats the same arithmetic and refreshes the
 * views. It then offers the results as plain text through a send chooser.
 */
package com.drabetra.autocalculator.gas;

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

	private static final String EXTRA = "extra";
	private TextView Miles_traveled;
    private TextView fuel_mileage;
    private TextView fuel_cost;
    private TextView fuel_cost_month;
    private TextView fuel_cost_year;

	/**
	 * Bundle passed by LoanCalcActivity; every figure is read from it by key, and a missing key
	 * reads as 0.0.
	 */
	private Bundle data;
	private Intent paymentEntry;

	DecimalFormat twoDec;

	TableLayout layout;

	// Round down to two digits after the decimal point.
	public static double floor(double number)
	{
		// Scales by 100, floors and scales back, so 2.349 becomes 2.34 and -2.341 becomes -2.35,
		// since Math.floor rounds toward negative infinity.
		double multiple = Math.pow(10, 2);
		double result = Math.floor(number * multiple) / multiple;
		return result;

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

		setContentView(R.layout.gas_report_layout);
		
		//Generate and populate a banner ad.
        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();
		
		paymentEntry = getIntent();
		data = paymentEntry.getBundleExtra(EXTRA);

        Miles_traveled = (TextView)findViewById(R.id.Miles_traveled);

        fuel_mileage = (TextView)findViewById(R.id.fuel_mileage);

        fuel_cost = (TextView)findViewById(R.id.fuel_cost);

        fuel_cost_month = (TextView)findViewById(R.id.fuel_cost_month);

        fuel_cost_year = (TextView)findViewById(R.id.fuel_cost_year);
        Button email = (Button) findViewById(R.id.email);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

		// Must be set before calculateBalance, because convert uses twoDec.
		twoDec = new DecimalFormat("0.00");
		calculateBalance();
	}
	
	
	// Calculate the Balance
	private void calculateBalance() {
		//Grab their inputs from the preceding activity
        double odometer_start = (data.getDouble("odometer_start"));
        double odometer_end = (data.getDouble("odometer_end"));
        double Gas_used = (data.getDouble("Gas_used"));
        double Price_per_gallon = (data.getDouble("Price"));
        double miles_traveled_per_year = (data.getDouble("miles"));

        // With the odometer going from 1000 to 1300 and 10 gallons at 3.00 for 12000 miles a year:
        // 300 miles, 30 miles per gallon and 0.10 per mile. Then 1000 miles a month times 0.10
        // gives 100.00 a month and 1200.00 a year.
        double Miles_traveled = odometer_end - odometer_start;

        // Double division does not throw on zero: zero fuel gives an infinite mileage, or NaN when
        // the miles are zero as well, and those values flow into the later figures.
        double fuel_mileage = Miles_traveled/Gas_used;

        double fuel_cost_per_mile = Price_per_gallon/fuel_mileage;

        double fuel_cost_per_month = (miles_traveled_per_year/12)*fuel_cost_per_mile;

        double fuel_cost_per_year = fuel_cost_per_month * 12;

        //Add the results to the layout (TextViews)
        this.Miles_traveled.setText(convert(Miles_traveled));
        this.fuel_mileage.setText(convert(fuel_mileage));
        this.fuel_cost.setText(convert(fuel_cost_per_mile));
        this.fuel_cost_month.setText(convert(fuel_cost_per_month));
        this.fuel_cost_year.setText(convert(fuel_cost_per_year));
    }
    /**
     * Recomputes the figures from the Bundle rather than reading the TextViews, so the email
     * carries the same values formatted once more with twoDec.
     */
    private void sendEmail() {
        double odometer_start = (data.getDouble("odometer_start"));
        double odometer_end = (data.getDouble("odometer_end"));
        double Gas_used = (data.getDouble("Gas_used"));
        double Price_per_gallon = (data.getDouble("Price"));
        double miles_traveled_per_year = (data.getDouble("miles"));

        double Miles_traveled = odometer_end - odometer_start;

        double fuel_mileage = Miles_traveled/Gas_used;

        double fuel_cost_per_mile = Price_per_gallon/fuel_mileage;

        double fuel_cost_per_month = (miles_traveled_per_year/12)*fuel_cost_per_mile;

        double fuel_cost_per_year = fuel_cost_per_month * 12;

        //Add the results to the layout (TextViews)
        this.Miles_traveled.setText(convert(Miles_traveled));
        this.fuel_mileage.setText(convert(fuel_mileage));
        this.fuel_cost.setText(convert(fuel_cost_per_mile));
        this.fuel_cost_month.setText(convert(fuel_cost_per_month));
        this.fuel_cost_year.setText(convert(fuel_cost_per_year));

        // The body lists miles traveled, mileage, and monthly and yearly cost, each on its own
        // line under a title and a dashed rule.
        StringBuffer buf = new StringBuffer();
        buf.append("Gas Mileage Calculator\n");
        buf.append("-------------------------\n\n");
        buf.append("Miles Traveled : ");
        buf.append(convert(Miles_traveled)).append("\n");

        buf.append("Fuel Mileage (Miles per Gallon) : ");
        buf.append(convert(fuel_mileage)).append("\n");

        buf.append("Fuel Cost per Month : ");
        buf.append(convert(fuel_cost_per_month)).append("\n");

        buf.append("Fuel Cost per Year : ");
        buf.append(convert(fuel_cost_per_year)).append("\n");

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        StringBuffer subBuf = new StringBuffer();
        subBuf.append("Gas Mileage Calculator");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subBuf.toString());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }


	/**
	 * The back key cannot dismiss this dialog; only its Ok button closes it, and the message is
	 * prefixed with "Invalid Operator : ".
	 */
	public void showMessage(String message){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Invalid Operator : "+message)
		.setCancelable(false)
		.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private String convert(double number){
		return twoDec.format(number);
	}

	//  Present value of a series of payments
	private double pv(double ratePerPeriod, double numberOfPeriods, double paymentPerPeriod, double futureValue, double type) {

		// Follows the usual present value formula, with payments treated as outgoing so the result
		// is negative: type 1 scales the payments by 1 + rate, placing them at the start of each
		// period.
		double presentValue = 0;

		if (ratePerPeriod == 0)
		{
			// With no interest the result is the plain total negated: 12 periods of 100 and no
			// future value give -1200.
			presentValue = -(numberOfPeriods * paymentPerPeriod + futureValue);

		}
		else
		{
			double pvif = Math.pow(1 + ratePerPeriod, numberOfPeriods);

			// With a rate of 0.01 over 2 periods, pvif is 1.0201 and fvifa is 2.01, so a payment
			// of 100 with type 0 gives -201 / 1.0201, about -197.04.
			double fvifa = (Math.pow(1 + ratePerPeriod, numberOfPeriods) - 1) / ratePerPeriod;

			if (pvif == 0)
			{
				presentValue = 0;
			}
			else{
				presentValue = (-futureValue - (1 + ratePerPeriod * type) * paymentPerPeriod * fvifa) / pvif;

			}
		}
		return presentValue;

	}
}
