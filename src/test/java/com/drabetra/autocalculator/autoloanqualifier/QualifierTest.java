/*
 * Tests the auto loan qualifier, which works back from a monthly payment to the car price it
 * covers, once at 6% with the mail and once with the rate left blank.
 */
package com.drabetra.autocalculator.autoloanqualifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drabetra.autocalculator.Flow;
import com.drabetra.autocalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QualifierTest {

	/**
	 * Paired with the values by index: payment, trade-in, amount owed on the trade, down payment,
	 * rate, term in years and tax rate.
	 */
	private static final int[] INPUTS = { R.id.desired_monthly_payment, R.id.trade_in_allowance,
			R.id.amt_owned_trade, R.id.down_payment, R.id.interest_rate, R.id.terms,
			R.id.sales_tax };
	private static final int[] FIGURES = { R.id.Car_Loan_Financing, R.id.Net_Cash_Front,
			R.id.Total_Financing, R.id.Price_New_Car, R.id.Sales_Tax };

	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * Cash up front is 3000 - 1000 + 2000 = 4000, added to the 15517.67 financed for 19517.67 in
	 * all.
	 */
	@Test
	public void qualifierShowsWhatThePaymentBuysAndMailsIt() throws Exception {
		// 300 a month for 5 years at 6% repays 15517.67; tax is 8% of the financing less the trade-in.
		Activity report = report(new String[] { "300", "3000", "1000", "2000", "6", "5", "8" },
				"15517.67", "4000.00", "19517.67", "18196.25", "1321.41");
		Intent mail = Flow.mail(report);
		assertEquals("Auto Loan Qualifier Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Car Loan Financing : 15517.67\n"));
		assertTrue(body, body.contains("Sales Tax : 1321.41\n"));
	}

	/**
	 * A blank rate is taken as 0%: 18000 + 4000 = 22000; tax 8% of (22000 - 3000) = 1520; price
	 * 22000 - 1520 = 20480.
	 */
	@Test
	public void blankRateCountsAsZeroInterest() throws Exception {
		// With no rate, 60 payments of 300 finance 18000.
		report(new String[] { "300", "3000", "1000", "2000", "", "5", "8" },
				"18000.00", "4000.00", "22000.00", "20480.00", "1520.00");
	}
}
