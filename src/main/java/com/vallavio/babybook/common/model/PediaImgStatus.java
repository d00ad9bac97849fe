/*
 * Wraps an album reply: a PediaImgsResponse payload plus an integer status and code, mapped by
 * Gson from the upper-case RESPONSE_ keys. It is Parcelable and nests the payload as a Parcelable.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 百科相册外层文件
 */
public class PediaImgStatus implements Parcelable {

    //bean jsonField
    private static final String FIELD_RESPONSE_INFO = "RESPONSE_INFO";
    private static final String FIELD_RESPONSE_STATUS = "RESPONSE_STATUS";
    private static final String FIELD_RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * The payload, carrying the paging data and the image list.
     */
    @SerializedName(FIELD_RESPONSE_INFO)
    private PediaImgsResponse mRESPONSEINFO;
    @SerializedName(FIELD_RESPONSE_STATUS)
    private int mRESPONSESTATUS;
    @SerializedName(FIELD_RESPONSE_CODE)
    private int mRESPONSECODE;

    public PediaImgStatus() {
    }

    public void setRESPONSEINFO(PediaImgsResponse rESPONSEINFO) {
        this.mRESPONSEINFO = rESPONSEINFO;
    }

    public PediaImgsResponse getRESPONSEINFO() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    //写操作 ▲---------------↓ Parcelable ↓---------------▼操作---------------------------------------

    public static final Creator<PediaImgStatus> CREATOR = new Creator<PediaImgStatus>() {
        public PediaImgStatus createFromParcel(Parcel in) {
            return new PediaImgStatus(in);
        }

        public PediaImgStatus[] newArray(int size) {
            return new PediaImgStatus[size];
        }
    };

    /**
     * 提供使用Parcel类对当前对象重新构造后的新对象
     *
     * @param in Parcel类
     */
    public PediaImgStatus(Parcel in) {
        // The payload's class loader is passed so the nested PediaImgsResponse can be rebuilt, and
        // reads follow the write order: payload, status, code.
        mRESPONSEINFO = in.readParcelable(PediaImgsResponse.class.getClassLoader());
        mRESPONSESTATUS = in.readInt();
        mRESPONSECODE = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first so the constructor can read it before the two ints; writeParcelable also
        // records the class name that is used when reading.
        dest.writeParcelable(mRESPONSEINFO, flags);
        dest.writeInt(mRESPONSESTATUS);
        dest.writeInt(mRESPONSECODE);
    }

//写操作 ▲---------------↑ Parcelable ↑---------------▼操作---------------------------------------

    @Override
    public String toString() {
        return "rESPONSEINFO = " + mRESPONSEINFO + ", rESPONSESTATUS = " + mRESPONSESTATUS + ", rESPONSECODE = " + mRESPONSECODE;
    }
}
