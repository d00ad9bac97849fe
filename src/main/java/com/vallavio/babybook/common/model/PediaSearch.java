/*
 * Describes one encyclopedia search hit with a name and two URLs. It is filled either by Gson
 * through the SerializedName keys or, as a BeanInterface, by getItemBean, which PageBean.parse
 * calls on a throwaway instance for each JSON element. It also round-trips through a Parcel.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

/**
 * 百科搜索实体类
 */
public class PediaSearch implements Parcelable, BeanInterface {

    //bean jsonField
    private static final String FIELD_WIKI_THIRD_SORT_URL = "wikiThirdSortUrl";
    private static final String FIELD_WIKI_THIRD_SORT_CMT_URL = "wikiThirdSortCmtUrl";
    private static final String FIELD_WIKI_THIRD_SORT_NAME = "wikiThirdSortName";

    @SerializedName(FIELD_WIKI_THIRD_SORT_URL)
    private String mWikiThirdSortUrl;
    @SerializedName(FIELD_WIKI_THIRD_SORT_CMT_URL)
    private String mWikiThirdSortCmtUrl;
    @SerializedName(FIELD_WIKI_THIRD_SORT_NAME)
    private String mWikiThirdSortName;

    /**
     * PageBean.parse instantiates this public no-arg constructor by reflection before calling
     * getItemBean.
     */
    public PediaSearch() {
    }

    private void setWikiThirdSortUrl(String wikiThirdSortUrl) {
        this.mWikiThirdSortUrl = wikiThirdSortUrl;
    }

    public String getWikiThirdSortUrl() {
        return mWikiThirdSortUrl;
    }

    private void setWikiThirdSortCmtUrl(String wikiThirdSortCmtUrl) {
        this.mWikiThirdSortCmtUrl = wikiThirdSortCmtUrl;
    }

    public String getWikiThirdSortCmtUrl() {
        return mWikiThirdSortCmtUrl;
    }

    private void setWikiThirdSortName(String wikiThirdSortName) {
        this.mWikiThirdSortName = wikiThirdSortName;
    }

    public String getWikiThirdSortName() {
        return mWikiThirdSortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //写操作 ▲---------------↓ Parcelable ↓---------------▼操作---------------------------------------

    public static final Creator<PediaSearch> CREATOR = new Creator<PediaSearch>() {
        public PediaSearch createFromParcel(Parcel in) {
            return new PediaSearch(in);
        }

        public PediaSearch[] newArray(int size) {
            return new PediaSearch[size];
        }
    };

    /**
     * 提供使用Parcel类对当前对象重新构造后的新对象
     *
     * @param in Parcel类
     */
    public PediaSearch(Parcel in) {
        // The read order matches writeToParcel: URL, comment URL, name.
        mWikiThirdSortUrl = in.readString();
        mWikiThirdSortCmtUrl = in.readString();
        mWikiThirdSortName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mWikiThirdSortUrl);
        dest.writeString(mWikiThirdSortCmtUrl);
        dest.writeString(mWikiThirdSortName);
    }

    //写操作 ▲---------------↑ Parcelable ↑---------------▼操作---------------------------------------

    @Override
    public String toString() {
        return FIELD_WIKI_THIRD_SORT_URL + " = " + mWikiThirdSortUrl + ", " + FIELD_WIKI_THIRD_SORT_CMT_URL + " = " + mWikiThirdSortCmtUrl +
                ", " + FIELD_WIKI_THIRD_SORT_NAME + " = " + mWikiThirdSortName;
    }

    @Override
    public Object getItemBean(JSONObject object) {
        // Returns a new bean rather than filling this one, so the instance that PageBean.parse
        // creates is discarded.
        return parse(object);
    }

    /**
     * Bean解析
     *
     * @param obj json对象
     * @return Bean实体类
     */
    private PediaSearch parse(JSONObject obj) {
        // Null input gives null, which PageBean.parse then adds to its list unchanged; missing
        // keys become empty strings through optString.
        PediaSearch bean = null;
        if (obj != null) {
            bean = new PediaSearch();
            bean.setWikiThirdSortCmtUrl(obj.optString(FIELD_WIKI_THIRD_SORT_CMT_URL));
            bean.setWikiThirdSortUrl(obj.optString(FIELD_WIKI_THIRD_SORT_URL));
            bean.setWikiThirdSortName(obj.optString(FIELD_WIKI_THIRD_SORT_NAME));
        }
        return bean;
    }
}
