/*
 * Reads the loan amount and four fractional annual rates from the Bundle that LoanCalcActivity
 * attaches under EXTRA. For 2-, 3-, 4- and 5-year terms it shows the monthly payment, the total
 * paid and the total interest in twelve text views. calculateBalance does this arithmetic at
 * startup, and sendEmail repeats the same arithmetic to build a plain-text summary that it offers
 * through a share chooser. Both rely on pmt for the annuity payment and on convert for two-decimal
 * text, and convert needs twoDec, which onCreate sets just before calling calculateBalance.
 */
package com.drabetra.autocalculator.compare;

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
	private TextView twoyrMnthlyPymnt;
	private TextView threeyrMnthlyPymnt;
	private TextView fouryrMnthlyPymnt;
	private TextView fiveyrMnthlyPymnt;
	
	private TextView twoyrTotalPymnt;
	private TextView threeyrTotalPymnt;
	private TextView fouryrTotalPymnt;
	private TextView fiveyrTotalPymnt;
	
	private TextView twoyrTotalInterest;
	private TextView threeyrTotalInterest;
	private TextView fouryrTotalInterest;
	private TextView fiveyrTotalInterest;
	
	private Intent paymentEntry;
	/**
	 * Holds the Bundle taken from the launching Intent; both calculateBalance and sendEmail read
	 * it, and Bundle.getDouble returns 0.0 for any key it lacks.
	 */
	private Bundle data;
	TableLayout layout;
	DecimalFormat twoDec;
	
	private static final String EXTRA = "extra";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.compare_report_layout);
		
		InMobiBanner bannerAd = (InMobiBanner)findViewById(R.id.banner);
		
		bannerAd.load();
		
		paymentEntry = getIntent();
		// Uses the same "extra" key that LoanCalcActivity writes the Bundle under.
		data = paymentEntry.getBundleExtra(EXTRA);

		twoyrMnthlyPymnt = (TextView) findViewById(R.id.twoyrMnthlyPymnt);
		threeyrMnthlyPymnt = (TextView) findViewById(R.id.threeyrMnthlyPymnt);
		fouryrMnthlyPymnt = (TextView) findViewById(R.id.fouryrMnthlyPymnt);
		fiveyrMnthlyPymnt = (TextView) findViewById(R.id.fiveyrMnthlyPymnt);
		
		twoyrTotalPymnt = (TextView) findViewById(R.id.twoyrTotalPymnt);
		threeyrTotalPymnt = (TextView) findViewById(R.id.threeyrTotalPymnt);
		fouryrTotalPymnt = (TextView) findViewById(R.id.fouryrTotalPymnt);
		fiveyrTotalPymnt = (TextView) findViewById(R.id.fiveyrTotalPymnt);
		
		twoyrTotalInterest = (TextView) findViewById(R.id.twoyrTotalInterest);
		threeyrTotalInterest = (TextView) findViewById(R.id.threeyrTotalInterest);
		fouryrTotalInterest = (TextView) findViewById(R.id.fouryrTotalInterest);
		fiveyrTotalInterest = (TextView) findViewById(R.id.fiveyrTotalInterest);
		
		final Button email = (Button) findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});

		// Must be set before calculateBalance runs, because every setText there goes through
		// convert.
		twoDec = new DecimalFormat("0.00");
		calculateBalance();

	}
	
	/**
	 * Rounds toward negative infinity at two decimals: 12.349 becomes 1234.9, floors to 1234, and
	 * returns 12.34, while -1.234 gives -1.24.
	 */
	public static double floor(double number) {
        return Math.floor(100 * number) / 100;
	}
	
	private void calculateBalance() {
		double carLoanAmount = data.getDouble("carLoanAmount");
		double twoyrInterestRate = data.getDouble("twoyrInterestRate");
		double threeyrInterestRate = data.getDouble("threeyrInterestRate");
		double fouryrInterestRate = data.getDouble("fouryrInterestRate");
		double fiveyrInterestRate = data.getDouble("fiveyrInterestRate");
		
		
		// The annual fraction is divided by 12 to get a monthly rate, and the term is given in
		// months. The amount is passed negated so that pmt returns a positive payment. For 10000
		// at 0.06 over 24 months, the monthly rate is 0.005 and the payment comes to about
		// 443.2061.
		double twoyr_MnthlyPymnt = pmt(twoyrInterestRate / 12, 24, -1*carLoanAmount, 0, 0);
		double threeyr_MnthlyPymnt = pmt(threeyrInterestRate / 12, 36, -1*carLoanAmount, 0, 0);
		double fouryr_MnthlyPymnt = pmt(fouryrInterestRate / 12, 48, -1*carLoanAmount, 0, 0);
		double fiveyr_MnthlyPymnt = pmt(fiveyrInterestRate / 12, 60, -1*carLoanAmount, 0, 0);
		
		double twoyr_TotalPymnt, threeyr_TotalPymnt, fouryr_TotalPymnt, fiveyr_TotalPymnt;
		double twoyr_TotalInterest, threeyr_TotalInterest, fouryr_TotalInterest, fiveyr_TotalInterest;
		// Totals multiply the unrounded monthly payment, so a shown total can differ by a few
		// cents from the shown monthly figure times the months: 443.2061 × 24 is 10636.95, giving
		// interest of 636.95, whereas 443.21 × 24 would be 10637.04.
		twoyr_TotalPymnt = twoyr_MnthlyPymnt * 24;
		threeyr_TotalPymnt = threeyr_MnthlyPymnt * 36;
		fouryr_TotalPymnt = fouryr_MnthlyPymnt * 48;
		fiveyr_TotalPymnt = fiveyr_MnthlyPymnt * 60;
		
		twoyr_TotalInterest = twoyr_TotalPymnt - carLoanAmount;
		threeyr_TotalInterest = threeyr_TotalPymnt  - carLoanAmount;
		fouryr_TotalInterest = fouryr_TotalPymnt  - carLoanAmount;
		fiveyr_TotalInterest = fiveyr_TotalPymnt  - carLoanAmount;


		twoyrMnthlyPymnt.setText(convert(twoyr_MnthlyPymnt));
		threeyrMnthlyPymnt.setText(convert(threeyr_MnthlyPymnt));
		fouryrMnthlyPymnt.setText(convert(fouryr_MnthlyPymnt));
		fiveyrMnthlyPymnt.setText(convert(fiveyr_MnthlyPymnt));
		
		twoyrTotalPymnt.setText(convert(twoyr_TotalPymnt));
		threeyrTotalPymnt.setText(convert(threeyr_TotalPymnt));
		fouryrTotalPymnt.setText(convert(fouryr_TotalPymnt));
		fiveyrTotalPymnt.setText(convert(fiveyr_TotalPymnt));
		
		twoyrTotalInterest.setText(convert(twoyr_TotalInterest));
		threeyrTotalInterest.setText(convert(threeyr_TotalInterest));
		fouryrTotalInterest.setText(convert(fouryr_TotalInterest));
		fiveyrTotalInterest.setText(convert(fiveyr_TotalInterest));
	}

	/**
	 * Recomputes the same figures as calculateBalance from data rather than reading the views,
	 * then builds a plain-text report and hands it to an ACTION_SEND chooser so the user picks the
	 * app that sends it.
	 */
	private void sendEmail() {
		double carLoanAmount = data.getDouble("carLoanAmount");
		double twoyrInterestRate = data.getDouble("twoyrInterestRate");
		double threeyrInterestRate = data.getDouble("threeyrInterestRate");
		double fouryrInterestRate = data.getDouble("fouryrInterestRate");
		double fiveyrInterestRate = data.getDouble("fiveyrInterestRate");
		
		double twoyr_MnthlyPymnt = pmt(twoyrInterestRate / 12, 24, -1*carLoanAmount, 0, 0);
		double threeyr_MnthlyPymnt = pmt(threeyrInterestRate / 12, 36, -1*carLoanAmount, 0, 0);
		double fouryr_MnthlyPymnt = pmt(fouryrInterestRate / 12, 48, -1*carLoanAmount, 0, 0);
		double fiveyr_MnthlyPymnt = pmt(fiveyrInterestRate / 12, 60, -1*carLoanAmount, 0, 0);
		
		double twoyr_TotalPymnt, threeyr_TotalPymnt, fouryr_TotalPymnt, fiveyr_TotalPymnt;
		double twoyr_TotalInterest, threeyr_TotalInterest, fouryr_TotalInterest, fiveyr_TotalInterest;
		twoyr_TotalPymnt = twoyr_MnthlyPymnt * 24;
		threeyr_TotalPymnt = threeyr_MnthlyPymnt * 36;
		fouryr_TotalPymnt = fouryr_MnthlyPymnt * 48;
		fiveyr_TotalPymnt = fiveyr_MnthlyPymnt * 60;
		
		twoyr_TotalInterest = twoyr_TotalPymnt - carLoanAmount;
		threeyr_TotalInterest = threeyr_TotalPymnt  - carLoanAmount;
		fouryr_TotalInterest = fouryr_TotalPymnt  - carLoanAmount;
		fiveyr_TotalInterest = fiveyr_TotalPymnt  - carLoanAmount;

		StringBuffer buf = new StringBuffer();
		buf.append("Car Loan comparision calculator").append("\n");
		buf.append("--------------------------------").append("\n\n\n");
		
		// The amount is appended as a raw double, for example 10000.0, while the rates are
		// multiplied back by 100 so that 0.06 prints as 6.00.
		buf.append("Car Loan Amount : ").append(carLoanAmount).append("\n");
		buf.append("Annual Interest Rate - 2 Year Loan (%) :").append(convert(twoyrInterestRate*100.00)).append("\n"); 
		buf.append("Annual Interest Rate - 3 Year Loan (%) :").append(convert(threeyrInterestRate*100.00)).append("\n"); 
		buf.append("Annual Interest Rate - 4 Year Loan (%) :").append(convert(fouryrInterestRate*100.00)).append("\n"); 
		buf.append("Annual Interest Rate - 5 Year Loan (%) :").append(convert(fiveyrInterestRate*100.00)).append("\n\n"); 
		
		buf.append("Monthly Car Loan Payment:").append("\n");
		buf.append("2 Year Car Loan ($ / Month) :").append(convert(twoyr_MnthlyPymnt)).append("\n"); 
		buf.append("3 Year Car Loan ($ / Month) :").append(convert(threeyr_MnthlyPymnt)).append("\n"); 
		buf.append("4 Year Car Loan ($ / Month) :").append(convert(fouryr_MnthlyPymnt)).append("\n"); 
		buf.append("5 Year Car Loan ($ / Month) :").append(convert(fiveyr_MnthlyPymnt)).append("\n\n");
		
		buf.append("Total Payments :").append("\n");
		buf.append("2 Year Car Loan :").append(convert(twoyr_TotalPymnt)).append("\n"); 
		buf.append("3 Year Car Loan :").append(convert(threeyr_TotalPymnt)).append("\n"); 
		buf.append("4 Year Car Loan :").append(convert(fouryr_TotalPymnt)).append("\n"); 
		buf.append("5 Year Car Loan :").append(convert(fiveyr_TotalPymnt)).append("\n\n"); 

		buf.append("Total Interest Paid :").append("\n");
		buf.append("2 Year Car Loan :").append(convert(twoyr_TotalInterest)).append("\n"); 
		buf.append("3 Year Car Loan :").append(convert(threeyr_TotalInterest)).append("\n"); 
		buf.append("4 Year Car Loan :").append(convert(fouryr_TotalInterest)).append("\n"); 
		buf.append("5 Year Car Loan :").append(convert(fiveyr_TotalInterest)).append("\n\n");  
		
		// The text/plain type, together with the subject and body extras, lets any app that
		// accepts shared text handle the report; createChooser makes the system show a picker
		// instead of going straight to a default app.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		
		StringBuffer title = new StringBuffer();
		title.append("Car Loan Comparison Calculator");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title.toString());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, buf.toString());
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));

	}

	/**
	 * Shows a modal dialog with the given text after the prefix; setCancelable(false) means only
	 * the Ok button closes it.
	 */
	public void showMessage(String operator) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Invalid Operator : "+operator)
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
	 * Computes an annuity payment. With pvif = (1+rate)^nper and fvifa = (pvif-1)/rate, the
	 * payment is (-pv·pvif - fv) / ((1+rate·t)·fvifa), where t is 1 for any non-zero type
	 * (payments at the start of each period) and 0 otherwise. The callers here pass fv 0 and type
	 * 0, so the formula reduces to -pv·rate·pvif/(pvif-1).
	 */
	private double pmt(double rate, double nper, double pv, double fv, double type){

        double pmt = 0, pvif, fvifa;


        // A zero rate would divide by zero in fvifa, so the principal is simply split evenly
        // instead: 12000 over 24 months gives 500.
        if (rate == 0) return -pv/nper;
        else {
            pvif = Math.pow(1 + rate, nper);
      /* Interest rate is not 0, so use standard
       * formula for calculating payment. */
            fvifa = (Math.pow(1+rate, nper) - 1) / rate;
            pmt = (-pv * pvif - fv) / ((1 + rate *(type!=0?1:0)) * fvifa);

        }

        return pmt;
    }
	
	/**
	 * The "0.00" pattern always prints two decimals, rounds half-even by default and uses the
	 * default locale's symbols, so 443.2061 becomes "443.21", possibly with a comma as the
	 * separator.
	 */
	private String convert(double amount) {
		return twoDec.format(amount);
	}
}
