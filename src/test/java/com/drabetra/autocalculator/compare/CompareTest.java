/*
 * Tests the loan comparison calculator, which prices one amount over two, three, four and five
 * years at a rate each, and the mail it sends.
 */
package com.drabetra.autocalculator.compare;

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
public class CompareTest {

	/**
	 * Paired with the values by index: the amount, then the rate for each term from two to five
	 * years.
	 */
	private static final int[] INPUTS = { R.id.carLoanAmount, R.id.twoyrInterestRate,
			R.id.threeyrInterestRate, R.id.fouryrInterestRate, R.id.fiveyrInterestRate };
	private static final int[] FIGURES = { R.id.twoyrMnthlyPymnt, R.id.threeyrMnthlyPymnt,
			R.id.fouryrMnthlyPymnt, R.id.fiveyrMnthlyPymnt, R.id.twoyrTotalPymnt,
			R.id.threeyrTotalPymnt, R.id.fouryrTotalPymnt, R.id.fiveyrTotalPymnt,
			R.id.twoyrTotalInterest, R.id.threeyrTotalInterest, R.id.fouryrTotalInterest,
			R.id.fiveyrTotalInterest };

	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * Each total interest is the total paid less the 10000; totals come from unrounded payments,
	 * so 299.71 x 36 gives 10789.56, not the 10789.52 shown.
	 */
	@Test
	public void fourTermsAreComparedAndMailed() throws Exception {
		// 10000 over 24 to 60 months; the blank 2-year rate counts as 0%, a plain share.
		Activity report = report(new String[] { "10000", "", "5", "6", "7" },
				"416.67", "299.71", "234.85", "198.01", "10000.00", "10789.52", "11272.81",
						"11880.72", "0.00", "789.52", "1272.81", "1880.72");
		Intent mail = Flow.mail(report);
		assertEquals("Car Loan Comparison Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Rates are echoed with two decimals, so 5 mails as 5.00.
		assertTrue(body, body.contains("Annual Interest Rate - 3 Year Loan (%) :5.00\n"));
		assertTrue(body, body.contains("5 Year Car Loan ($ / Month) :198.01\n"));
	}
}
