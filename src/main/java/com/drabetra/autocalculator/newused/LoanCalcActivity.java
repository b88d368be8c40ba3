/*
 * Gathers loan figures for a new vehicle and an old one, then hands them to ReportActivity.
 * Tapping any of the twelve field rows opens InputTextActivity with a request code for that field.
 * onActivityResult writes the returned string into the matching TextView, so the TextViews are the
 * only place entered values live until calculate is pressed. The calculate handler reads every
 * TextView through getDouble, turns the two interest rates from percent into fractions, packs all
 * twelve values into one Bundle and starts ReportActivity with it.
 */
package com.drabetra.autocalculator.newused;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiBanner;
import com.drabetra.autocalculator.R;
import com.drabetra.autocalculator.autoleasecalc.InputTextActivity;

public class LoanCalcActivity extends Activity {

	/**
	 * Request codes for the new-vehicle fields. onActivityResult tells fields apart only by these
	 * values, so all twelve must stay distinct. They also need to be non-negative, because
	 * startActivityForResult delivers no result for a negative code.
	 */
	private int NEW_PUR_PRICE = 0;
	private int NEW_DOWN_PMNT = 1;
	private int NEW_INTR_RATE = 2;
	private int NEW_TRM_LOAN  = 3;
	private int NEW_MAINTAIN_COST = 4;
	private int NEW_YR_OWNERSHP   = 5;
	
	/**
	 * The old-vehicle codes continue from 6 to 11, so they never collide with the new-vehicle
	 * codes 0 to 5.
	 */
	private int OLD_PUR_PRICE = 6;
	private int OLD_DOWN_PMNT = 7;
	private int OLD_INTR_RATE = 8;
	private int OLD_TRM_LOAN  = 9;
	private int OLD_MAINTAIN_COST = 10;
	private int OLD_YR_OWNERSHP   = 11;
	
	/**
	 * Created once in onCreate and reused on every calculate press. Each press rewrites all twelve
	 * keys, so no value from an earlier press survives into the next report.
	 */
	private Intent paymentEntry;
	private Bundle bund;
	/**
	 * The bundle is attached to the intent under this key, so whatever reads the intent has to use
	 * the same name.
	 */
	private static final String EXTRA = "extra";
	TextView newPurchasePrice, newDownPayment, newInterestRate, newTermOfLoan;
	TextView newMaintenanceCost, newYearsOfOwnership;
	TextView oldPurchasePrice, oldDownPayment, oldInterestRate, oldTermOfLoan;
	TextView oldMaintenanceCost, oldYearsOfOwnership;
	
	LinearLayout newPurchasePriceLayer, newDownPaymentLayer, newInterestRateLayer, newTermOfLoanLayer;
	LinearLayout newMaintenanceCostLayer, newYearsOfOwnershipLayer;
	LinearLayout oldPurchasePriceLayer, oldDownPaymentLayer, oldInterestRateLayer, oldTermOfLoanLayer;
	LinearLayout oldMaintenanceCostLayer, oldYearsOfOwnershipLayer;
	
	Button calculate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws. Both
        // window calls are therefore made ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_used_loan_calc_layout);
        // Requests the banner ad as soon as the layout exists. The cast assumes R.id.banner is an
        // InMobiBanner in this layout.
        InMobiBanner bannerAd = (InMobiBanner)findViewById(R.id.banner);
        bannerAd.load();

        // Built once, so each calculate press relaunches the same ReportActivity intent with a
        // refreshed bundle.
        paymentEntry  = new Intent(this, ReportActivity.class);
   		bund = new Bundle();
    	newPurchasePrice = (TextView)findViewById(R.id.newPurchasePrice);
    	newDownPayment   = (TextView)findViewById(R.id.newDownPayment);
    	newInterestRate  = (TextView)findViewById(R.id.newInterestRate);
    	newTermOfLoan    = (TextView)findViewById(R.id.newTermOfLoan);
    	newMaintenanceCost = (TextView)findViewById(R.id.newMaintenanceCost);
    	newYearsOfOwnership   = (TextView)findViewById(R.id.newYearsOfOwnership);
    	
    	oldPurchasePrice = (TextView)findViewById(R.id.oldPurchasePrice);
    	oldDownPayment   = (TextView)findViewById(R.id.oldDownPayment);
    	oldInterestRate  = (TextView)findViewById(R.id.oldInterestRate);
    	oldTermOfLoan    = (TextView)findViewById(R.id.oldTermOfLoan);
    	oldMaintenanceCost = (TextView)findViewById(R.id.oldMaintenanceCost);
    	oldYearsOfOwnership   = (TextView)findViewById(R.id.oldYearsOfOwnership);
    	
    	calculate = (Button)findViewById(R.id.calculate_now);
    	calculate.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {
		    	// Each TextView is parsed at press time, so a blank or malformed field is sent as
		    	// 0 rather than blocking the launch.
		    	bund.putDouble("newPurchasePrice", getDouble(newPurchasePrice));
		    	bund.putDouble("newDownPayment", getDouble(newDownPayment));
		    	// Rates are entered as percentages and stored as fractions. For example, a field
		    	// showing "6.5" parses to 6.5 and is stored as 0.065. The term, maintenance and
		    	// ownership values are stored exactly as parsed.
		    	bund.putDouble("newInterestRate", getDouble(newInterestRate)/100);
		    	bund.putDouble("newTermOfLoan",   getDouble(newTermOfLoan));
		    	bund.putDouble("newMaintenanceCost",   getDouble(newMaintenanceCost));
		    	bund.putDouble("newYearsOfOwnership",   getDouble(newYearsOfOwnership));
		    	
		    	bund.putDouble("oldPurchasePrice", getDouble(oldPurchasePrice));
		    	bund.putDouble("oldDownPayment", getDouble(oldDownPayment));
		    	bund.putDouble("oldInterestRate", getDouble(oldInterestRate)/100);
		    	bund.putDouble("oldTermOfLoan",   getDouble(oldTermOfLoan));
		    	bund.putDouble("oldMaintenanceCost",   getDouble(oldMaintenanceCost));
		    	bund.putDouble("oldYearsOfOwnership",   getDouble(oldYearsOfOwnership));				
		    	// The same Bundle object is re-attached on every press. The values it holds always
		    	// reflect the latest putDouble calls.
		    	paymentEntry.putExtra(EXTRA, bund);
		    	startActivity(paymentEntry);	
			}
		});
		
    	// Each row click launches InputTextActivity with no extras, so the input screen does not
    	// receive the field's current value. Only the request code records which field the answer
    	// belongs to.
    	newPurchasePriceLayer = (LinearLayout)findViewById(R.id.newPurchasePriceLayer);
    	newPurchasePriceLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				// NEW_PUR_PRICE is 0. This is a valid request code because only negative codes
				// suppress the result.
				startActivityForResult(intent, NEW_PUR_PRICE);
			}
		});
		
		newDownPaymentLayer = (LinearLayout)findViewById(R.id.newDownPaymentLayer);
    	newDownPaymentLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, NEW_DOWN_PMNT);
			}
		});
    	
    	newInterestRateLayer = (LinearLayout)findViewById(R.id.newInterestRateLayer);
    	newInterestRateLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, NEW_INTR_RATE);
			}
		});
    	
    	newTermOfLoanLayer = (LinearLayout)findViewById(R.id.newTermOfLoanLayer);
    	newTermOfLoanLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, NEW_TRM_LOAN);
			}
		});
    	
    	newMaintenanceCostLayer = (LinearLayout)findViewById(R.id.newMaintenanceCostLayer);
    	newMaintenanceCostLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			   Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
			   startActivityForResult(intent, NEW_MAINTAIN_COST);
			}
		});
    	
		newYearsOfOwnershipLayer = (LinearLayout)findViewById(R.id.newYearsOfOwnershipLayer);
		// The remaining rows follow the same pattern. They differ only in the layout they are
		// attached to and the request code they pass.
		newYearsOfOwnershipLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, NEW_YR_OWNERSHP);
			}
		});
		
    	oldPurchasePriceLayer = (LinearLayout)findViewById(R.id.oldPurchasePriceLayer);
    	oldPurchasePriceLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, OLD_PUR_PRICE);
			}
		});
		
		oldDownPaymentLayer = (LinearLayout)findViewById(R.id.oldDownPaymentLayer);
		oldDownPaymentLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, OLD_DOWN_PMNT);
			}
		});
    	
    	oldInterestRateLayer = (LinearLayout)findViewById(R.id.oldInterestRateLayer);
    	oldInterestRateLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, OLD_INTR_RATE);
			}
		});
    	
    	oldTermOfLoanLayer = (LinearLayout)findViewById(R.id.oldTermOfLoanLayer);
    	oldTermOfLoanLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, OLD_TRM_LOAN);
			}
		});
    	
    	oldMaintenanceCostLayer = (LinearLayout)findViewById(R.id.oldMaintenanceCostLayer);
    	oldMaintenanceCostLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			   Intent intent   = new Intent(LoanCalcActivity.this, InputTextActivity.class);
			   startActivityForResult(intent, OLD_MAINTAIN_COST);
			}
		});
    	
		// This is the last row, so all twelve codes from 0 to 11 can now reach onActivityResult.
		oldYearsOfOwnershipLayer = (LinearLayout)findViewById(R.id.oldYearsOfOwnershipLayer);
		oldYearsOfOwnershipLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoanCalcActivity.this, InputTextActivity.class);
				startActivityForResult(intent, OLD_YR_OWNERSHP);
			}
		});
    }
    
  	/**
  	 * Shows a modal alert with the given number appended to the message. setCancelable(false)
  	 * means the back key cannot dismiss it, so the Ok button, which cancels the dialog, is the
  	 * only way out.
  	 */
  	public void showMessage(double input_num){
   	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
   	  builder.setMessage("Invalid Operator : " + input_num)  
     		 	 .setCancelable(false)
     		 	 .setNegativeButton("Ok", new DialogInterface.OnClickListener(){
   			 	public void onClick(DialogInterface dialog, int id){
   				 	dialog.cancel();
                }
     	   	  }); 
   	   // create() must come after all builder settings, because later builder changes do not
   	   // affect an already created dialog.
   	   AlertDialog alert = builder.create();
   	   alert.show();
     }
    
  	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       // A result is applied whenever an intent comes back; resultCode is not consulted. When the
       // input screen returns no intent, for example after backing out, the field keeps its
       // previous text.
       if(data != null) {
            // Dispatch is by request code only. A code outside 0 to 11 matches no branch and
            // changes nothing.
            if(requestCode == NEW_PUR_PRICE) {
               newPurchasePrice.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(NEW_DOWN_PMNT == requestCode) {
               newDownPayment.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(NEW_INTR_RATE == requestCode) {
               newInterestRate.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(NEW_TRM_LOAN == requestCode) {
               newTermOfLoan.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }  else if(NEW_MAINTAIN_COST == requestCode) {
               newMaintenanceCost.setText(data.getStringExtra(InputTextActivity.EXTRA));
            } else if(NEW_YR_OWNERSHP == requestCode) {
               newYearsOfOwnership.setText(data.getStringExtra(InputTextActivity.EXTRA));
            } else if(requestCode == OLD_PUR_PRICE) {
               oldPurchasePrice.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(OLD_DOWN_PMNT == requestCode) {
               oldDownPayment.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(OLD_INTR_RATE == requestCode) {
              // The returned text is stored unparsed. Validation happens only later, when
              // getDouble reads it on calculate.
              oldInterestRate.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }else if(OLD_TRM_LOAN == requestCode) {
               oldTermOfLoan.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }  else if(OLD_MAINTAIN_COST == requestCode) {
              oldMaintenanceCost.setText(data.getStringExtra(InputTextActivity.EXTRA));
            } else if(OLD_YR_OWNERSHP == requestCode) {
               oldYearsOfOwnership.setText(data.getStringExtra(InputTextActivity.EXTRA));
            }
    	 }
    }
  	
  	// Empty or unparsable input counts as 0
  	private double getDouble(TextView x){
  		// y starts at 0, so empty text and every parse failure both fall through to 0.
  		double y = 0;
  		try{
  			// Double.parseDouble trims surrounding whitespace but rejects grouping commas. " 12 "
  			// yields 12, while "1,000" throws and yields 0. Text such as "NaN" parses
  			// successfully, so it is passed through as NaN rather than 0.
  			if(!TextUtils.isEmpty(x.getText().toString())){
  				y = Double.parseDouble(x.getText().toString());
   	     	 }   	       		
  		}catch(Exception e){}
  		return y;
  	}
  	
}
