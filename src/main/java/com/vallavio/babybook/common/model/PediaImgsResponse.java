/*
 * Holds one page of an album: paging counters, a list of PediaImg entries, a cover and an array of
 * uuid strings, filled by Gson from the SerializedName keys. It is Parcelable and writes and reads
 * every field in one fixed order, so it can travel inside PediaImgStatus. The cover is reached
 * through getmCover and setmCover.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 百科相册文件类
 */
public class PediaImgsResponse implements Parcelable {

    private static final String FIELD_PAGE_COUNT = "pageCount";
    private static final String FIELD_PAGE_NO = "pageNo";
    private static final String FIELD_ABLUMS_LIST = "ablumsList";
    private static final String FIELD_PAGE_SIZE = "pageSize";
    private static final String FIELD_TOTAL = "total";
    private static final String FIELD_COVER = "cover";
    private static final String FIELD_UUID = "uuid";

    @SerializedName(FIELD_PAGE_COUNT)
    private int mPageCount;
    @SerializedName(FIELD_PAGE_NO)
    private int mPageNo;
    /**
     * The entries are PediaImg, so each one's currentPage and pageCount are lost when this object
     * is parceled.
     */
    @SerializedName(FIELD_ABLUMS_LIST)
    private List<PediaImg> mAblumsLists;
    @SerializedName(FIELD_PAGE_SIZE)
    private int mPageSize;
    @SerializedName(FIELD_TOTAL)
    private int mTotal;
    @SerializedName(FIELD_COVER)
    private String mCover;
    /**
     * Unlike the other fields this one has no m prefix, but Gson still maps it through the
     * annotation.
     */
    @SerializedName(FIELD_UUID)
    private String[] uuid;

    public PediaImgsResponse() {
    }

    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void setPageNo(int pageNo) {
        this.mPageNo = pageNo;
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setAblumsLists(List<PediaImg> ablumsLists) {
        this.mAblumsLists = ablumsLists;
    }

    public List<PediaImg> getAblumsLists() {
        return mAblumsLists;
    }

    public void setPageSize(int pageSize) {
        this.mPageSize = pageSize;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getTotal() {
        return mTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //写操作 ▲---------------↓ Parcelable ↓---------------▼操作---------------------------------------

    public static final Creator<PediaImgsResponse> CREATOR = new Creator<PediaImgsResponse>() {
        public PediaImgsResponse createFromParcel(Parcel in) {
            return new PediaImgsResponse(in);
        }

        public PediaImgsResponse[] newArray(int size) {
            return new PediaImgsResponse[size];
        }
    };

    /**
     * 提供使用Parcel类对当前对象重新构造后的新对象
     *
     * @param in Parcel类
     */
    public PediaImgsResponse(Parcel in) {
        // The order here must match writeToParcel exactly: page count, page number, list, page
        // size, total, cover, uuid.
        mPageCount = in.readInt();
        mPageNo = in.readInt();
        // A fresh list is created for readTypedList, so the list is never null after unparceling.
        mAblumsLists = new ArrayList<PediaImg>();
        in.readTypedList(mAblumsLists, PediaImg.CREATOR);
        mPageSize = in.readInt();
        mTotal = in.readInt();
        mCover = in.readString();
        // createStringArray pairs with writeStringArray, and a null array written there reads back
        // as null.
        uuid=in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPageCount);
        dest.writeInt(mPageNo);
        dest.writeTypedList(mAblumsLists);
        dest.writeInt(mPageSize);
        dest.writeInt(mTotal);
        dest.writeString(mCover);
        dest.writeStringArray(uuid);
    }

//写操作 ▲---------------↑ Parcelable ↑---------------▼操作---------------------------------------

    @Override
    public String toString() {
        // Arrays.toString prints the uuid contents instead of the array's identity.
        return "PediaImgsResponse{" +
                "mPageCount=" + mPageCount +
                ", mPageNo=" + mPageNo +
                ", mAblumsLists=" + mAblumsLists +
                ", mPageSize=" + mPageSize +
                ", mTotal=" + mTotal +
                ", mCover='" + mCover + '\'' +
                ", uuid=" + Arrays.toString(uuid) +
                '}';
    }

    public String[] getUuid() {
        return uuid;
    }

    public void setUuid(String[] uuid) {
        this.uuid = uuid;
    }

    public String getmCover() {
        return mCover;
    }

    public void setmCover(String mCover) {
        this.mCover = mCover;
    }
}
