/*
 * Builds a month-by-month payoff schedule for the loan Bundle received under "extra", paying the
 * regular payment plus the extra principal each month. onCreate puts a single padded heading row
 * into one ListView. printDeatil then fills a fresh list with one padded row per month, and that
 * list backs the second ListView. Each row shows the month number, payment, principal, interest
 * and remaining balance, with balances kept to whole cents.
 */
package com.drabetra.autocalculator.loanpayoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AmortizationActivity  extends Activity {
	
	private static final String EXTRA = "extra";
	private Bundle data;
	private Intent paymentEntry;
	
	private DecimalFormat twoDec;
    /**
     * Shared with printDeatil, which appends rows to whatever list this field holds when it runs.
     */
    private ArrayList<String> array = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
		
        setContentView(R.layout.amortization_layout);
        
        //Generate and populate a banner ad.
        InMobiBanner bannerAd = (InMobiBanner) findViewById(R.id.banner);
        bannerAd.load();
        
		paymentEntry = getIntent();
		data = paymentEntry.getBundleExtra(EXTRA);
        
        // A point marks the decimals whatever the locale, so the rounded figures parse back.
        twoDec = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        
        double loanBalance = (data.getDouble("loanBalance"));
        double interestRate = (data.getDouble("interestRate"));
        double monthlyPayment = (data.getDouble("monthlyPayment"));
        double additoalPrincipal = (data.getDouble("additoalPrincipal"));

        double newMnthlyPayment = monthlyPayment + additoalPrincipal;
        
        ListView listViewHeadingLayer;
        ListView listViewLayer;
        
        int mthHeadLen = 5;
        int pymtHeadLen = 17;
        int princHeadLen = 19;
        int intrstHeadLen = 14;
        int balHeadLen = 18;
        
        
        array = new ArrayList<String> ();
        
        listViewHeadingLayer = (ListView) findViewById(R.id.monthlyHeadingLayer);
        
        String heading = leftPad(mthHeadLen, "Mth") + leftPad(pymtHeadLen, "Payment") +
    			leftPad(princHeadLen, "Principal") + leftPad(intrstHeadLen, "Interest") +
    			leftPad(balHeadLen, "Balance");
        
        array.add(heading);
        listViewHeadingLayer.setAdapter(new  ArrayAdapter<String>(this, R.layout.monthheader, array));

        // A new list is needed here because the heading adapter keeps the list it was given;
        // appending months to that list would show them under the heading view too.
        array = new ArrayList<String> ();

        printDeatil(loanBalance, interestRate, newMnthlyPayment);
        
        listViewLayer = (ListView) findViewById(R.id.monthlyLayer);
        listViewLayer.setAdapter(new  ArrayAdapter<String>(this, R.layout.month, array));

    }
    
  //Appends spaces until the string is longer than padLen
	private String leftPad(int padLen, String pad){
		// Strings shorter than padLen come out padLen + 1 characters long, so "Mth" with 5 gains
		// three spaces; a string of padLen or more characters is returned unchanged.
		if(pad.length() < padLen){
			 while(pad.length() <= padLen){
			    	pad+=" ";
			    }
		}
		return pad;
	}
	
	
	private void printDeatil(double balance, double interestRate, double newMnthlyPayment){
		
		double presentValue;
		double interest = 0.0;
		
		int mthColLen = 7;
		int pymtColLen = 18;
		int princColLen = 18;
		int intrstColLen = 15;
		int balColLen = 30;
		
		int noOfMnth = 0;
		// A zero or negative balance skips the loop and leaves the list empty.
		double remaining  = Double.valueOf(twoDec.format(balance));
		 // If the payment did not exceed the monthly interest the balance would never fall, so
		 // LoanPayOffCalculate refuses such a payment.
		 while(remaining > 0){
			// Interest comes from one month's growth of the cent-rounded balance: 1000.00 at 0.12
			// a year grows to 1010.00, so the interest is 10.00.
			presentValue = (remaining * (1 + interestRate/12));
			presentValue = Double.valueOf(twoDec.format(presentValue));
			interest = presentValue - remaining;
            // In the final month the payment shrinks to the balance with its interest, so the last
            // row's balance reaches zero.
            if(remaining < newMnthlyPayment){
                // For 1000.00 at 0.12 paying 500, the balances run 510.00 then 15.10. In month
                // three 15.10 grows to 15.25, so the payment becomes 15.25, with principal 15.10
                // and interest 0.15. Only this method's copy of the payment changes.
                newMnthlyPayment = presentValue;
                remaining = remaining - (newMnthlyPayment - interest);
                }
            else
            	remaining = remaining - (newMnthlyPayment - interest);
            
            noOfMnth = noOfMnth + 1;
            
           // Principal is printed as payment minus interest, and the balance shown is the one left
           // after this month's payment.
           String row = leftPad(mthColLen, ""+noOfMnth)+leftPad(pymtColLen, convert(newMnthlyPayment)) +
          		leftPad(princColLen, convert(newMnthlyPayment - interest)) +
          		leftPad(intrstColLen, convert(interest)) + leftPad(balColLen, convert(remaining));
          		
           array.add(row);
          }
	}
		
		private String convert(double number){
			return twoDec.format(number);
		}
		
	}
