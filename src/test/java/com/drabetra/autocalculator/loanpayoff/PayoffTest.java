/*
 * Drives the loan payoff screen under Robolectric. Each test enters a balance, a yearly rate, a
 * monthly payment and an extra principal, presses calculate, then reads the report or the schedule
 * opened from it. The report sets paying with the extra principal ("early") against the plain
 * payment ("actual"), and a savings row gives their difference. Other tests cover a payment the
 * calculation refuses and a German locale, where commas mark decimals.
 */
package com.drabetra.autocalculator.loanpayoff;

import static com.drabetra.autocalculator.Flow.check;
import static com.drabetra.autocalculator.Flow.tap;
import static com.drabetra.autocalculator.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drabetra.autocalculator.Flow;
import com.drabetra.autocalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PayoffTest {

	/**
	 * Field order matches the values given to report: balance, rate, payment, extra principal.
	 */
	private static final int[] INPUTS = { R.id.loanBalance, R.id.interestRate,
			R.id.monthlyPayment, R.id.additoalPrincipal };

	private static Activity report(String... values) throws Exception {
		// No figure ids are passed here, so each test checks the report's fields itself.
		return Flow.calculate(LoanPayOffCalculate.class, INPUTS, values, new int[0]);
	}

	@Test
	public void earlyPayoffIsComparedAndItsScheduleListed() throws Exception {
		// The early payment is 300 + 100 = 400, which is what newMonthlyPymt shows.
		Activity report = report("10000", "6", "300", "100");
		// 10000 at 0.5% a month: 400 a month clears it in 27 payments, 300 in 37.
		assertEquals("400.00", text(report, R.id.newMonthlyPymt));
		check(report, new int[] { R.id.earlyPayoffTime, R.id.earlyTotalInterest,
				R.id.earlyTotalPaid, R.id.earlyNoOfPymnt, R.id.earlyAnnualCost },
				"2 Yrs 3 Mnths", "709.37", "10709.37", "27", "4800.00");
		check(report, new int[] { R.id.actualPayoffTime, R.id.actualTotalInterest,
				R.id.actualTotalPaid, R.id.actualNoOfPymnt, R.id.actualAnnualCost },
				"3 Yrs 1 Mnths", "966.80", "10966.80", "37", "3600.00");
		// The savings are actual minus early: 37 - 27 = 10 payments, and 966.80 - 709.37 = 257.43
		// of interest; savingsCost is 3600.00 - 4800.00 = -1200.00, the yearly outlay rising by 12
		// × 100.
		check(report, new int[] { R.id.savingsPayoffTime, R.id.savingsTotalInterest,
				R.id.savingsNoOfPymnt, R.id.savingsCost }, "10 Mnths", "257.43", "10", "-1200.00");

		// Tapping calculate on the report opens the month-by-month schedule for the early payment,
		// one row for each of its 27 payments.
		Activity schedule = tap(report, R.id.calculate_now);
		ListView heading = schedule.findViewById(R.id.monthlyHeadingLayer);
		assertEquals("Mth   Payment           Principal           Interest       Balance            ",
				heading.getAdapter().getItem(0));
		ListAdapter months = ((ListView) schedule.findViewById(R.id.monthlyLayer)).getAdapter();
		assertEquals(27, months.getCount());
		// In the first month 10000 × 0.5% = 50 is interest, so 350 of the 400 goes to principal,
		// leaving 9650.
		assertEquals("1       400.00             350.00             50.00           9650.00",
				months.getItem(0).toString().trim());
		// The last payment covers only the 307.80 still owed plus 1.54 of interest, so it is
		// 309.34 rather than 400.
		assertEquals("27      309.34             307.80             1.54            0.00",
				months.getItem(26).toString().trim());
	}

	@Test
	public void savingsOfAYearOrMoreShowYears() throws Exception {
		// Paying 200 against 400 saves 31 payments, which reads as 2 years and 7 months.
		Activity report = report("10000", "6", "200", "200");
		check(report, new int[] { R.id.savingsPayoffTime, R.id.savingsNoOfPymnt },
				"2 Yrs 7 Mnths", "31");
	}

	@Test
	public void aBalancePaidToExactlyZeroTakesNoFurtherMonth() throws Exception {
		// At 0%, 1200 paid at 100 a month reaches exactly zero on the twelfth payment, so no
		// thirteenth is counted and the time reads 1 Yrs 0 Mnths.
		check(report("1200", "0", "100", "0"), new int[] { R.id.earlyPayoffTime,
				R.id.earlyNoOfPymnt, R.id.actualNoOfPymnt }, "1 Yrs 0 Mnths", "12", "12");
	}

	@Test
	public void aPaymentNoLargerThanTheInterestIsRefused() {
		// 10000 at 6% owes 50 of interest in the first month, which a blank payment never covers.
		Activity calc = Flow.start(LoanPayOffCalculate.class);
		Flow.type(calc, R.id.loanBalance, "10000");
		Flow.type(calc, R.id.interestRate, "6");
		// The payment is left blank, so the calculation is refused: no schedule activity starts,
		// and the alert shows 0.0 as the value.
		calc.findViewById(R.id.calculate_now).performClick();
		assertNull(shadowOf(calc).getNextStartedActivity());
		assertEquals("Invalid Operator : 0.0",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "de")
	public void scheduleIsListedWhereCommasMarkDecimals() throws Exception {
		// Under the "de" qualifier the first schedule row must match the default-locale run, with
		// points as decimal marks.
		Activity schedule = tap(report("10000", "6", "300", "100"), R.id.calculate_now);
		assertEquals("1       400.00             350.00             50.00           9650.00",
				((ListView) schedule.findViewById(R.id.monthlyLayer)).getAdapter().getItem(0)
						.toString().trim());
	}
}
