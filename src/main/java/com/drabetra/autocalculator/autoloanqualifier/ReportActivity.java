/*
 * Works out a car-loan picture from the figures sent by the qualifier input screen: the loan a
 * desired monthly payment can carry, cash brought to the deal, total financing, the sales tax
 * inside it and the car price left over. onCreate reads the Bundle from the launching Intent,
 * wires the email button and calls calculateBalance to fill five text views. sendEmail repeats the
 * same arithmetic to build a plain-text message. Both read the Bundle without a null check, so the
 * Intent must carry it under EXTRA; absent keys read as 0.
 */
package com.drabetra.autocalculator.autoloanqualifier;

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

	private TextView Car_Loan_Financing, Net_Cash_Front, Total_Financing, Price_New_Car,
			Sales_Tax;
	TableLayout layout;
	
	DecimalFormat twoDec;

	private Intent paymentEntry;
	private static final String EXTRA = "extra";

	@Override
	public void onCreate(Bundle icicle) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The window flags must stay ahead of setContentView for the no-title request to be
		// accepted.
		super.onCreate(icicle);
		setContentView(R.layout.qualifier_report_layout); 

		InMobiBanner bannerAd = (InMobiBanner)findViewById(R.id.banner);
	    bannerAd.load();
	    
		paymentEntry = getIntent();
		data = paymentEntry.getBundleExtra(EXTRA);

		Car_Loan_Financing = (TextView) findViewById(R.id.Car_Loan_Financing);
		Net_Cash_Front= (TextView) findViewById(R.id.Net_Cash_Front);
		Total_Financing = (TextView) findViewById(R.id.Total_Financing);
		Price_New_Car = (TextView) findViewById(R.id.Price_New_Car);
		Sales_Tax = (TextView) findViewById(R.id.Sales_Tax);
		Button email = (Button) findViewById(R.id.email);
		
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});

		// Must be set before calculateBalance runs, because convert formats through it.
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
	 * Turns the monthly payment into a principal with pv at rate/12 over years*12 months, negated
	 * to be positive, adds trade allowance minus amount owed plus down payment, then takes out tax
	 * charged on total financing less the trade allowance. Example: 300 a month at 6% for 5 years
	 * gives about 15517.68; trade 5000, owed 2000, down 1000 give 4000 and a total of 19517.68; 8%
	 * of 14517.68 is 1161.41, leaving a price of 18356.27.
	 */
	private void calculateBalance() {
		// Rate and tax arrive as entered percentages and become fractions here; the term arrives
		// in years.
		double monthlyPayment = data.getDouble("desired_monthly_payment"), tradeInAllowance = data.getDouble("trade_in_allowance")
				, amountOwnedTrade = data.getDouble("amt_owned_trade"), downPayment = data.getDouble("down_payment"),
				interesRatePerYear = data.getDouble("interest_rate") / 100, termOfYears = data.getDouble("terms")
				, salesTax = data.getDouble("sales_tax") / 100;
		
		
		//Car Loan Financing
		
		double carLoanFinancing = -1 * pv(interesRatePerYear / 12, termOfYears * 12, monthlyPayment, 0, 0);


//		Net Cash front
		
		double netCashFront = (tradeInAllowance - amountOwnedTrade + downPayment);
		
//		Total Financing
		
		double totalFinancing = netCashFront + carLoanFinancing;
		
//		Sales Tax
		double salesTaxValue = (salesTax * totalFinancing) - (salesTax * tradeInAllowance);
		
//		PriceNewCar or car Price
		
		double priceNewCar = totalFinancing - salesTaxValue;

		Car_Loan_Financing.setText(convert(carLoanFinancing));//Car Loan Financing
		Net_Cash_Front.setText(convert(netCashFront));//Net Cash Front
		Total_Financing.setText(convert(totalFinancing));//Total Financing
		Price_New_Car.setText(convert(priceNewCar));//Price New Car
		Sales_Tax.setText(convert(salesTaxValue));//Sales tax


	}
	
	/**
	 * Recomputes the figures instead of reading the text views, so formula changes belong in both
	 * methods; the result goes as subject and plain-text body to a chooser of apps that handle
	 * ACTION_SEND.
	 */
	private void sendEmail(){
		
		double monthlyPayment = data.getDouble("desired_monthly_payment"), tradeInAllowance = data.getDouble("trade_in_allowance")
				, amountOwnedTrade = data.getDouble("amt_owned_trade"), downPayment = data.getDouble("down_payment"),
				interesRatePerYear = data.getDouble("interest_rate") / 100, termOfYears = data.getDouble("terms")
				, salesTax = data.getDouble("sales_tax") / 100;
		
		
		//Car Loan Financing
		
		double carLoanFinancing = -1 * pv(interesRatePerYear / 12, termOfYears * 12, monthlyPayment, 0, 0);


//		Net Cash front
		
		double netCashFront = (tradeInAllowance - amountOwnedTrade + downPayment);
		
//		Total Financing
		
		double totalFinancing = netCashFront + carLoanFinancing;
		
//		Sales Tax
		double salesTaxValue = (salesTax * totalFinancing) - (salesTax * tradeInAllowance);
		
//		PriceNewCar or car Price
		
		double priceNewCar = totalFinancing - salesTaxValue;
		
		StringBuffer buf = new StringBuffer();
		buf.append("Auto Loan Qualifier\n");
		buf.append("-------------------------\n\n");
		buf.append("Car Loan Financing : ").append(convert(carLoanFinancing)).append("\n");
		buf.append("Net Cash Front : ").append(convert(netCashFront)).append("\n");
		buf.append("Total Financing : ").append(convert(totalFinancing)).append("\n");
		buf.append("Price New Car : ").append(convert(priceNewCar)).append("\n");
		buf.append("Sales Tax : ").append(convert(salesTaxValue)).append("\n");
		
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		
		StringBuffer title = new StringBuffer();
		title.append("Auto Loan Qualifier Calculator");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());
		
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		
	}
	

	/**
	 * Shows a dialog the back key cannot dismiss; only its Ok button closes it, and the text
	 * follows a fixed prefix.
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

	/**
	 * Pattern "0.00" gives at least one integer digit, exactly two decimals and no grouping,
	 * rounding half-even with the default locale's decimal separator: 1161.4144 becomes "1161.41".
	 */
	private String convert(double d) {
		return twoDec.format(d);
	}
	
	/**
	 * Present value of level payments in spreadsheet sign convention; with fv and type 0 it is
	 * -pmt*((1+rate)^nper-1)/(rate*(1+rate)^nper), negative for a positive payment. Rate 0.005,
	 * nper 60, pmt 300 give a factor near 51.73 and about -15517.68.
	 */
	private double pv(double rate,double nper,double pmt,double fv,double type){
		double pv;
		
		if(rate==0){
			// With no interest there is no discounting: 60 payments of 300 give -18000.
			pv=-((nper*pmt)+fv);
		}else{
			double pvif=Math.pow((1+rate),nper);
			double fvifa=(Math.pow((1+rate), nper)-1)/rate;
			if(pvif==0){
				pv=0;
			}else{
				// A nonzero type scales each payment by 1+rate*type, so type 1 treats payments as
				// made at the start of each period; the calls here pass 0.
				pv=(-fv-(1+(rate*type))*pmt*fvifa)/pvif;			
			}
		}
		return pv;
	}
}
