/*
 * Shows a month-by-month repayment schedule for a loan passed in by intent as a PaymentEntry.
 * onCreate binds the views and starts a RetrieveTask. Its background pass appends one Entry of
 * formatted strings per month to entryList and stores the payment, total and interest sums in
 * fields. Only when that pass ends with OK does calculateBalance fill the summary views from those
 * fields and add a header and one table row per entry. The email button turns the same summary and
 * entryList into fixed-width plain text, and progress dialog id 0 covers the task's run.
 */
package com.drabetra.autocalculator.autoloancalc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;
import com.drabetra.autocalculator.UserTask;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportActivity extends Activity {

	/**
	 * The intent from createIntent names this action string rather than a class, so the activity
	 * is reached by action.
	 */
	private static final String LAUNCH_ACTION =
        "com.drabetra.autocalculator.autoloancalc.REPORT";
    
    /**
     * Key shared by createIntent, which writes the PaymentEntry, and onCreate, which reads it
     * back.
     */
    private static final String EXTRA = "extra";
    
	private TextView monthly_pay;
	private TextView totalLoanAmt;
	private TextView tax;
	private TextView totalNoOfPayments;
	private TextView totalAmount;
	private TextView totalInterest;
	private TextView cost;
	private TextView totalSaving;
	private Button email;
	
	// The email may read the list while the background task still appends to it.
	List<Entry> entryList = new CopyOnWriteArrayList<Entry>();
	
	/**
	 * Read by onCreate from the intent and later read by both the background loop and
	 * calculateBalance.
	 */
	private PaymentEntry entry;
	
	/**
	 * Kept so that doRetrieve and onDestroy can cancel a task that is still running.
	 */
	private UserTask<Void, Void, RetrieveResult> mPostTask;
	
	TableLayout layout;
	
    /**
     * The first month's payment as text; it stays null until the loop's first month sets it. These
     * four strings are read by calculateBalance and sendEmail after the task.
     */
    private String monthlyTotal;
    private String allTotal;
    private String amtTotal;
    private String amtInterest;
    
    /**
     * Holds two decimals with no grouping, so 18400 formats as "18400.00" and not "18,400.00"; the
     * sendEmail column padding counts on that width.
     */
    DecimalFormat twoDec;
    
    Thread t;
	
	/**
     * Build and return an intent to start this activity.
     * @param entry The loan data to build the schedule for
     */
	public static Intent createIntent(PaymentEntry entry) {
        Intent intent = new Intent(LAUNCH_ACTION);
        intent.putExtra(EXTRA, entry);

        return intent;
    }
    
    /**
     * Truncates toward negative infinity at two decimals: 12.349 becomes 1234.9, floors to 1234
     * and returns 12.34, while -1.231 returns -1.24.
     */
    public static double floor(double number){
        return Math.floor(Math.pow(10, 2) * number)/Math.pow(10, 2);
     }

	/** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.autoloan_report_layout);
        
        InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);
        banner.load();
        
		email = (Button) findViewById(R.id.email);
		email.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				sendEmail();
			}
			
		});
        
        totalSaving = (TextView) findViewById(R.id.totalSaving);
		totalSaving.setText("Payment Schedule");
		
		// convert uses twoDec from the background task, so it must be set before doRetrieve runs
		// below.
		twoDec = new DecimalFormat("0.00");
        twoDec.setGroupingUsed(false);
        
	    Intent intent = getIntent();
	    // entry must be set before doRetrieve, since the task and calculateBalance dereference it.
	    entry = intent.getParcelableExtra(EXTRA);
        // Obtain handles to UI objects
	    layout = (TableLayout) findViewById(R.id.report);
		monthly_pay = (TextView) findViewById(R.id.monthly_pay);
		totalNoOfPayments = (TextView) findViewById(R.id.totalNoOfPayments);
		totalAmount = (TextView) findViewById(R.id.totalAmount);
		totalInterest = (TextView) findViewById(R.id.totalInterest);
		totalLoanAmt = (TextView) findViewById(R.id.totalLoanAmt);
		tax = (TextView) findViewById(R.id.tax);

        // Started last so the task never runs before the views and formatter it needs exist.
        doRetrieve();
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the schedule loop, which checks isCancelled after each row, once the activity is
        // gone.
        if (mPostTask != null && mPostTask.getStatus() == UserTask.Status.RUNNING) {
            mPostTask.cancel(true);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is ignored, so every dialog this activity asks for is this cancelable spinner;
        // showDialog(0) is the only caller.
        ProgressDialog d = new ProgressDialog(this);
        d.setMessage("Please wait...");
        d.setIndeterminate(true);
        d.setCancelable(true);
        return d;
    }

    /**
     * Start an asynchronous retrieve.
     */
    private void doRetrieve() {
        // Starting again cancels any running task first, so two loops do not append to entryList
        // at once.
        if (mPostTask != null && mPostTask.getStatus() == UserTask.Status.RUNNING) {
            mPostTask.cancel(true);
        }

        mPostTask = new RetrieveTask().execute();
    }


    
    /**
     * Fill in the summary views and build the payment schedule table.
     */
    private void calculateBalance() {
    	monthly_pay.setText("$"+monthlyTotal);
    	// Recomputes the amount the task amortized, for example 20000 price less 2000 down and
    	// 1000 trade-in gives 17000.
    	double allAmt = entry.amount - (entry.downpayment + entry.tradevalue);
    	totalLoanAmt = (TextView) findViewById(R.id.totalLoanAmt);
    	if(entry.saleTax == 0) {
    		tax.setText("$0.00");
    	} else {
    		// saleTax is a percent of the full price before deductions: 7 on 20000 gives 1400,
    		// making the total 18400.00.
    		double amt = (entry.saleTax * entry.amount)/100;
    		tax.setText("$"+convert(amt));
    		allAmt += amt;
    	}
    	allTotal = convert(allAmt);
    	totalLoanAmt.setText("$"+allTotal);
    	// The count is the number of rows the loop appended, which is entry.months when the loop
    	// finished.
    	totalNoOfPayments.setText("Total of "+entryList.size()+" monthly payments");
    	
    	totalAmount.setText("$"+amtTotal);
    	totalInterest.setText("$"+amtInterest);
    	
    	// The header row and the thick lines are added before the loop, so the table order is
    	// line, header, line, then the rows.
    	TableRow header = new TableRow(this);
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);

        TextView t = new TextView(this);
        t.setPadding(3, 3 ,3, 3);
        t.setText("#");
        t.setTextColor(getResources().getColor(R.color.color_text));
        header.addView(t);

        t = new TextView(this);
        t.setPadding(3, 3, 3, 3); 
        t.setTextColor(getResources().getColor(R.color.color_text));
        t.setText("Bal.Amount");
       
        header.addView(t);

        t = new TextView(this);
        t.setPadding(3, 3 ,3, 3);
        t.setText("Interest");
        t.setTextColor(getResources().getColor(R.color.color_text));
        header.addView(t);
        
        t = new TextView(this);
        t.setPadding(3, 3 ,3, 3);
        t.setText("Principal");
        t.setTextColor(getResources().getColor(R.color.color_text));
        header.addView(t);
        
        t = new TextView(this);
        t.setPadding(3, 3 ,3, 3);
        t.setText("Balance");
        t.setTextColor(getResources().getColor(R.color.color_text));
        header.addView(t);

        View line3 = new View(this);
        line3.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 3));
        line3.setBackgroundColor(getResources().getColor(R.color.color_text));
        layout.addView(line3);

        layout.addView(header);

        View line = new View(this);
        line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 3));
        line.setBackgroundColor(getResources().getColor(R.color.color_text));
        layout.addView(line);
        
        // Each row shows five columns in header order: month, opening balance, interest, principal
        // paid (reduction) and closing balance (principle).
        for (Entry item : entryList)
        {
        	TableRow row = new TableRow(this);
            lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);

            t = new TextView(this);
            t.setPadding(3, 3 ,3, 3);
            t.setText(item.month);
            t.setTextColor(getResources().getColor(R.color.color_text));
            row.addView(t);

            t = new TextView(this);
            t.setPadding(3, 3 ,3, 3);
            t.setText(item.balance);
            t.setTextColor(getResources().getColor(R.color.color_text));
            row.addView(t);

            t = new TextView(this);
            t.setPadding(3, 3 ,3, 3);
            t.setText(item.interest);
            t.setTextColor(getResources().getColor(R.color.color_text));
            row.addView(t);
            
            t = new TextView(this);
            t.setPadding(3, 3 ,3, 3);
            t.setText(item.reduction);
            t.setTextColor(getResources().getColor(R.color.color_text));
            row.addView(t);
            
            t = new TextView(this);
            t.setPadding(3, 3 ,3, 3);
            t.setText(item.principle);
            t.setTextColor(getResources().getColor(R.color.color_text));
            row.addView(t);

            // A 1-pixel line follows each row, against the 3-pixel lines around the header.
            layout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

            View line2 = new View(this);
            line2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1));
            line2.setBackgroundColor(getResources().getColor(R.color.color_text));
            layout.addView(line2);
        }
    	
    	// Dismisses the progress dialog once the table is built.
    	dismissDialog(0);
    }
    
    private String convert(double convertNum) {
    	return twoDec.format(convertNum);
	}
    
    /**
     * Returns as many spaces as str is longer than org, or none when org is as long or longer.
     * "Bal.Amount   " (13) against "9850.00" (7) gives 6.
     */
    private String getSpacing(String org, String str){
    	int length = str.length() - org.length();
    	String space ="";
    	for(int i = 0; i < length; i++)
    		space = space+" ";
    	return space;
    }

    private void sendEmail() {
    	String header_1 = "#";
    	String header_2 = "Bal.Amount";
    	String header_3 = "Interest";
    	String header_4 = "Principal";
    	String header_5 = "Balance";
    	
    	// Three spaces separate the header words, and each padded column width below is the header
    	// word plus this gap.
    	String space = "   ";
    	
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("Summary").append("\n");
        sBuffer.append("Monthly Pay \t").append(monthly_pay.getText()).append("\n");
        sBuffer.append("Total Loan Amount \t").append(totalLoanAmt.getText()).append("\n");
        sBuffer.append("Sale Tax \t").append(tax.getText()).append("\n");
        // Uses the same totals as the summary views, read from the fields set by the task.
        sBuffer.append("Total of "+entryList.size()+" monthly payments \t").append("$"+amtTotal).append("\n");
        sBuffer.append("Total Interest Paid \t"+"$"+amtInterest).append("\t \n");
        sBuffer.append(header_1).append(space).append(header_2).append(space).append(header_3).append(space).append(header_4).append(space).append(header_5).append("\n");
        for (Entry item : entryList) {
        	// The month column adds two more gaps, so "1" gets 3 + 6 = 9 spaces and "12" gets 8.
        	sBuffer.append(item.month).append(getSpacing(item.month, header_1+space)+space+space);
            sBuffer.append(item.balance).append(getSpacing(item.balance, header_2+space));
            sBuffer.append(item.interest).append(getSpacing(item.interest, header_3+space));
            sBuffer.append(item.reduction).append(getSpacing(item.reduction, header_4+space));
            sBuffer.append(item.principle).append(getSpacing(item.principle, header_5+space));
            sBuffer.append("\n");
		}
        
        // Plain text with a subject and body, handed to a chooser so the user picks the app that
        // sends it.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        
        StringBuffer subject = new StringBuffer();
        subject.append("Loan Payment Schedule");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject.toString());
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sBuffer.toString());
        startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}

	/**
     * Handle "beginning" of a retrieve operation.
     */
    private void onRetrieveBegin() {
        // Called from onPreExecute, so the dialog is up before the background loop starts.
        showDialog(0);
    }

    /**
     * Handle "end" of a retrieve operation.
     */
    private void onRetrieveEnd() {
        
        dismissDialog(0);
    }
    
    /**
     * doInBackground returns OK, CANCELLED or NETWORK_ERROR; onPostExecute acts only on OK.
     */
    private enum RetrieveResult {
        OK,
        IO_ERROR,
        CANCELLED,
        NETWORK_ERROR
    }
    
    private class RetrieveTask extends UserTask<Void, Void, RetrieveResult> {
        @Override
        public void onPreExecute() {
            onRetrieveBegin();
        }

        @Override
        public RetrieveResult doInBackground(Void... params) {
        	// Locals hold the running sums; the shared fields are written only after the loop
        	// completes.
        	try {
                double totalPaid = 0.00;
                double totalInterest = 0.00;
                double saleTax = 0.00;
                
                // calculate sale tax
				if(entry.saleTax > 0) {
					// A zero or negative rate adds no tax here.
					saleTax = (entry.saleTax * entry.amount)/100;
				}
				
				// calculate loan principal
				double loanPrincipal = entry.amount - (entry.downpayment + entry.tradevalue) + saleTax;
				
				// number of monthly payments
				int numpay = entry.months;

				// retrieve interest
				double interest = entry.interest;
				
				// convert to monthly interest
				double monthlyIntrest = interest/100/12;

				// calculate monthly payment
				/*
				P=loan amount
				r=monthly interest rate
				n=number of monthly payments
				With no interest the principal is split evenly.
				*/	
				double monthlypayment = monthlyIntrest == 0 ? loanPrincipal / numpay
						: (loanPrincipal * monthlyIntrest)/(1-Math.pow(1 +monthlyIntrest, -numpay));

				// The payment above is the annuity amount, so for 10000 at 12% over 12 months (r =
				// 0.01) it is 100 / (1 - 1.01^-12), about 888.49.
				double interestPaid = 0.00;
				double principalPaid = 0.00;
				double endbalance = 0.00;
				double startbalance = loanPrincipal;
				
				// With months at zero the loop adds no rows and monthlyTotal stays unset.
				for(int month = 1; month <=numpay; month++){
					Entry row = new Entry();
					// The balance column records the balance before this month's payment.
					row.balance = convert(startbalance);
					// This month's interest on the opening balance. At 12% a year the monthly rate
					// is 0.01, so 10000.00 owed gives 100.00 interest.
					interestPaid = monthlyIntrest * startbalance;
					// The fixed payment less interest is what reduces the balance. In the 888.49
					// example, 788.49 of month one goes to principal, leaving 9211.51.
					principalPaid = monthlypayment - interestPaid;
					endbalance = (startbalance - principalPaid);
					// The closing balance carries into the next month's opening balance.
					startbalance = endbalance;
					row.month = month+"";
					row.interest = convert(interestPaid);
					row.reduction = convert(principalPaid);
					row.principle = convert(endbalance);
					entryList.add(row);
					// The check comes after the append, so a cancelled run can leave a partial
					// list while returning CANCELLED.
					if (isCancelled()) {
						return RetrieveResult.CANCELLED;
					}
					
					// Only the first month sets the displayed payment; every month's payment
					// equals monthlypayment anyway.
					if(monthlyTotal == null) {
						monthlyTotal = convert(interestPaid + principalPaid);
					}
					
					// Interest plus principal is the payment, so the total is roughly payment
					// times months and the interest total is that less the principal.
					totalPaid = totalPaid + (interestPaid + principalPaid);
					
					totalInterest = totalInterest + interestPaid;
				}
				// Set only when the loop finishes, so a cancelled run leaves these null.
				amtTotal = convert(totalPaid);
				amtInterest = convert(totalInterest);
	        } catch (Exception e) {
	        	e.printStackTrace();
	            // Any exception during the calculation is reported as NETWORK_ERROR, which skips
	            // the table.
	            return RetrieveResult.NETWORK_ERROR;
	        } 
	        // A cancel that arrives after the loop still turns the result into CANCELLED.
	        return isCancelled() ? RetrieveResult.CANCELLED : RetrieveResult.OK;
	    }
        

        @Override
        public void onPostExecute(RetrieveResult result) {
            
            // Only a finished, uncancelled pass builds the views; onRetrieveEnd then runs in every
            // case.
            if (result == RetrieveResult.OK) {
                //success
            	calculateBalance();
            }
            onRetrieveEnd();
        }
    }
}
