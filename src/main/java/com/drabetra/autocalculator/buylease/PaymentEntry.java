/*
 * Holds the inputs and results of one loan or lease calculation as plain doubles and carries them
 * between activities as a Parcelable. writeToParcel and the private Parcel constructor move all
 * the fields in one fixed sequence, and CREATOR connects that constructor for the framework to
 * call.
 */
package com.drabetra.autocalculator.buylease;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentEntry implements Parcelable {
	/**
	 * Package-private, so classes in this package set and read them directly. LoanCalcActivity
	 * fills ten of them; the rest stay at the default 0.0 unless other code sets them.
	 */
	double msrp, negotiatedprice, dealeraquicitionfee, tradeinallowances,
			salestax, downpayments, interest, moneyfactor, terms,
			depreciation, financeRentCharge, residual, monthlyleasepayment,
			salestaxdueondownpayment, netcaptcost, totalleasepayments, sales,
			netamtfinanced, monthlypayment, totalloanpayment, totalpayment,
			marketvalueofcar, totalcostofownership, costofownership,
			totalupfrontcost, totalleaseandupfrontcost, costofownershippermonth, captcostreduction;

	/**
	 * Kept explicit because declaring the private Parcel constructor removes the implicit
	 * no-argument one; a new entry starts with every field at 0.0.
	 */
	public PaymentEntry() {

	}

	/**
	 * Nothing such as a file descriptor is written, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 28 doubles with no tags or length. The reading constructor must take them in exactly
	 * this order, or values land in the wrong fields, so a new field has to be added at the same
	 * position in both.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(terms);
		dest.writeDouble(dealeraquicitionfee);
		dest.writeDouble(depreciation);
		dest.writeDouble(downpayments);
		dest.writeDouble(financeRentCharge);
		dest.writeDouble(moneyfactor);
		dest.writeDouble(monthlyleasepayment);
		dest.writeDouble(msrp);
		dest.writeDouble(negotiatedprice);
		dest.writeDouble(netcaptcost);
		dest.writeDouble(residual);
		dest.writeDouble(salestax);
		dest.writeDouble(salestaxdueondownpayment);
		dest.writeDouble(totalleasepayments);
		dest.writeDouble(tradeinallowances);
		dest.writeDouble(interest);
		dest.writeDouble(sales);
		dest.writeDouble(netamtfinanced);
		dest.writeDouble(monthlypayment);
		dest.writeDouble(totalloanpayment);
		dest.writeDouble(totalpayment);
		dest.writeDouble(marketvalueofcar);
		dest.writeDouble(totalcostofownership);
		dest.writeDouble(costofownership);
		dest.writeDouble(totalupfrontcost);
		dest.writeDouble(totalleaseandupfrontcost);
		dest.writeDouble(costofownershippermonth);
		dest.writeDouble(captcostreduction);;
	}

	/**
	 * Lets the framework rebuild entries from a Parcel through the private constructor.
	 */
	public static final Parcelable.Creator<PaymentEntry> CREATOR = new Parcelable.Creator<PaymentEntry>() {
		public PaymentEntry createFromParcel(Parcel in) {
			return new PaymentEntry(in);
		}

		public PaymentEntry[] newArray(int size) {
			return new PaymentEntry[size];
		}
	};

	/**
	 * Mirrors writeToParcel by reading the same 28 doubles in the same order.
	 */
	private PaymentEntry(Parcel in) {
		terms = in.readDouble();
		dealeraquicitionfee = in.readDouble();
		depreciation = in.readDouble();
		downpayments = in.readDouble();
		financeRentCharge = in.readDouble();
		moneyfactor = in.readDouble();
		monthlyleasepayment = in.readDouble();
		msrp = in.readDouble();
		negotiatedprice = in.readDouble();
		netcaptcost = in.readDouble();
		residual = in.readDouble();
		salestax = in.readDouble();
		salestaxdueondownpayment = in.readDouble();
		totalleasepayments = in.readDouble();
		tradeinallowances = in.readDouble();
		interest = in.readDouble();
		sales = in.readDouble();
		netamtfinanced = in.readDouble();
		monthlypayment = in.readDouble();
		totalloanpayment = in.readDouble();
		totalpayment = in.readDouble();
		marketvalueofcar = in.readDouble();
		totalcostofownership = in.readDouble();
		costofownership = in.readDouble();
		totalupfrontcost = in.readDouble();
		totalleaseandupfrontcost = in.readDouble();
		costofownershippermonth = in.readDouble();
		captcostreduction = in.readDouble();
	}
}
