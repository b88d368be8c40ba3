/*
 * Works out and shows, side by side, what it costs to own a new car and a used car bought on a
 * loan, using inputs passed in the launching intent. onCreate finds the result views and calls
 * calculateBalance. calculateBalance reads each car's price, down payment, yearly rate, term in
 * years, monthly maintenance and years owned. With pmt and ipmt it derives the payment, the
 * balance left, depreciation, interest and the totals, and writes each one through convert. The
 * email button runs sendEmail, which repeats the same arithmetic and shares the figures as plain
 * text. Both paths depend on data and twoDec being set first.
 */
package com.drabetra.autocalculator.newused;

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
	/**
	 * Input values read by key in both calculateBalance and sendEmail; comes from the intent extra
	 * stored under EXTRA.
	 */
	private Bundle data;
	/**
	 * Key the caller must use for the input bundle; without it data is null and the first
	 * getDouble fails.
	 */
	private static final String EXTRA = "extra";
	private Intent paymentEntry;
	/**
	 * Result cells, one per figure for each car, filled once by calculateBalance.
	 */
	private TextView newNetAmountFinanced, newMonthlyPayment, newRemainingPrincipal,
			newFirstYearDepreciation, newTotalDepreciation,
			newTotalInterestPaid, newTotalMaintenanceCosts,
			newTotalCostofOwnership, newCostofOwnership, oldNetAmountFinanced,
			oldMonthlyPayment, oldRemainingPrincipal,
			oldFirstYearDepreciation, oldTotalDepreciation,
			oldTotalInterestPaid, oldTotalMaintenanceCosts,
			oldTotalCostofOwnership, oldCostofOwnership;

	/**
	 * Format with exactly two decimals and no grouping, so 1234.5 shows as 1234.50.
	 */
	DecimalFormat twoDec;
	TableLayout layout;

	/**
	 * Truncates toward negative infinity at two decimals: 12.349 gives 12.34, and -1.231 gives
	 * -1.24.
	 */
	public static double floor(double x) {
		return Math.floor( x * Math.pow( 10, 2 )) / Math.pow( 10, 2);
	}

	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

		super.onCreate( savedInstanceState );

		setContentView( R.layout.new_used_report_layout );

		// The banner view is looked up after setContentView, since it only exists once the layout
		// is inflated.
		InMobiBanner bannerAd = (InMobiBanner) findViewById( R.id.banner ); 
			    bannerAd.load();

		paymentEntry = getIntent();
		// Missing keys in this bundle read as 0.0 through Bundle.getDouble.
		data = paymentEntry.getBundleExtra( EXTRA );

		newNetAmountFinanced = (TextView) findViewById( R.id.newNetAmountFinanced );
		newMonthlyPayment = (TextView) findViewById( R.id.newMonthlyPayment );
		newRemainingPrincipal = (TextView) findViewById( R.id.newRemainingPrincipal );
		newFirstYearDepreciation = (TextView) findViewById( R.id.newFirstYearDepreciation );
		newTotalDepreciation = (TextView) findViewById( R.id.newTotalDepreciation );
		newTotalInterestPaid = (TextView) findViewById( R.id.newTotalInterestPaid );
		newTotalMaintenanceCosts = (TextView) findViewById( R.id.newTotalMaintenanceCosts );
		newTotalCostofOwnership = (TextView) findViewById( R.id.newTotalCostofOwnership );
		newCostofOwnership = (TextView) findViewById( R.id.newCostofOwnership );

		oldNetAmountFinanced = (TextView) findViewById( R.id.oldNetAmountFinanced );
		oldMonthlyPayment = (TextView) findViewById( R.id.oldMonthlyPayment );
		oldRemainingPrincipal = (TextView) findViewById( R.id.oldRemainingPrincipal );
		oldFirstYearDepreciation = (TextView) findViewById( R.id.oldFirstYearDepreciation );
		oldTotalDepreciation = (TextView) findViewById( R.id.oldTotalDepreciation );
		oldTotalInterestPaid = (TextView) findViewById( R.id.oldTotalInterestPaid );
		oldTotalMaintenanceCosts = (TextView) findViewById( R.id.oldTotalMaintenanceCosts );
		oldTotalCostofOwnership = (TextView) findViewById( R.id.oldTotalCostofOwnership );
		oldCostofOwnership = (TextView) findViewById( R.id.oldCostofOwnership );

		Button email = (Button) findViewById( R.id.email );
		email.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendEmail();
				
			}
		} );

		twoDec = new DecimalFormat( "0.00" );
		// Runs after twoDec is set, because convert uses it for every cell.
		calculateBalance();
	}

	/**
	 * Computes the new-car column and then the used-car column, following the same steps and the
	 * same formulas as sendEmail. The two must be changed together or the screen and the emailed
	 * text will disagree.
	 */
	private void calculateBalance() {
		double newPurchasePrice = data.getDouble( "newPurchasePrice" );
		double newDownPayment = data.getDouble( "newDownPayment" );
		double newInterestRate = data.getDouble( "newInterestRate" );
		double newTermOfLoan = data.getDouble( "newTermOfLoan" );
		double newMaintenanceCost = data.getDouble( "newMaintenanceCost" );
		double newYearsOfOwnership = data.getDouble( "newYearsOfOwnership" );

		// Amount borrowed; can be zero or negative if the down payment covers the price.
		double newNetFinanced = newPurchasePrice - newDownPayment;
		// The yearly rate becomes a monthly rate over 12 × term months. The principal is negated
		// because pmt returns the payment with the opposite sign, so the result here is positive:
		// 10000 at 0.06 over 5 years gives about 193.33.
		double newPayment = pmt( (newInterestRate / 12), (12 * newTermOfLoan),
				newNetFinanced * -1, 0, 0 );

		double newPrincipalRemaining = 0;

		// Owning the car at least as long as the loan runs means it has been paid off.
		if (newYearsOfOwnership >= newTermOfLoan ) {
			newPrincipalRemaining = 0;
		} else if (newInterestRate == 0) {
			// With no interest what is owed falls by the same payment each month.
			newPrincipalRemaining = newNetFinanced - 12 * newYearsOfOwnership * newPayment;
		} else {
			// ipmt gives the interest charged in the first month after ownership ends, which is
			// the balance at that point times the monthly rate. Dividing by rate/12 recovers that
			// balance, so 40 of interest at 0.06 means a balance of 8000. If nothing was financed,
			// ipmt returns 0 and so does this balance.
			newPrincipalRemaining = ipmt( (newInterestRate / 12),
					(12 * newYearsOfOwnership) + 1,
					12 * newTermOfLoan, newNetFinanced, 0, 0 ) * -1;
			newPrincipalRemaining = newPrincipalRemaining / newInterestRate;
			newPrincipalRemaining = newPrincipalRemaining * 12;
		}

		// First-year loss for a new car is 23% of the price.
		double newFirstDepr = newPurchasePrice - (newPurchasePrice * 0.77);

		// Simplifies to price − 0.77 × price × 0.85^(years − 1), so 23% is lost in year one and
		// 15% of the remaining value in each later year. For 30000 over 3 years: 30000 − 23100 ×
		// 0.7225 = 13310.25.
		double newTotalDepr = (newFirstDepr + newPurchasePrice)
				- newFirstDepr
				- ( (newPurchasePrice - newFirstDepr) * Math.pow( 0.85,
						newYearsOfOwnership - 1 ));

		double newTotalInterest = 0;

		// Interest is payments made minus principal repaid. When ownership outlasts the loan, only
		// 12 × term payments are counted and the balance is 0. At years equal to term, both
		// branches agree.
		if ( newYearsOfOwnership <=  newTermOfLoan ) {
			newTotalInterest = ( (12 * newYearsOfOwnership) * newPayment)
					- ( newNetFinanced - newPrincipalRemaining );
		} else {
			newTotalInterest = ( (12 * newTermOfLoan) * newPayment)
					- ( newNetFinanced - newPrincipalRemaining );
		}

		// Maintenance input is taken as a monthly amount.
		double newTotalMaint = (12 * newMaintenanceCost) * newYearsOfOwnership;

		double newTotalOwnership = newTotalDepr
				+ newTotalInterest + newTotalMaint;

		// Spread over every month owned; zero years owned makes this infinite or NaN.
		double newOwnershipCost = newTotalOwnership
				/ (12 * newYearsOfOwnership);

		newNetAmountFinanced.setText( convert( newNetFinanced ));
		newMonthlyPayment.setText( convert( newPayment ) );
		newRemainingPrincipal.setText( convert( newPrincipalRemaining ));
		newFirstYearDepreciation.setText(convert(  newFirstDepr )		);
		newTotalDepreciation.setText( convert( newTotalDepr ));
		newTotalInterestPaid.setText( convert( newTotalInterest ));
		newTotalMaintenanceCosts.setText( convert( newTotalMaint ) );
		newTotalCostofOwnership.setText( convert( newTotalOwnership ));
		newCostofOwnership.setText( convert( newOwnershipCost ) );

		// Used car, same steps; only the depreciation model differs.
		double oldPurchasePrice = data.getDouble( "oldPurchasePrice" );
		double oldDownPayment = data.getDouble( "oldDownPayment" );
		double oldInterestRate = data.getDouble( "oldInterestRate" );
		double oldTermOfLoan = data.getDouble( "oldTermOfLoan" );
		double oldMaintenanceCost = data.getDouble( "oldMaintenanceCost" );
		double oldYearsOfOwnership = data.getDouble( "oldYearsOfOwnership" );

		double oldNetFinanced = oldPurchasePrice - oldDownPayment;
		double oldPayment = pmt( (oldInterestRate / 12), (12 * oldTermOfLoan),
				oldNetFinanced * -1, 0, 0 );

		double oldPrincipalRemaining = 0;

		if (oldYearsOfOwnership >= oldTermOfLoan) {
			oldPrincipalRemaining = 0;
		} else if (oldInterestRate == 0) {
			oldPrincipalRemaining = oldNetFinanced - 12 * oldYearsOfOwnership * oldPayment;
		} else {
			oldPrincipalRemaining = ipmt( (oldInterestRate / 12),
					(12 * oldYearsOfOwnership) + 1,
					12 * oldTermOfLoan, oldNetFinanced, 0, 0 ) * -1;
			oldPrincipalRemaining = oldPrincipalRemaining / oldInterestRate;
			oldPrincipalRemaining = oldPrincipalRemaining * 12;
		}

		// First-year loss for a used car is 15% of the price.
		double oldFirstDepr = oldPurchasePrice - ( oldPurchasePrice * 0.85 );

		// Loses 15% of the remaining value every year from the start: 15000 over 3 years gives
		// 15000 − 15000 × 0.614125 = 5788.13.
		double oldTotalDepr = oldPurchasePrice
				- ( oldPurchasePrice * Math.pow( 0.85, oldYearsOfOwnership ));

		double oldTotalInterest = 0;

		if ( oldYearsOfOwnership <=  oldTermOfLoan) {
			oldTotalInterest = ( (12 * oldYearsOfOwnership) * oldPayment)
					- ( oldNetFinanced - oldPrincipalRemaining );
		} else {
			oldTotalInterest = ( (12 * oldTermOfLoan) * oldPayment)
					- ( oldNetFinanced - oldPrincipalRemaining );
		}

		double oldTotalMaint = (12 * oldMaintenanceCost) * oldYearsOfOwnership;

		double oldTotalOwnership = oldTotalDepr + oldTotalInterest
				+ oldTotalMaint;

		double oldOwnershipCost = oldTotalOwnership
				/ (12 * oldYearsOfOwnership);

		oldNetAmountFinanced.setText( convert( oldNetFinanced ));
		oldMonthlyPayment.setText( convert( oldPayment ) );
		oldRemainingPrincipal.setText( convert( oldPrincipalRemaining ));
		oldFirstYearDepreciation.setText(convert(  oldFirstDepr )		);
		oldTotalDepreciation.setText( convert( oldTotalDepr ));
		oldTotalInterestPaid.setText( convert( oldTotalInterest ));
		oldTotalMaintenanceCosts.setText( convert( oldTotalMaint ) );
		oldTotalCostofOwnership.setText( convert( oldTotalOwnership ));
		oldCostofOwnership.setText( convert( oldOwnershipCost ) );

	}
	/**
	 * Recomputes every figure from data rather than reading the screen cells, then builds a
	 * plain-text report. The report goes to whichever app the user picks to send it.
	 */
	private void sendEmail() {

		double newPurchasePrice = data.getDouble( "newPurchasePrice" );
		double newDownPayment = data.getDouble( "newDownPayment" );
		double newInterestRate = data.getDouble( "newInterestRate" );
		double newTermOfLoan = data.getDouble( "newTermOfLoan" );
		double newMaintenanceCost = data.getDouble( "newMaintenanceCost" );
		double newYearsOfOwnership = data.getDouble( "newYearsOfOwnership" );

		double newNetFinanced = newPurchasePrice - newDownPayment;
		double newPayment = pmt( (newInterestRate / 12), (12 * newTermOfLoan),
				newNetFinanced * -1, 0, 0 );

		double newPrincipalRemaining = 0;

		if (newYearsOfOwnership >= newTermOfLoan) {
			newPrincipalRemaining = 0;
		} else if (newInterestRate == 0) {
			newPrincipalRemaining = newNetFinanced - 12 * newYearsOfOwnership * newPayment;
		} else {
			newPrincipalRemaining = ipmt( (newInterestRate / 12),
					(12 * newYearsOfOwnership) + 1,
					12 * newTermOfLoan, newNetFinanced, 0, 0 ) * -1;
			newPrincipalRemaining = newPrincipalRemaining / newInterestRate;
			newPrincipalRemaining = newPrincipalRemaining * 12;
		}

		double newFirstDepr = newPurchasePrice - (newPurchasePrice * 0.77);

		double newTotalDepr = (newFirstDepr + newPurchasePrice)
				- newFirstDepr
				- ( (newPurchasePrice - newFirstDepr) * Math.pow( 0.85,
						newYearsOfOwnership - 1 ));

		double newTotalInterest = 0;

		if ( newYearsOfOwnership <=  newTermOfLoan ) {
			newTotalInterest = ( (12 * newYearsOfOwnership) * newPayment)
					- ( newNetFinanced - newPrincipalRemaining );
		} else {
			newTotalInterest = ( (12 * newTermOfLoan) * newPayment)
					- ( newNetFinanced - newPrincipalRemaining );
		}

		double newTotalMaint = (12 * newMaintenanceCost) * newYearsOfOwnership;

		double newTotalOwnership = newTotalDepr
				+ newTotalInterest + newTotalMaint;

		double newOwnershipCost = newTotalOwnership
				/ (12 * newYearsOfOwnership);

		// Report lines are built as "label : value", with a blank line after each car's block.
		StringBuffer buf = new StringBuffer();

		buf.append( "New or Used Car Calculator" ).append( "\n" );
		buf.append( "------------------------------" ).append( "\n\n" );
		buf.append( "For a New car" ).append( "\n" );
		buf.append( "Amount Financed : " ).append( convert( newNetFinanced )).append("\n");
		buf.append( "Monthly Payment : " ).append( convert( newPayment )).append("\n");
		buf.append( "Remaining Principal : " ).append( convert( newPrincipalRemaining )).append("\n");
		buf.append( "First Year Depreciation : " ).append( convert( newFirstDepr )).append("\n");
		buf.append( "Total Depreciation : " ).append( convert( newTotalDepr )).append("\n");
		buf.append( "Total Interest Paid : " ).append( convert( newTotalInterest )).append("\n");
		buf.append( "Total Maintenance Cost : ").append(  convert( newTotalMaint )).append("\n");
		buf.append( "Total Cost of Ownership : " ).append( convert( newTotalOwnership )).append("\n");
		buf.append( "Cost of Ownership : " ).append( convert( newOwnershipCost)).append("\n\n");

		double oldPurchasePrice = data.getDouble( "oldPurchasePrice" );
		double oldDownPayment = data.getDouble( "oldDownPayment" );
		double oldInterestRate = data.getDouble( "oldInterestRate" );
		double oldTermOfLoan = data.getDouble( "oldTermOfLoan" );
		double oldMaintenanceCost = data.getDouble( "oldMaintenanceCost" );
		double oldYearsOfOwnership = data.getDouble( "oldYearsOfOwnership" );

		double oldNetFinanced = oldPurchasePrice - oldDownPayment;
		double oldPayment = pmt( (oldInterestRate / 12), (12 * oldTermOfLoan),
				oldNetFinanced * -1, 0, 0 );

		double oldPrincipalRemaining = 0;

		if (oldYearsOfOwnership >= oldTermOfLoan) {
			oldPrincipalRemaining = 0;
		} else if (oldInterestRate == 0) {
			oldPrincipalRemaining = oldNetFinanced - 12 * oldYearsOfOwnership * oldPayment;
		} else {
			oldPrincipalRemaining = ipmt( (oldInterestRate / 12),
					(12 * oldYearsOfOwnership) + 1,
					12 * oldTermOfLoan, oldNetFinanced, 0, 0 ) * -1;
			oldPrincipalRemaining = oldPrincipalRemaining / oldInterestRate;
			oldPrincipalRemaining = oldPrincipalRemaining * 12;
		}

		double oldFirstDepr = oldPurchasePrice - ( oldPurchasePrice * 0.85 );

		double oldTotalDepr = oldPurchasePrice
				- ( oldPurchasePrice * Math.pow( 0.85, oldYearsOfOwnership ));

		double oldTotalInterest = 0;

		if ( oldYearsOfOwnership <=  oldTermOfLoan) {
			oldTotalInterest = ( (12 * oldYearsOfOwnership) * oldPayment)
					- ( oldNetFinanced - oldPrincipalRemaining );
		} else {
			oldTotalInterest = ( (12 * oldTermOfLoan) * oldPayment)
					- ( oldNetFinanced - oldPrincipalRemaining );
		}

		double oldTotalMaint = (12 * oldMaintenanceCost) * oldYearsOfOwnership;

		double oldTotalOwnership = oldTotalDepr + oldTotalInterest
				+ oldTotalMaint;

		double oldOwnershipCost = oldTotalOwnership
				/ (12 * oldYearsOfOwnership);

		buf.append( "For a Used car" ).append( "\n" );
		buf.append( "Amount Financed : " ).append( convert( oldNetFinanced )).append("\n");
		buf.append( "Monthly Payment : " ).append( convert( oldPayment )).append("\n");
		buf.append( "Remaining Principal : " ).append( convert( oldPrincipalRemaining )).append("\n");
		buf.append( "First Year Depreciation : " ).append( convert( oldFirstDepr )).append("\n");
		buf.append( "Total Depreciation : " ).append( convert( oldTotalDepr )).append("\n");
		buf.append( "Total Interest Paid : " ).append( convert( oldTotalInterest )).append("\n");
		buf.append( "Total Maintenance Cost : ").append(  convert( oldTotalMaint )).append("\n");
		buf.append( "Total Cost of Ownership : " ).append( convert( oldTotalOwnership )).append("\n");
		buf.append( "Cost of Ownership : " ).append( convert( oldOwnershipCost)).append("\n\n");

		// ACTION_SEND with text/plain lets any app that handles shared text appear in the chooser,
		// mail apps included.
		Intent emailIntent = new Intent( Intent.ACTION_SEND );
		emailIntent.setType( "text/plain" );

		StringBuffer title = new StringBuffer();
		title.append( "New or Used Car Calculator" );
		emailIntent.putExtra( Intent.EXTRA_SUBJECT, title.toString() );
		emailIntent.putExtra( Intent.EXTRA_TEXT, buf.toString() );
		startActivity( Intent.createChooser( emailIntent, "Send mail..." ) );
	}
	/**
	 * Shows a modal message with a single button. The user cannot dismiss it any other way,
	 * because it is not cancelable.
	 */
	public void showMessage(String v) {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setMessage( "Invalid Operator : " + v )
				.setCancelable( false )
				.setNegativeButton( "Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						} );
		AlertDialog alert = builder.create();
		alert.show();
	}
	// PMT -  payment on an annuity per period
	private double pmt(double rate, double nper, double pv, double fv,
			double type) {
		// With no interest, the principal is split evenly: 12000 over 60 months is 200 a month,
		// signed opposite to pv.
		if (rate == 0) return -pv/nper;
		double pvif = Math.pow( 1 + rate, nper );
		double fvifa = (Math.pow( 1 + rate, nper ) -1) / rate;
		// Standard annuity payment; type 1 divides by (1 + rate) for payments at the start of each
		// period. For pv −10000, rate 0.005 and 60 periods: 10000 × 1.34885 / 69.77 ≈ 193.33.
		return (-pv * pvif - fv) / (fvifa * (1 + rate*(type!=0?1:0)));
	}

	/**
	 * Balance after period payments: the principal grown by (1+rate)^period plus the payments
	 * grown as an annuity. Because pmt is negative for a positive principal, the payments reduce
	 * it. rate must be nonzero here, since the code divides by it.
	 */
	private double calculate_principal2 (double starting_principal, double payment,
			double rate, double period, double type) {
		double pwr = Math.pow(1+rate, period);

		if (type == 0)
			return (starting_principal * pwr + (pwr-1)/rate*payment);
		else
			return (starting_principal * pwr + (pwr-1)/rate*payment*(1+rate));
	}

	// IPMT - interest payment for a given period
	private double ipmt(double rate, double per, double nper, double pv,
			double fv, double type) {
		boolean err = false;
		// Counts are floored, so a fractional period or term is treated as its whole part.
		per = Math.floor(per);
		nper = Math.floor(nper);
		type = Math.floor(type);
		// Inputs outside these ranges, including a nonpositive pv, give 0 instead of an interest
		// figure.
		if (rate < 0 || nper <= 0 || pv <= 0) err = true;
		if (type != 0 && type != 1) err = true;
		if (per < 1 || per > nper) err = true;
		if (err) return 0;
		if (rate == 0) return 0;
		double pmt = pmt(rate, nper, pv, fv, type);
		// Balance still owed just before period per, after per − 1 payments, or one fewer for
		// payments at the start of a period.
		double principal = calculate_principal2(pv, pmt, rate, (per-1)-type, type);
		double ip = -principal - pmt*type;
		// Interest for the period is that balance times the rate. It is returned negative for a
		// positive pv, which is why callers negate it.
		return ip * rate;
	}

	/**
	 * Every shown figure and every emailed figure passes through here, so all share one format and
	 * the default locale's decimal separator.
	 */
	private String convert(double v) {
		return twoDec.format( v ) ;
	}
}
