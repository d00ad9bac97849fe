/*
 * Carries a countdown string and an integer action time between Android components as a
 * Parcelable; the Parcel constructor and writeToParcel move the two fields in the same order,
 * string then int.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主要功能:音乐倒计时
 */

public class CountDownTimeBean implements Parcelable {
    private String countDown;
    private int actionTime;

    public CountDownTimeBean() {
    }

    /**
     * Reads positionally, so it must mirror writeToParcel; reading the int first would misread the
     * string's bytes and corrupt both fields.
     */
    protected CountDownTimeBean(Parcel in) {
        countDown = in.readString();
        actionTime = in.readInt();
    }

    /**
     * createFromParcel rebuilds a bean through the Parcel constructor, while newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<CountDownTimeBean> CREATOR = new Creator<CountDownTimeBean>() {
        @Override
        public CountDownTimeBean createFromParcel(Parcel in) {
            return new CountDownTimeBean(in);
        }

        @Override
        public CountDownTimeBean[] newArray(int size) {
            return new CountDownTimeBean[size];
        }
    };

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public int getActionTime() {
        return actionTime;
    }

    public void setActionTime(int actionTime) {
        this.actionTime = actionTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 since neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.countDown);
        parcel.writeInt(this.actionTime);
    }
}
