/*
 * Tests the car depreciation calculator, which reports a low, medium and high rate of loss over
 * the years owned, once for a new car with the mail and once for one already two years old.
 */
package com.drabetra.autocalculator.cardepr;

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
public class DepreciationTest {

	private static final int[] INPUTS = { R.id.car_price, R.id.Current_Vehicle_Age,
			R.id.Time_Vehicle_Owned };
	private static final int[] FIGURES = { R.id.Final_Vehicle_Age, R.id.First_Year_Depreciation,
			R.id.Total_Depreciation, R.id.First_Year_Depreciation_1, R.id.Total_Depreciation_1,
			R.id.First_Year_Depreciation_2, R.id.Total_Depreciation_2 };

	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * Low rate: 20000 x (1 - 0.82 x 0.89 x 0.89) = 7009.56; high rate: 20000 x (1 - 0.72 x 0.8 x
	 * 0.8) = 10784.00.
	 */
	@Test
	public void newCarLosesMoreInItsFirstYearAndIsMailed() throws Exception {
		// A new car loses 18%, 23% or 28% in its first year, then 11%, 15% or 20% a year.
		Activity report = report(new String[] { "20000", "0", "3" },
				"3.00", "3600.00", "7009.56", "4600.00", "8873.50", "5600.00", "10784.00");
		Intent mail = Flow.mail(report);
		assertEquals("Car Depreciation Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Final Vehicle Age : 3.00\n"));
		// Each rate's two figures follow its heading line in the mail.
		assertTrue(body, body.contains("High Rate of Depreciation\n"
				+ "First Year Depreciation : 5600.00\nTotal Depreciation : 10784.00\n"));
	}

	/**
	 * Final age is 2 + 3 = 5; low rate 20000 x (1 - 0.89 x 0.89 x 0.89) = 5900.62.
	 */
	@Test
	public void olderCarLosesTheYearlyRateFromTheStart() throws Exception {
		// A car already 2 years old loses 11%, 15% or 20% every year.
		report(new String[] { "20000", "2", "3" },
				"5.00", "2200.00", "5900.62", "3000.00", "7717.50", "4000.00", "9760.00");
	}
}
