/*
 * Fills the new-versus-used car screen with a fixed price, down payment, term and monthly
 * maintenance for each car. Only the two rates and the years the new car is kept vary, then the
 * report is opened and its nine figures for each car are checked. Cases cover an ordinary loan,
 * ownership that outlasts the loan, and zero interest; two tests also read the email the report
 * prepares.
 */
package com.drabetra.autocalculator.newused;

import static com.drabetra.autocalculator.Flow.check;
import static com.drabetra.autocalculator.Flow.enter;
import static com.drabetra.autocalculator.Flow.tap;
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
public class NewUsedTest {

	/**
	 * Both arrays hold the same nine figures in order. The last one is total cost spread over the
	 * months owned: 13052.82 / 36 = 362.58.
	 */
	private static final int[] NEW = { R.id.newNetAmountFinanced, R.id.newMonthlyPayment,
			R.id.newRemainingPrincipal, R.id.newFirstYearDepreciation, R.id.newTotalDepreciation,
			R.id.newTotalInterestPaid, R.id.newTotalMaintenanceCosts, R.id.newTotalCostofOwnership,
			R.id.newCostofOwnership };
	private static final int[] OLD = { R.id.oldNetAmountFinanced, R.id.oldMonthlyPayment,
			R.id.oldRemainingPrincipal, R.id.oldFirstYearDepreciation, R.id.oldTotalDepreciation,
			R.id.oldTotalInterestPaid, R.id.oldTotalMaintenanceCosts, R.id.oldTotalCostofOwnership,
			R.id.oldCostofOwnership };

	/**
	 * Only the new car's years vary; the used car is always kept 2 years, so its costs are spread
	 * over 24 months.
	 */
	private Activity report(String newRate, String newYears, String oldRate) throws Exception {
		Activity calc = Flow.start(LoanCalcActivity.class);
		enter(calc, R.id.newPurchasePriceLayer, "20000");
		enter(calc, R.id.newDownPaymentLayer, "2000");
		enter(calc, R.id.newInterestRateLayer, newRate);
		enter(calc, R.id.newTermOfLoanLayer, "5");
		enter(calc, R.id.newMaintenanceCostLayer, "50");
		enter(calc, R.id.newYearsOfOwnershipLayer, newYears);
		enter(calc, R.id.oldPurchasePriceLayer, "10000");
		enter(calc, R.id.oldDownPaymentLayer, "1000");
		enter(calc, R.id.oldInterestRateLayer, oldRate);
		enter(calc, R.id.oldTermOfLoanLayer, "3");
		enter(calc, R.id.oldMaintenanceCostLayer, "100");
		enter(calc, R.id.oldYearsOfOwnershipLayer, "2");
		return tap(calc, R.id.calculate_now);
	}

	@Test
	public void reportComparesBothCarsAndMailsThem() throws Exception {
		// Financed is price minus down payment: 20000 - 2000 = 18000. Depreciation runs 20000 ×
		// 23% = 4600, then 15% of 15400 = 2310, then 15% of 13090 = 1963.50, 8873.50 in all. Total
		// cost adds interest and maintenance (50 × 36 = 1800): 8873.50 + 2379.32 + 1800 =
		// 13052.82.
		Activity report = report("6", "3", "8");
		// New: 18000 at 0.5% a month over 60 months, owned 3 years, 23% then 15% a year off.
		check(report, NEW, "18000.00", "347.99", "7851.66", "4600.00", "8873.50", "2379.32",
				"1800.00", "13052.82", "362.58");
		// Used: 9000 at 8% over 3 years, owned 2, 15% a year off.
		check(report, OLD, "9000.00", "282.03", "3242.12", "1500.00", "2775.00", "1010.78",
				"2400.00", "6185.78", "257.74");
		Intent mail = Flow.mail(report);
		assertEquals("New or Used Car Calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Each car's section in the body starts with its heading line, with a newline after every
		// line.
		assertTrue(body, body.contains("For a New car\nAmount Financed : 18000.00\n"));
		assertTrue(body, body.contains(
				"For a Used car\nAmount Financed : 9000.00\nMonthly Payment : 282.03\n"));
	}

	/**
	 * Interest stops at the term, 347.99 × 60 - 18000 ≈ 2879.43, while maintenance runs all 72
	 * months: 50 × 72 = 3600.
	 */
	@Test
	public void ownershipPastTheTermLeavesNothingOwed() throws Exception {
		// Six years on a five-year loan: nothing remains and interest stops at the term.
		check(report("6", "6", "8"), NEW, "18000.00", "347.99", "0.00", "4600.00", "13166.94", "2879.43",
				"3600.00", "19646.36", "272.87");
	}

	@Test
	public void withoutInterestWhatIsOwedFallsByThePayments() throws Exception {
		Activity report = report("0", "3", "0");
		// 18000 over 60 months is 300 a month, 7200 left after 36; 9000 over 36 is 250, 3000 left.
		check(report, NEW, "18000.00", "300.00", "7200.00", "4600.00", "8873.50", "0.00",
				"1800.00", "10673.50", "296.49");
		check(report, OLD, "9000.00", "250.00", "3000.00", "1500.00", "2775.00", "0.00",
				"2400.00", "5175.00", "215.63");
		// With no interest, the remaining principal of both cars still appears in the mail body.
		String body = Flow.mail(report).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Remaining Principal : 7200.00\n"));
		assertTrue(body, body.contains("Remaining Principal : 3000.00\n"));
	}
}
