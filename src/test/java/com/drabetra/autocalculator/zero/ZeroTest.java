/*
 * Checks the zero-percent car loan screen, which takes a loan amount, a yearly rate and a term in
 * years. It compares the standard loan's monthly and total cost with paying the amount back at 0%.
 * One test also reads the email the report prepares.
 */
package com.drabetra.autocalculator.zero;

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
public class ZeroTest {

	private static final int[] INPUTS = { R.id.carLoanAmount, R.id.interestRate, R.id.termOfLoan };
	/**
	 * Monthly standard, monthly zero-percent and monthly saving come first, then the same three as
	 * totals.
	 */
	private static final int[] FIGURES = { R.id.standardCarLoanMonthly, R.id.zeroPercFinanceMonthly,
			R.id.savingsMonthly, R.id.standardCarLoan, R.id.zeroPercFinance,
			R.id.totalInterestSavings };

	/**
	 * The expected strings go to Flow.calculate with FIGURES and must follow the same order.
	 */
	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * The zero-percent payment is 10000 / 60 = 166.67. The savings are differences: 193.33 -
	 * 166.67 = 26.66 a month, and 11599.68 - 10000.00 = 1599.68 overall.
	 */
	@Test
	public void zeroPercentIsComparedWithAStandardLoanAndMailed() throws Exception {
		// 10000 for 5 years at 6% against 0%.
		Activity report = report(new String[] { "10000", "6", "5" },
				"193.33", "166.67", "26.66", "11599.68", "10000.00", "1599.68");
		Intent mail = Flow.mail(report);
		assertEquals("Zero Interest Car Loan Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Standard Car Loan (Monthly) : 193.33\n"));
		assertTrue(body, body.contains("Total Low Interest Saving : 1599.68\n"));
	}

	/**
	 * A blank rate makes both columns equal, so every saving reads 0.00.
	 */
	@Test
	public void blankRateSavesNothing() throws Exception {
		// With no rate the standard loan is the zero-percent one.
		report(new String[] { "10000", "", "5" },
				"166.67", "166.67", "0.00", "10000.00", "10000.00", "0.00");
	}
}
