/*
 * Tests the auto loan calculator, whose report builds its payment schedule on a background task
 * behind a progress dialog. The report helper types the inputs, taps Calculate, then runs the main
 * looper until the table fills, so figures are read only after the task has posted its result.
 * Other tests cover a zero-rate loan and the order in which bad inputs are refused.
 */
package com.drabetra.autocalculator.autoloancalc;

import static com.drabetra.autocalculator.Flow.refused;
import static com.drabetra.autocalculator.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drabetra.autocalculator.Flow;
import com.drabetra.autocalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoLoanTest {

	/** Calculates, then waits for the background task to fill the table and close its dialog. */
	private static Activity report(String... values) throws Exception {
		// No figures are passed, so calculate checks nothing yet; values may be shorter than the
		// inputs, which leaves the remaining fields blank.
		Activity report = Flow.calculate(LoanCalcActivity.class,
				new int[] { R.id.loan_amount, R.id.no_of_payments, R.id.interestrate, R.id.salerate,
						R.id.downpayment, R.id.tradevalue, R.id.fee }, values, new int[0]);
		Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals("Please wait...", shadowOf((ProgressDialog) wait).getMessage().toString());
		TableLayout table = report.findViewById(R.id.report);
		// Polls for up to ten seconds: the task's result comes back through the main looper, which
		// Robolectric runs here only when idle() is called, so without it the table would not
		// fill.
		long end = System.currentTimeMillis() + 10000;
		while (table.getChildCount() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(wait.isShowing());
		return report;
	}

	@Test
	public void scheduleIsWorkedOutInTheBackgroundShownAndMailed() throws Exception {
		Activity report = report("20000", "36", "6", "5", "2000", "1000", "500");
		TableLayout table = report.findViewById(R.id.report);

		// 20500 with the fee, 5% tax on it, less 3000 down and traded: 18525 at 0.5% for 36 months.
		Flow.check(report, new int[] { R.id.monthly_pay, R.id.totalLoanAmt, R.id.tax,
				R.id.totalNoOfPayments, R.id.totalAmount, R.id.totalInterest }, "$563.57",
				"$18525.00", "$1025.00", "Total of 36 monthly payments", "$20288.39", "$1763.39");
		// A rule, the header and a rule, then a row and a rule a month.
		assertEquals(3 + 2 * 36, table.getChildCount());
		// Children 0 to 2 are the rules and header, so index 3 is month one: interest 18525 x
		// 0.005 = 92.625, principal 563.566 - 92.625 = 470.94, balance 18525 - 470.94 = 18054.06;
		// the totals also use the unrounded payment, 563.566 x 36 = 20288.39.
		TableRow first = (TableRow) table.getChildAt(3);
		String[] cells = { "1", "18525.00", "92.62", "470.94", "18054.06" };
		for (int i = 0; i < cells.length; i++) {
			assertEquals(cells[i], ((TextView) first.getChildAt(i)).getText().toString());
		}

		Intent mail = Flow.mail(report);
		assertEquals("Loan Payment Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.contains("Monthly Pay \t$563.57\n"));
		assertTrue(body, body.contains("Total of 36 monthly payments \t$20288.39\n"));
		// Schedule rows are padded into fixed-width columns, so any change of width or spacing
		// fails this match.
		assertTrue(body, body.contains("\n1         18525.00     92.62      470.94      18054.06  \n"));
	}

	@Test
	public void noInterestSplitsTheLoanIntoEqualPayments() throws Exception {
		// Only the first three inputs are typed: 12000 over 12 months at no interest is 1000 a
		// month and nothing in interest.
		Flow.check(report("12000", "12", "0"), new int[] { R.id.monthly_pay, R.id.totalAmount,
				R.id.totalInterest }, "$1000.00", "$12000.00", "$0.00");
	}

	@Test
	public void missingOrOutOfRangeInputsAreRefused() {
		// Fields are set directly, and each bad value is put right before the next, so every
		// refusal names the first check still failing; a blank rate is refused here, zero payments
		// reuses the year message, and "." or "36.5" gives the number message.
		Activity calc = Flow.start(LoanCalcActivity.class);
		refused(calc, R.id.calculate_now, R.string.auto_enter_amount);
		type(calc, R.id.loan_amount, "20000");
		refused(calc, R.id.calculate_now, R.string.auto_enter_year);
		type(calc, R.id.no_of_payments, "36");
		refused(calc, R.id.calculate_now, R.string.auto_enter_percentage);
		type(calc, R.id.interestrate, "101");
		refused(calc, R.id.calculate_now, R.string.auto_enter_percentage);
		type(calc, R.id.interestrate, "6");
		type(calc, R.id.no_of_payments, "0");
		refused(calc, R.id.calculate_now, R.string.auto_enter_year);
		type(calc, R.id.no_of_payments, "36");
		type(calc, R.id.salerate, "101");
		refused(calc, R.id.calculate_now, R.string.auto_enter_tax);
		type(calc, R.id.salerate, "5");
		type(calc, R.id.downpayment, "-1");
		refused(calc, R.id.calculate_now, R.string.auto_enter_downPayment);
		type(calc, R.id.downpayment, "0");
		type(calc, R.id.fee, "-1");
		refused(calc, R.id.calculate_now, R.string.auto_enter_fee);
		type(calc, R.id.fee, ".");
		refused(calc, R.id.calculate_now, R.string.auto_enter_number);
		type(calc, R.id.fee, "0");
		type(calc, R.id.no_of_payments, "36.5");
		refused(calc, R.id.calculate_now, R.string.auto_enter_number);
	}
}
