/*
 * Shows how much a car loses in value under a low, a medium and a high depreciation rate, using
 * the price and ages passed in a Bundle by the input screen, and can mail the same results as
 * plain text. onCreate reads the bundle and calls calculateBalance, which fills seven text views.
 * sendEmail repeats the same arithmetic instead of reading the views, so a rate changed in one
 * method must also be changed in the other to keep screen and mail in step.
 */
package com.drabetra.autocalculator.cardepr;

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

	private Intent paymentEntry;

	/**
	 * Bundle from the input screen holding car_price, Current_Vehicle_Age and Time_Vehicle_Owned.
	 */
	private Bundle data;

	private static final String EXTRA = "extra";

	private TextView Final_Vehicle_Age;

	private TextView First_Year_Depreciation;

	private TextView First_Year_Depreciation_1;

	private TextView First_Year_Depreciation_2;

	private TextView Total_Depreciation;

	private TextView Total_Depreciation_1;

	private TextView Total_Depreciation_2;

	/**
	 * Same two-decimal truncation as the buy-lease report: 7.899 becomes floor(789.9)/100 = 7.89.
	 */
	public static double floor(final double d) {
		final double P = 2;
		return Math.floor(d * Math.pow(10, P)) / Math.pow(10, P);
	}

	TableLayout layout;

	DecimalFormat twoDec;

	public void onCreate(final Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, so these window calls come
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.cardepr_report_layout);

		InMobiBanner banner = (InMobiBanner) this.findViewById(R.id.banner);
		banner.load();

		paymentEntry = getIntent();
		// getBundleExtra returns null when the extra is missing, and calculateBalance would then
		// fail at its first getDouble.
		data = paymentEntry.getBundleExtra(EXTRA);

		this.Final_Vehicle_Age = (TextView) this.findViewById(R.id.Final_Vehicle_Age);
		this.First_Year_Depreciation = (TextView) this.findViewById(R.id.First_Year_Depreciation);
		this.Total_Depreciation = (TextView) this.findViewById(R.id.Total_Depreciation);
		this.First_Year_Depreciation_1 = (TextView) this.findViewById(R.id.First_Year_Depreciation_1);
		this.Total_Depreciation_1 = (TextView) this.findViewById(R.id.Total_Depreciation_1);
		this.First_Year_Depreciation_2 = (TextView) this.findViewById(R.id.First_Year_Depreciation_2);
		this.Total_Depreciation_2 = (TextView) this.findViewById(R.id.Total_Depreciation_2);

		Button email = (Button) this.findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});

		// Must be created before calculateBalance, which formats through it.
		twoDec = new DecimalFormat("0.00");

		calculateBalance();
	}

	private void calculateBalance() {

		double price = data.getDouble("car_price");

		double currentVehicleAge = data.getDouble("Current_Vehicle_Age");

		double timeVehicleOwned = data.getDouble("Time_Vehicle_Owned");

		// The final age is the start age plus the years owned, e.g. 0 + 3 = 3.
		double finalVehicleAge = currentVehicleAge + timeVehicleOwned;

		double firstYearDepreciation = 0;

		double totalDepreciation = 0;

		double newRateOfDepreciation = 0;

		double starting_vehicle_age = currentVehicleAge;
		
		//Low Depreciation Rate
		
		newRateOfDepreciation = 0.89;// if the vehicle age is more than 0

		// The comparison is exact: only a start age of exactly 0 counts as a new car and loses 18
		// percent in year one. Any other age, such as 0.5, loses 11 percent (1 - 0.89).
		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.82);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		// The value left after year one falls by the rate each further year, so the exponent
		// equals years owned minus 1. For price 20000, age 0 and 3 years owned: the first year is
		// 3600, the remainder is 16400 * 0.89^2 = 12990.44, and the total is 7009.56. One year
		// owned gives exponent 0, so the total equals the first year; 0 years owned gives exponent
		// -1 and a negative total.
		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));
		
		// The final age also goes through convert, so 3 shows as "3.00".
		Final_Vehicle_Age.setText(convert(finalVehicleAge));
		
		//First Rate of Depreciation
		
		First_Year_Depreciation.setText(convert(firstYearDepreciation));
		Total_Depreciation.setText(convert(totalDepreciation));
		
		//Second Rate of Depreciation

		newRateOfDepreciation = 0.85;// if the vehicle age is more than 0

		// Medium scenario: a new car keeps 77 percent after year one and an older one 85 percent,
		// with the same total formula as above.
		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.77);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));
		
		First_Year_Depreciation_1.setText(convert(firstYearDepreciation));
		Total_Depreciation_1.setText(convert(totalDepreciation));

		// THird Rate of Depreciation

		newRateOfDepreciation = 0.80;// if the vehicle age is more than 0

		// High scenario: a new car keeps 72 percent and an older one 80 percent.
		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.72);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));

		First_Year_Depreciation_2.setText(convert(firstYearDepreciation));
		Total_Depreciation_2.setText(convert(totalDepreciation));
	}

	/**
	 * Recomputes all three scenarios from the bundle in the same order as calculateBalance (low,
	 * medium, high), writing a first-year line and a total line for each.
	 */
	private void sendEmail() {
		// ---create the email message---

		StringBuffer buf = new StringBuffer();

		double price = data.getDouble("car_price");

		double currentVehicleAge = data.getDouble("Current_Vehicle_Age");

		double timeVehicleOwned = data.getDouble("Time_Vehicle_Owned");

		double finalVehicleAge = currentVehicleAge + timeVehicleOwned;

		double firstYearDepreciation = 0;

		double totalDepreciation = 0;

		double newRateOfDepreciation = 0;

		double starting_vehicle_age = currentVehicleAge;

		//Low Depreciation Rate

		newRateOfDepreciation = 0.89;// if the vehicle age is more than 0

		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.82);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));

		// The header and final age come first, then one block per rate, separated by blank lines.
		buf.append("Car Depreciation Calculator").append("\n");
		buf.append("-------------------------").append("\n\n");
		buf.append("Final Vehicle Age : ").append(convert(finalVehicleAge)).append("\n\n");

		buf.append("Low Rate of Depreciation").append("\n");
		buf.append("First Year Depreciation : ").append(convert(firstYearDepreciation)).append("\n");
		buf.append("Total Depreciation : ").append(convert(totalDepreciation)).append("\n\n");

		//Medium Depreciation Rate

		newRateOfDepreciation = 0.85;// if the vehicle age is more than 0

		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.77);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));

		buf.append("Medium Rate of Depreciation").append("\n");
		buf.append("First Year Depreciation : ").append(convert(firstYearDepreciation)).append("\n");
		buf.append("Total Depreciation : ").append(convert(totalDepreciation)).append("\n\n");

		// THird Rate of Depreciation

		newRateOfDepreciation = 0.80;// if the vehicle age is more than 0

		if (starting_vehicle_age == 0) {
			firstYearDepreciation = price - (price * 0.72);// if the vehicle age
															// is 0
		} else {
			firstYearDepreciation = price - (price * newRateOfDepreciation);
		}

		totalDepreciation = price
				- ((price - firstYearDepreciation) * (Math.pow(
						newRateOfDepreciation, (finalVehicleAge
								- starting_vehicle_age - 1))));

		buf.append("High Rate of Depreciation").append("\n");
		buf.append("First Year Depreciation : ").append(convert(firstYearDepreciation)).append("\n");
		buf.append("Total Depreciation : ").append(convert(totalDepreciation)).append("\n\n");

		// ---create intent to send email---
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// Uses the same "text/plain" type string as the buy-lease report.
		emailIntent.setType("text/plain");

		StringBuffer title = new StringBuffer();
		title.append("Car Depreciation Calculator");

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());

		// ---send email---
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
	 * Shows a modal alert with the given text after "Invalid Operator : "; setCancelable(false)
	 * stops back-press dismissal, so only the Ok button closes it.
	 */
	public void showMessage(String S) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Invalid Operator : " + S).setCancelable(false)
				.setNegativeButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private String convert(double price) {
		return twoDec.format(price);
	}

	/*
	 * Nper payment periods Pv present value or currently owed value Fv future
	 * value or cash balance desired after last payment inPayBeginning
	 */

	private double pv(double rate, double nper, double pmt, double fv,
			double inPayBeginning) {
		// Present value of an annuity, the inverse of the payment formula: pv = (-fv - (1 +
		// r*type) * pmt * ((1+r)^n - 1)/r) / (1+r)^n. With r 0.01, n 12, pmt -88.85 and fv 0:
		// 88.85 * 12.6825 / 1.126825 ≈ 1000.
		double pvValue = 0;
		// With a zero rate there is no discounting, so pv is minus the sum of the payments and fv,
		// e.g. -(12 * -100 + 0) = 1200.
		if (rate == 0) {
			pvValue = -(nper * pmt + fv);
		} else {
			double xpFactor = Math.pow((1 + rate), nper);
			double xpFactorF = (Math.pow((1 + rate), nper) - 1) / rate;

			// Guards the division when (1 + rate)^nper evaluates to 0, e.g. rate -1 with positive
			// nper.
			if (xpFactor == 0) {
				pvValue = 0;
			} else {
				// inPayBeginning is used directly as a multiplier, so 1 means payments at period
				// start and 0 means period end.
				pvValue = (-fv - (1 + rate * inPayBeginning) * pmt * xpFactorF)
						/ xpFactor;
			}
		}
		return pvValue;
	}

}
