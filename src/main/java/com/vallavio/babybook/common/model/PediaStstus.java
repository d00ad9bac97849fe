/*
 * Carries a status code, a count, a description and a list of Pedia items. Gson fills them from
 * the "status", "count", "desc" and "list" keys, and the object can be passed between components
 * as a Parcelable. The private Parcel constructor reads the fields in the same order writeToParcel
 * writes them: status, count, desc, then the typed list.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PediaStstus implements Parcelable {
	private static final String FIELD_STATUS = "status";
	private static final String FIELD_COUNT = "count";
	private static final String FIELD_DESC = "desc";
	private static final String FIELD_LIST = "list";

	@SerializedName(FIELD_STATUS)
	private int mStatus;

	@SerializedName(FIELD_COUNT)
	private int mCount;

	@SerializedName(FIELD_DESC)
	private String mDesc;

	@SerializedName(FIELD_LIST)
	private List<Pedia> mLists;

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public int getCount() {
		return mCount;
	}

	public void setDesc(String desc) {
		this.mDesc = desc;
	}

	public String getDesc() {
		return mDesc;
	}

	public void setLists(List<Pedia> lists) {
		this.mLists = lists;
	}

	public List<Pedia> getLists() {
		return mLists;
	}

	public static final Parcelable.Creator<PediaStstus> CREATOR = new Parcelable.Creator<PediaStstus>() {

		@Override
		public PediaStstus createFromParcel(Parcel source) {
			return new PediaStstus(source);
		}

		@Override
		public PediaStstus[] newArray(int size) {
			return new PediaStstus[size];
		}
	};

	/**
	 * Reached only through CREATOR. Any change to the order here must match writeToParcel, or
	 * every later field reads the wrong bytes.
	 */
	private PediaStstus(Parcel in) {
		mStatus = in.readInt();
		mCount = in.readInt();
		mDesc = in.readString();
		// readTypedList fills a list it is given, so a new ArrayList is created first, and each
		// element is built by Pedia.CREATOR.
		mLists = new ArrayList<Pedia>();
		in.readTypedList(mLists, Pedia.CREATOR);
	}

	public PediaStstus() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mStatus);
		dest.writeInt(mCount);
		dest.writeString(mDesc);
		dest.writeTypedList(mLists);
	}

	@Override
	public String toString() {
		return "status = " + mStatus + ", count = " + mCount + ", desc = "
				+ mDesc + ", lists = " + mLists;
	}
}
