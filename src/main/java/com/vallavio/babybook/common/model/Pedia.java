/*
 * Models one encyclopedia entry, read by Gson through the SerializedName keys, with an optional
 * list of child entries of the same type, so entries form a tree. It travels between components as
 * a Parcelable and exposes itself to collecting, sharing and terminal pages through three
 * interfaces. Identity rests on mId. When mId is empty, the id is taken from the last path segment
 * of mUrl, and getTerminalId stores that derived value back into mId.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科百科实体类
 */
public class Pedia implements Parcelable, CollectUtils.Collectable, ShareInterface, TerminalInterface {
    //bean jsonField
    private static final String FIELD_ID = "id";
    private static final String FIELD_URL = "url";
    private static final String FIELD_CHILDREN_COUNT = "childrenCount";
    private static final String FIELD_HAS_CHILDREN = "hasChildren";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_LIST = "list";

    @SerializedName(FIELD_ID)
    private String mId;
    @SerializedName(FIELD_URL)
    private String mUrl;
    @SerializedName(FIELD_CHILDREN_COUNT)
    private int mChildrenCount;
    /**
     * Kept as the string received, separate from the numeric child count.
     */
    @SerializedName(FIELD_HAS_CHILDREN)
    private String mHasChild;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_LIST)
    private List<Pedia> mLists;

    public Pedia() {
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setChildrenCount(int childrenCount) {
        this.mChildrenCount = childrenCount;
    }

    public int getChildrenCount() {
        return mChildrenCount;
    }

    public void setHasChild(String hasChild) {
        this.mHasChild = hasChild;
    }

    public String getHasChild() {
        return mHasChild;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setLists(List<Pedia> lists) {
        this.mLists = lists;
    }

    public List<Pedia> getLists() {
        return mLists;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public boolean equals(Object o) {
        // Two entries are equal when their ids match by TextUtils.equals, so two entries with null
        // ids also count as equal; hashCode maps a null id to 0 to stay consistent with this.
        if (o instanceof Pedia && TextUtils.equals(((Pedia) o).getId(), mId)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }

    //写操作 ▲---------------↓ Parcelable ↓---------------▼操作---------------------------------------

    public static final Creator<Pedia> CREATOR = new Creator<Pedia>() {
        public Pedia createFromParcel(Parcel in) {
            return new Pedia(in);
        }

        public Pedia[] newArray(int size) {
            return new Pedia[size];
        }
    };

    /**
     * 提供使用Parcel类对当前对象重新构造后的新对象
     *
     * @param in Parcel类
     */
    private Pedia(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them, with the list last.
        mId = in.readString();
        mUrl = in.readString();
        mChildrenCount = in.readInt();
        mHasChild = in.readString();
        mName = in.readString();
        // A fresh list is created before readTypedList fills it, so mLists is never null after
        // unparceling.
        mLists = new ArrayList<Pedia>();
        in.readTypedList(mLists, CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mUrl);
        dest.writeInt(mChildrenCount);
        dest.writeString(mHasChild);
        dest.writeString(mName);
        dest.writeTypedList(mLists);
    }

//写操作 ▲---------------↑ Parcelable ↑---------------▼操作---------------------------------------

    @Override
    public String toString() {
        return FIELD_ID + " = " + mId + ", " + FIELD_URL + " = " + mUrl + ", " + FIELD_CHILDREN_COUNT + " = " + mChildrenCount +
                ", hasChild = " + mHasChild + ", " + FIELD_NAME + " = " + mName +
                ", lists = " + mLists;
    }

    //写操作 ▲---------------↓ Collectable ↓---------------▼操作---------------------------------------

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.WIKI;
    }

    @Override
    public String getCollectTitle() {
        return mName;
    }

    @Override
    public String getCollectId() {
        // The collect id always comes from the URL, not from mId, so an entry with an id but no
        // URL yields null here.
        return getRealId();
    }

    /**
     * 从Url中截取id。
     *
     * @return realId
     */
    private String getRealId() {
        String realId = null;
        if (!TextUtils.isEmpty(mUrl)) {
            // Keeps the text after the last slash and strips the ".html" pattern, so a URL ending
            // in "/baike/1234.html" gives "1234". A URL without a slash is used whole, because
            // lastIndexOf returns -1 and the substring then starts at 0.
            realId = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.length()).replaceAll(".html", "");
        }
        return realId;
    }

//写操作 ▲---------------↑ Collectable ↑---------------▼操作---------------------------------------


    //写操作 ▲---------------↓ ShareInterface ↓---------------▼操作---------------------------------------

    @Override
    public String getShareImgUrl() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return mName;
    }

    @Override
    public String getSharePcUrl() {
        return mUrl;
    }

    @Override
    public String getShareWapUrl() {
        // The mobile share address is built from getTerminalId, so calling it can also fill mId
        // from the URL.
        return "http://m.site.example/baike/qzbd/" + getTerminalId() + ".html";
    }

    //写操作 ▲---------------↑ ShareInterface ↑---------------▼操作---------------------------------------


    //写操作 ▲---------------↓ TerminalInterface ↓---------------▼操作---------------------------------------

    @Override
    public int getTerminalType() {
        return 5;
    }

    @Override
    public String getTerminalId() {
        // When mId is empty it is replaced by the id parsed from mUrl, so a null id with a URL
        // ending "/42.html" becomes "42". This write changes what equals and hashCode see
        // afterwards.
        if (TextUtils.isEmpty(mId)) {
            mId = getRealId();
        }
        return mId;
    }

    @Override
    public String getTerminalTitle() {
        return mName;
    }

    @Override
    public String getTerminalWapUrl() {
        return mUrl;
    }

    @Override
    public String getTerminalPcUrl() {
        return mUrl;
    }

    @Override
    public String getMofangRoute() {
        return "百科文章终端页";
    }

    @Override
    public String getReadId() {
        // The reading-history values for this type are null strings and zero numbers.
        return null;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public String getReadTitle() {
        return null;
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

//写操作 ▲---------------↑ TerminalInterface ↑---------------▼操作---------------------------------------

}
