/*
 * Tests the gas mileage calculator, which works out miles driven, mileage and fuel cost per mile,
 * month and year, and mails them.
 */
package com.drabetra.autocalculator.gas;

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
public class GasTest {

	/**
	 * Start and end odometer, gallons used, price per gallon and miles a year, paired with the
	 * values by index.
	 */
	private static final int[] INPUTS = { R.id.odometer_start, R.id.odometer_end, R.id.Gas_used,
			R.id.Price, R.id.miles };
	private static final int[] FIGURES = { R.id.Miles_traveled, R.id.fuel_mileage, R.id.fuel_cost,
			R.id.fuel_cost_month, R.id.fuel_cost_year };

	private static Activity report(String[] values, String... expected) throws Exception {
		return Flow.calculate(LoanCalcActivity.class, INPUTS, values, FIGURES, expected);
	}

	/**
	 * Per mile 3.50 / 30 = 0.1167 shows as 0.12, yet the year uses the unrounded figure: 12000 /
	 * 30 x 3.50 = 1400.00, and 1400 / 12 = 116.67 a month.
	 */
	@Test
	public void mileageAndCostsAreShownAndMailed() throws Exception {
		// 300 miles on 10 gallons at 3.50: 30 miles a gallon, 12000 miles a year.
		Activity report = report(new String[] { "10000", "10300", "10", "3.5", "12000" },
				"300.00", "30.00", "0.12", "116.67", "1400.00");
		Intent mail = Flow.mail(report);
		assertEquals("Gas Mileage Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Fuel Mileage (Miles per Gallon) : 30.00\n"));
		assertTrue(body, body.contains("Fuel Cost per Year : 1400.00\n"));
	}
}
