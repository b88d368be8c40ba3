/*
 * Carries one lease calculation's inputs and result values between activities as a Parcelable. Its
 * fields are package-private, so the input screen sets them directly. The object is written into a
 * Parcel when sent in an Intent and rebuilt through CREATOR on the other side. Writing and reading
 * both rely on one fixed field order.
 */
package com.drabetra.autocalculator.autoleasecalc;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentEntry implements Parcelable {
	int terms;
	/**
	 * Twenty-one doubles. Any the caller does not assign keep Java's default of 0.0 and are still
	 * written to the parcel.
	 */
	double apr, dealeraquicitionfee, depreciation, downpayments,
			extendedwarrenties, financeRentCharge, grosscaptcost, moneyfactor,
			monthlyleasepayment, msrp, negotiatedprice, netcaptcost,
			residual, salestax, salestaxdueondownpayment,
			salestaxleasepayment, salestaxonlease, totalallpayments,
			totalleasepayments, totalmonthlyleasepayment, tradeinallowances;

	/**
	 * The framework looks up this static field by the name CREATOR to rebuild instances, so it
	 * must keep that name and stay public.
	 */
	public static final Parcelable.Creator<PaymentEntry> CREATOR = new Parcelable.Creator<PaymentEntry>() {
		@Override
		public PaymentEntry createFromParcel(Parcel parcel) {
			return new PaymentEntry(parcel);
		}

		@Override
		public PaymentEntry[] newArray(int len) {
			return new PaymentEntry[len];
		}
	};

	public PaymentEntry() {
	}

	/**
	 * Reads the int terms first, then the twenty-one doubles in exactly the order writeToParcel
	 * writes them. A field added, removed or moved on one side only would shift every later value
	 * into the wrong field.
	 */
	private PaymentEntry(Parcel in) {
		terms = in.readInt();
		apr = in.readDouble();
		dealeraquicitionfee = in.readDouble();
		depreciation = in.readDouble();
		downpayments = in.readDouble();
		extendedwarrenties = in.readDouble();
		financeRentCharge = in.readDouble();
		grosscaptcost = in.readDouble();
		moneyfactor = in.readDouble();
		monthlyleasepayment = in.readDouble();
		msrp = in.readDouble();
		negotiatedprice = in.readDouble();
		netcaptcost = in.readDouble();
		residual = in.readDouble();
		salestax = in.readDouble();
		salestaxdueondownpayment = in.readDouble();
		salestaxleasepayment = in.readDouble();
		salestaxonlease = in.readDouble();
		totalallpayments = in.readDouble();
		totalleasepayments = in.readDouble();
		totalmonthlyleasepayment = in.readDouble();
		tradeinallowances = in.readDouble();
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the private constructor: terms first, then apr
		// through tradeinallowances as declared.
		dest.writeInt(terms);
		dest.writeDouble(apr);
		dest.writeDouble(dealeraquicitionfee);
		dest.writeDouble(depreciation);
		dest.writeDouble(downpayments);
		dest.writeDouble(extendedwarrenties);
		dest.writeDouble(financeRentCharge);
		dest.writeDouble(grosscaptcost);
		dest.writeDouble(moneyfactor);
		dest.writeDouble(monthlyleasepayment);
		dest.writeDouble(msrp);
		dest.writeDouble(negotiatedprice);
		dest.writeDouble(netcaptcost);
		dest.writeDouble(residual);
		dest.writeDouble(salestax);
		dest.writeDouble(salestaxdueondownpayment);
		dest.writeDouble(salestaxleasepayment);
		dest.writeDouble(salestaxonlease);
		dest.writeDouble(totalallpayments);
		dest.writeDouble(totalleasepayments);
		dest.writeDouble(totalmonthlyleasepayment);
		dest.writeDouble(tradeinallowances);

	}

}
