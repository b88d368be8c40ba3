/*
 * Compares paying the loan with the regular payment against paying it with the extra principal
 * added, using the Bundle that LoanPayOffCalculate sends under "extra". calculateBalance runs
 * noOfMonth once for each payment. For both, it shows months, years, total interest, total paid
 * and yearly cost, and then their differences as savings. The button forwards the same Bundle to
 * AmortizationActivity for the month-by-month schedule.
 */
package com.drabetra.autocalculator.loanpayoff;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

import java.text.DecimalFormat;

public class ReportActivity  extends Activity {

	private static final String EXTRA = "extra";
	private TextView newMonthlyPymt;
    private TextView earlyPayoffTime;
    private TextView earlyTotalInterest;
    private TextView earlyTotalPaid;
    private TextView earlyNoOfPymnt;
    private TextView earlyAnnualCost;
    private TextView actualPayoffTime;
    private TextView actualTotalInterest;
    private TextView actualTotalPaid;
    private TextView actualNoOfPymnt;
    private TextView actualAnnualCost;
    private TextView savingsPayoffTime;
    private TextView savingsTotalInterest;
    private TextView savingsNoOfPymnt;
    private TextView savingsCost;
	private Button calculate;

	/**
	 * Holds loanBalance, interestRate as a yearly fraction, monthlyPayment and additoalPrincipal;
	 * missing keys read as 0.0.
	 */
	private Bundle data;
	private Intent paymentEntry;
	private Bundle bund;
	
	private DecimalFormat twoDec;

	// Round down to two digits after the decimal point.
	public static double floor(double number) {
		// Scales by 100, floors and scales back: 7.899 becomes 7.89, and negatives move away from
		// zero, so -7.891 becomes -7.90.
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

        setContentView(R.layout.payoff_report_layout);
        
        //Generate and populate a banner ad.
        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();
        
		paymentEntry = getIntent();
		data = paymentEntry.getBundleExtra(EXTRA);
		// The incoming Bundle must be read before this line, because the field is then reused for
		// the intent that opens the schedule.
		paymentEntry = new Intent(this, AmortizationActivity.class);

        newMonthlyPymt = (TextView)findViewById(R.id.newMonthlyPymt);
        earlyPayoffTime = (TextView)findViewById(R.id.earlyPayoffTime);
		earlyTotalInterest = (TextView)findViewById(R.id.earlyTotalInterest);
		earlyTotalPaid = (TextView)findViewById(R.id.earlyTotalPaid);
		earlyNoOfPymnt = (TextView)findViewById(R.id.earlyNoOfPymnt);
		earlyAnnualCost = (TextView)findViewById(R.id.earlyAnnualCost);
		
		actualPayoffTime = (TextView)findViewById(R.id.actualPayoffTime);
		actualTotalInterest = (TextView)findViewById(R.id.actualTotalInterest);
		actualTotalPaid = (TextView)findViewById(R.id.actualTotalPaid);
		actualNoOfPymnt = (TextView)findViewById(R.id.actualNoOfPymnt);
		actualAnnualCost = (TextView)findViewById(R.id.actualAnnualCost);
				
		savingsPayoffTime = (TextView)findViewById(R.id.savingsPayoffTime);
		savingsTotalInterest = (TextView)findViewById(R.id.savingsTotalInterest);
		savingsNoOfPymnt = (TextView)findViewById(R.id.savingsNoOfPymnt);
		savingsCost = (TextView)findViewById(R.id.savingsCost);
		

		twoDec = new DecimalFormat("0.00");
		// Runs before the button is wired, so the figures are on screen before any tap; it needs
		// twoDec from the line above.
		calculateBalance();
		
		calculate = (Button) findViewById(R.id.calculate_now);
        calculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Passes the Bundle unchanged, so the schedule uses the same four inputs as this
            	// report.
            	bund = data;
            	paymentEntry.putExtra(EXTRA, bund);
                startActivity(paymentEntry);
            }
        });
	}
	
	private void calculateBalance() {

        double loanBalance = (data.getDouble("loanBalance"));
        double interestRate = (data.getDouble("interestRate"));
        double monthlyPayment = (data.getDouble("monthlyPayment"));
        double additoalPrincipal = (data.getDouble("additoalPrincipal"));

        double newMnthlyPayment = monthlyPayment + additoalPrincipal;
        
        newMonthlyPymt.setText(convert(newMnthlyPayment));
        
        double earlyPayoffCalc []=  {0.0,0.0};
        earlyPayoffCalc = noOfMonth(loanBalance, interestRate, newMnthlyPayment);
        
        int totalPeriod = (int)earlyPayoffCalc[0];
        
        // Months are split into years and remainder, so 30 becomes 2 Yrs 6 Mnths.
        earlyPayoffTime.setText(totalPeriod/12 + " Yrs " + totalPeriod%12 + " Mnths");
        
        earlyTotalInterest.setText(convert(earlyPayoffCalc[1]));
        
        // Total paid is the starting balance plus the interest summed by noOfMonth.
        earlyTotalPaid.setText(convert(earlyPayoffCalc[1] + loanBalance ));
        
        earlyNoOfPymnt.setText(""+totalPeriod);
        
        earlyAnnualCost.setText(convert(newMnthlyPayment * 12));
        
        double actualPayoffCalc []=  {0.0,0.0};
        actualPayoffCalc = noOfMonth(loanBalance, interestRate,monthlyPayment);
        
        totalPeriod = (int)actualPayoffCalc[0];
        
        actualPayoffTime.setText(totalPeriod/12 + " Yrs " + totalPeriod%12 + " Mnths");
        
        actualTotalInterest.setText(convert(actualPayoffCalc[1]));
        
        actualTotalPaid.setText(convert(actualPayoffCalc[1] + loanBalance ));
        
        actualNoOfPymnt.setText(""+totalPeriod);
        
        actualAnnualCost.setText(convert(monthlyPayment * 12));
        
        
        // The saving in months is actual minus early: 60 and 45 show 1 Yrs 3 Mnths, while 60 and
        // 51 show only 9 Mnths.
        if((totalPeriod - (int)earlyPayoffCalc[0])/12 > 0)
            savingsPayoffTime.setText((totalPeriod - (int)earlyPayoffCalc[0])/12 + " Yrs " +
                    (totalPeriod - (int)earlyPayoffCalc[0])%12 + " Mnths");
        else
        	savingsPayoffTime.setText((totalPeriod - (int)earlyPayoffCalc[0])%12 + " Mnths");
        
        savingsTotalInterest.setText(convert(actualPayoffCalc[1] - earlyPayoffCalc[1]));
        savingsNoOfPymnt.setText(""+(totalPeriod - (int)earlyPayoffCalc[0]));
        
        // Regular yearly cost minus yearly cost with the extra, which equals twelve times the
        // extra, negated: an extra of 50 shows -600.00.
        savingsCost.setText(convert(((monthlyPayment * 12) - (newMnthlyPayment * 12)))); 
	}

	/**
	 * The back key cannot close this dialog; only Ok does, and the text follows "Invalid Operator
	 * : ".
	 */
	public void showMessage(String operatorEntered) {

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

	private String convert(double number){
		return twoDec.format(number);
	}
	
	/**
	 * Returns the month count in slot 0 and the summed interest in slot 1; a balance of zero or
	 * less returns both as 0.
	 */
	private double[] noOfMonth(double balance, double interestRate, double newMnthlyPayment){
		double[] returnValue = {0.0,0.0};
		
		double presentValue;
		double interest = 0.0;
		double totalInterest = 0;
		
		
		int noOfMnth = 0;

		 // The loop runs until nothing is owed, so the last month overshoots instead of being
		 // trimmed. LoanPayOffCalculate refuses a payment no larger than the interest, which would
		 // never end the loop.
		 while(balance > 0){
			// Interest is not rounded here: 1000 at 0.12 paying 500 accrues 10, 5.10 and 0.151,
			// ending at -484.749 after 3 months with 15.251 interest in all.
			presentValue = (balance * (1 + interestRate/12));
			interest = (presentValue - balance) ;
			balance = balance - (newMnthlyPayment - interest);
			
			totalInterest = totalInterest + interest;
            
            noOfMnth = noOfMnth + 1;
            
          }
		 
		 returnValue[0] = noOfMnth;
		 returnValue[1] = totalInterest;
		 return returnValue;
	}

	
}
