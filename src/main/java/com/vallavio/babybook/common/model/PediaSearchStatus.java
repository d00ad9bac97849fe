/*
 * Models a search reply envelope: Gson fills a nested PediaSearchResponse and two integer fields
 * from the upper-case JSON keys, and the object can travel through a Parcel. writeToParcel and the
 * private Parcel constructor use one fixed order: info, then status, then code. A field added to
 * one must be added to the other at the same position, or later values are read from the wrong
 * bytes.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PediaSearchStatus implements Parcelable {
	private static final String FIELD_RESPONSE_INFO = "RESPONSE_INFO";
	private static final String FIELD_RESPONSE_STATUS = "RESPONSE_STATUS";
	private static final String FIELD_RESPONSE_CODE = "RESPONSE_CODE";

	@SerializedName(FIELD_RESPONSE_INFO)
	private PediaSearchResponse mRESPONSEINFO;

	@SerializedName(FIELD_RESPONSE_STATUS)
	private int mRESPONSESTATUS;

	@SerializedName(FIELD_RESPONSE_CODE)
	private int mRESPONSECODE;

	public void setRESPONSEINFO(PediaSearchResponse rESPONSEINFO) {
		this.mRESPONSEINFO = rESPONSEINFO;
	}

	public PediaSearchResponse getRESPONSEINFO() {
		return mRESPONSEINFO;
	}

	public void setRESPONSESTATUS(int rESPONSESTATUS) {
		this.mRESPONSESTATUS = rESPONSESTATUS;
	}

	public int getRESPONSESTATUS() {
		return mRESPONSESTATUS;
	}

	public void setRESPONSECODE(int rESPONSECODE) {
		this.mRESPONSECODE = rESPONSECODE;
	}

	public int getRESPONSECODE() {
		return mRESPONSECODE;
	}

	public static final Parcelable.Creator<PediaSearchStatus> CREATOR = new Parcelable.Creator<PediaSearchStatus>() {

		@Override
		public PediaSearchStatus createFromParcel(Parcel source) {
			return new PediaSearchStatus(source);
		}

		@Override
		public PediaSearchStatus[] newArray(int size) {
			return new PediaSearchStatus[size];
		}
	};

	/**
	 * Only CREATOR calls this. The nested response is read with PediaSearchResponse's class loader
	 * so its CREATOR can be found, and the two ints follow in write order.
	 */
	private PediaSearchStatus(Parcel in) {
		mRESPONSEINFO = in.readParcelable(PediaSearchResponse.class
				.getClassLoader());
		mRESPONSESTATUS = in.readInt();
		mRESPONSECODE = in.readInt();
	}

	public PediaSearchStatus() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags are passed on so the nested response writes itself under the same flags.
		dest.writeParcelable(mRESPONSEINFO, flags);
		dest.writeInt(mRESPONSESTATUS);
		dest.writeInt(mRESPONSECODE);
	}

	@Override
	public String toString() {
		return "rESPONSEINFO = " + mRESPONSEINFO + ", rESPONSESTATUS = "
				+ mRESPONSESTATUS + ", rESPONSECODE = " + mRESPONSECODE;
	}
}
