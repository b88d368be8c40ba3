/*
 * Runs the auto lease calculator through its input screens and checks the report it opens: one
 * full report and its mail, the residual at other terms, and the order of the validation checks.
 */
package com.drabetra.autocalculator.autoleasecalc;

import static com.drabetra.autocalculator.Flow.enter;
import static com.drabetra.autocalculator.Flow.refused;
import static com.drabetra.autocalculator.Flow.tap;
import static com.drabetra.autocalculator.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.drabetra.autocalculator.Flow;
import com.drabetra.autocalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLeaseTest {

	/**
	 * Each value goes through InputTextActivity and back as a tap would; the spinner is set last,
	 * by index, and Calculate is left for the test to tap.
	 */
	private Activity fill(int termIndex) {
		Activity calc = Flow.start(LoanCalcActivity.class);
		enter(calc, R.id.msrpLayer, "30000");
		enter(calc, R.id.negotiatedpriceLayer, "28000");
		enter(calc, R.id.dealerLayer, "500");
		enter(calc, R.id.extendedWarrenty, "1000");
		enter(calc, R.id.downpaymentLayer, "2000");
		enter(calc, R.id.tradeLayer, "1000");
		enter(calc, R.id.moneyLayer, "0.0025");
		enter(calc, R.id.salesLayer, "8");
		((Spinner) calc.findViewById(R.id.no_of_payments)).setSelection(termIndex);
		return calc;
	}

	@Test
	public void leaseReportShowsAndMailsTheFigures() throws Exception {
		Activity report = tap(fill(1), R.id.calculate_now);
		// Gross cost 28000 + 500 + 1000 = 29500; net 29500 - 2000 - 1000 = 26500; monthly (11500 +
		// 3735) / 36 = 423.19, plus 8% tax 33.86, gives 457.05.
		int[] ids = { R.id.grossCapCost, R.id.netcapCost, R.id.APR_on_Car_Loan, R.id.Residual_Value,
				R.id.Depreciation, R.id.Finance_or_Rent_Charge, R.id.Sales_Tax_on_Lease,
				R.id.Total_of_All_Payments, R.id.Total_Lease_Payment,
				R.id.Sales_Tax_Due_on_Down_Payment, R.id.Monthly_Lease_Payment,
				R.id.Sales_Tax_on_Lease_Payment, R.id.Total_Monthly_Lease_Payment };
		// 36 months: residual 50% of 30000; rent charge (26500 + 15000) x 0.0025 x 36.
		String[] expected = { "29500.00", "26500.00", "6.00", "15000.00", "11500.00", "3735.00",
				"1218.80", "16453.80", "12046.20", "80.00", "423.19", "33.86", "457.05" };
		Flow.check(report, ids, expected);
		Intent mail = Flow.mail(report);
		assertEquals("Auto Lease calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The spacing around the colon differs between these two lines, and contains matches it
		// exactly.
		assertTrue(body, body.contains("Gross Capitalized Cost ($) :29500.00\n"));
		assertTrue(body, body.contains("Total Monthly Lease Payment ($ / Month) : 457.05\n"));
	}

	@Test
	public void residualFollowsTheTerm() throws Exception {
		// Index 0 gives 60% and index 2 gives 45% of the 30000 MSRP, against 50% at index 1.
		assertEquals("18000.00", text(tap(fill(0), R.id.calculate_now), R.id.Residual_Value));
		assertEquals("13500.00", text(tap(fill(2), R.id.calculate_now), R.id.Residual_Value));
	}

	@Test
	public void missingPricesAndBadTaxAreRefused() {
		Activity calc = Flow.start(LoanCalcActivity.class);
		// Each field is filled only after its refusal, so the order shows which check runs first;
		// sales tax of 101 and of -1 share one message.
		refused(calc, R.id.calculate_now, R.string.enter_msrp);
		enter(calc, R.id.msrpLayer, "30000");
		refused(calc, R.id.calculate_now, R.string.enter_negotiatedprice);
		enter(calc, R.id.negotiatedpriceLayer, "28000");
		enter(calc, R.id.salesLayer, "101");
		refused(calc, R.id.calculate_now, R.string.enter_percentage);
		enter(calc, R.id.salesLayer, "-1");
		refused(calc, R.id.calculate_now, R.string.enter_percentage);
	}
}
