/*
 * Checks the two ways into the calculators: the home screen's tiles and the names listed by the
 * splash screen. Each test taps one entry at a time and reads the intent the screen started,
 * comparing only its target class name, so the calculators themselves are never built.
 */
package com.drabetra.autocalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	/**
	 * Package prefix that each short name in the expected arrays is appended to before comparing.
	 */
	private static final String P = "com.drabetra.autocalculator.";

	@Test
	public void homeTilesOpenTheirCalculators() {
		Activity home = Flow.start(HomeActivity.class);
		// Tiles and expected classes pair up by index, so both arrays must keep the same length
		// and order; these ten tiles include no buylease calculator.
		int[] tiles = { R.id.auto_lease, R.id.auto_loan, R.id.auto_qualifier, R.id.biweekly_loan,
				R.id.car_deprecation, R.id.car_comparision, R.id.existing_payoff, R.id.gas_mileage,
				R.id.new_used, R.id.zero_interest };
		String[] opened = { "autoleasecalc.LoanCalcActivity", "autoloancalc.LoanCalcActivity",
				"autoloanqualifier.LoanCalcActivity", "biweekly.LoanCalcActivity",
				"cardepr.LoanCalcActivity", "compare.LoanCalcActivity",
				"loanpayoff.LoanPayOffCalculate", "gas.LoanCalcActivity",
				"newused.LoanCalcActivity", "zero.LoanCalcActivity" };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// one its own click started.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(P + opened[i], started.getComponent().getClassName());
		}
	}

	@Test
	public void listNamesOpenTheirCalculators() {
		Activity list = Flow.start(SplashActivity.class);
		ListView names = list.findViewById(android.R.id.list);
		String[] opened = { "autoloancalc.LoanCalcActivity", "autoleasecalc.LoanCalcActivity",
				"autoloanqualifier.LoanCalcActivity", "biweekly.LoanCalcActivity",
				"buylease.LoanCalcActivity", "cardepr.LoanCalcActivity", "compare.LoanCalcActivity",
				"gas.LoanCalcActivity", "loanpayoff.LoanPayOffCalculate",
						"newused.LoanCalcActivity",
				"zero.LoanCalcActivity" };
		// The list must hold exactly eleven names, so an added or dropped entry fails here before
		// any click.
		assertEquals(opened.length, names.getAdapter().getCount());
		for (int i = 0; i < opened.length; i++) {
			shadowOf(names).performItemClick(i);
			Intent started = shadowOf(list).getNextStartedActivity();
			assertEquals(P + opened[i], started.getComponent().getClassName());
		}
	}
}
