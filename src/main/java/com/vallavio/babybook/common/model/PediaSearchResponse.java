/*
 * Holds the list Gson reads from the "wikiThirdSortList" JSON key and passes it between Android
 * components through a Parcel. CREATOR rebuilds an instance with the Parcel constructor. That
 * constructor must read exactly what writeToParcel wrote, which is one typed list of PediaSearch
 * entries.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PediaSearchResponse implements Parcelable {
	private static final String FIELD_WIKI_THIRD_SORT_LIST = "wikiThirdSortList";

	@SerializedName(FIELD_WIKI_THIRD_SORT_LIST)
	private List<PediaSearch> mWikiThirdSortLists;

	public void setWikiThirdSortLists(List<PediaSearch> wikiThirdSortLists) {
		this.mWikiThirdSortLists = wikiThirdSortLists;
	}

	public List<PediaSearch> getWikiThirdSortLists() {
		return this.mWikiThirdSortLists;
	}

	public static final Parcelable.Creator<PediaSearchResponse> CREATOR = new Parcelable.Creator<PediaSearchResponse>() {

		@Override
		public PediaSearchResponse createFromParcel(Parcel source) {
			return new PediaSearchResponse(source);
		}

		@Override
		public PediaSearchResponse[] newArray(int size) {
			return new PediaSearchResponse[size];
		}

	};

	/**
	 * Starts from a new ArrayList because readTypedList fills a list it is given, and it decodes
	 * each element with PediaSearch.CREATOR.
	 */
	public PediaSearchResponse(Parcel in) {
		mWikiThirdSortLists = new ArrayList<PediaSearch>();
		in.readTypedList(mWikiThirdSortLists, PediaSearch.CREATOR);
	}

	/**
	 * The list stays null until Gson or setWikiThirdSortLists supplies one.
	 */
	public PediaSearchResponse() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mWikiThirdSortLists);
	}

	@Override
	public String toString() {
		return "wikiThirdSortLists = " + mWikiThirdSortLists;
	}

}
