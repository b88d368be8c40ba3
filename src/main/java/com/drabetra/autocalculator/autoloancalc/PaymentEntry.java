package com.drabetra.autocalculator.autoloancalc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the loan inputs from LoanCalcActivity to ReportActivity. The fields are package-private,
 * so classes in this package read and write them directly.
 */
public class PaymentEntry implements Parcelable {
	int months;
	double interest, amount, saleTax, downpayment, tradevalue;

	/**
	 * Android finds this field by reflection, so it must stay public, static, final and named
	 * CREATOR.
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
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private PaymentEntry(Parcel in) {
		months = in.readInt();
		interest = in.readDouble();
		amount = in.readDouble();
		saleTax = in.readDouble();
		downpayment = in.readDouble();
		tradevalue = in.readDouble();
	}

	@Override
	public int describeContents() {
		// 0 because the entry holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels carry no field names: order and types here must match the Parcel constructor, or
		// values land in the wrong fields.
		dest.writeInt(months);
		dest.writeDouble(interest);
		dest.writeDouble(amount);
		dest.writeDouble(saleTax);
		dest.writeDouble(downpayment);
		dest.writeDouble(tradevalue);
	}
}
