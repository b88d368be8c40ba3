/*
 * Tests the buy-or-lease calculator: one test fills every row through the input screens and checks
 * both halves of the report, its rebuild from the same intent and its mail, and one walks the
 * validation order.
 */
package com.drabetra.autocalculator.buylease;

import static com.drabetra.autocalculator.Flow.enter;
import static com.drabetra.autocalculator.Flow.refused;
import static com.drabetra.autocalculator.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.drabetra.autocalculator.Flow;
import com.drabetra.autocalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyLeaseTest {

	@Test
	public void reportShowsBuyingAndLeasingAndMailsThem() throws Exception {
		Activity calc = Flow.start(LoanCalcActivity.class);
		enter(calc, R.id.msrpLayer, "30000");
		enter(calc, R.id.negotiatedpriceLayer, "28000");
		enter(calc, R.id.dealerLayer, "500");
		enter(calc, R.id.downpaymentLayer, "3000");
		enter(calc, R.id.interestLayer, "6");
		enter(calc, R.id.moneyLayer, "0.0025");
		enter(calc, R.id.termsLayer, "3");
		enter(calc, R.id.salesrateLayer, "8");
		enter(calc, R.id.captcostLayer, "2000");
		enter(calc, R.id.residualLayer, "50");
		Activity report = tap(calc, R.id.calculate_now);
		// ids and expected pair up by index, buying first, then leasing. Buying: tax 8% of 28000 =
		// 2240; the 32832.97 paid less the 15000 market value leaves 17832.97, or 495.36 over 36
		// months.
		int[] ids = { R.id.sales_tax, R.id.Net_Amount_Financed, R.id.Monthly_Payment,
				R.id.Total_Loan_Payments, R.id.Total_Payments, R.id.Market_Value_of_Car,
				R.id.Total_Cost_of_Ownership, R.id.Cost_of_Ownership,
				R.id.Sales_Tax_Due_on_Down_Payment, R.id.Total_Upfront_Costs,
				R.id.Net_Capitalized_Cost, R.id.Residual_Value, R.id.Depreciation,
				R.id.Finance_or_Rent_Charge, R.id.Monthly_Lease_Payment,
				R.id.Total_of_All_Lease_Payments, R.id.Total_of_Lease_and_Upfront_Costs,
				R.id.Cost_of_Ownership_Lease };
		// Buying: 27240 financed at 0.5% a month over 36 months. Leasing: (10500 + 3645) / 36 x 1.08.
		String[] expected = { "2240.00", "27240.00", "828.69", "29832.97", "32832.97", "15000.00",
				"17832.97", "495.36", "160.00", "2660.00", "25500.00", "15000.00", "10500.00",
				"3645.00", "424.35", "15276.60", "17936.60", "498.24" };
		// Leasing: depreciation 25500 - 15000 = 10500; rent (25500 + 15000) x 0.0025 x 36 = 3645;
		// upfront 2000 + 160 + 500 = 2660; 17936.60 / 36 = 498.24.
		Flow.check(report, ids, expected);
		// Turning the screen builds it again from the same intent, with the same entry in it.
		Flow.check(Robolectric.buildActivity(ReportActivity.class, report.getIntent()).setup().get(),
				ids, expected);
		Intent mail = Flow.mail(report);
		assertEquals("Auto Lease calculator", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// Inputs are echoed with two decimals, so 30000 mails as 30000.00.
		assertTrue(body, body.contains("MSRP of Car :30000.00\n"));
		assertTrue(body, body.contains("Monthly Payment : 828.69\n"));
		assertTrue(body, body.contains("Cost of Ownership : 498.24\n"));
	}

	@Test
	public void missingPricesAndPercentagesOutOfRangeAreRefused() {
		// Every bad value is fixed before the next check, so each refusal names the first one
		// still failing; sales tax above 100, negative interest and a residual over 100 are each
		// refused.
		Activity calc = Flow.start(LoanCalcActivity.class);
		refused(calc, R.id.calculate_now, R.string.buylease_enter_msrp);
		enter(calc, R.id.msrpLayer, "30000");
		refused(calc, R.id.calculate_now, R.string.buylease_enter_negotiatedprice);
		enter(calc, R.id.negotiatedpriceLayer, "28000");
		enter(calc, R.id.salesrateLayer, "101");
		refused(calc, R.id.calculate_now, R.string.buylease_enter_percentage);
		enter(calc, R.id.salesrateLayer, "8");
		enter(calc, R.id.interestLayer, "-1");
		refused(calc, R.id.calculate_now, R.string.buylease_enter_interest);
		enter(calc, R.id.interestLayer, "6");
		enter(calc, R.id.residualLayer, "150");
		refused(calc, R.id.calculate_now, R.string.buylease_enter_residual);
	}
}
