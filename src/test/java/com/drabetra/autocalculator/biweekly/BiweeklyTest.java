/*
 * Tests the biweekly loan calculator, which sets a standard monthly payment against half of it
 * paid every two weeks and reports the shorter term and the interest saved.
 */
package com.drabetra.autocalculator.biweekly;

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
public class BiweeklyTest {

	private static final int[] INPUTS = { R.id.carLoanAmount, R.id.interestRate, R.id.termOfLoan };
	private static final int[] FIGURES = { R.id.standardCarLoan, R.id.biWeeklyCarLoanWeeks,
			R.id.termOfStdLoan, R.id.termOfBiweeklyLoan, R.id.biWeeklySavings, R.id.stdCarLoan,
			R.id.biWeeklyCarLoan, R.id.totalSavings };

	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * The 5.31 months saved are 60 - 54.69 and the 290.71 saved is 23199.36 - 22908.65; totals
	 * come from unrounded payments, so 386.66 x 60 does not give 23199.36.
	 */
	@Test
	public void biweeklyPlanIsComparedWithMonthlyAndMailed() throws Exception {
		// 20000 at 6% for 5 years; half the payment 26 times a year pays off in 54.69 months.
		Activity report = report(new String[] { "20000", "6", "5" },
				"386.66", "193.33", "60.00", "54.69", "5.31", "23199.36", "22908.65", "290.71");
		Intent mail = Flow.mail(report);
		assertEquals("Biweekly Car Loan Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Standard Car Loan ($ / Month) :386.66\n"));
		assertTrue(body, body.contains("Total Interest Savings ($):290.71\n"));
	}

	/**
	 * With no rate, 12000 is 24 half payments of 500; 24 two-week periods are 24 x 12 / 26 = 11.08
	 * months, saving 0.92.
	 */
	@Test
	public void blankRateCountsAsZeroInterest() throws Exception {
		// With no interest the plans cost the same; the biweekly one ends sooner.
		report(new String[] { "12000", "", "1" },
				"1000.00", "500.00", "12.00", "11.08", "0.92", "12000.00", "12000.00", "0.00");
	}
}
