/*
 * Parcelable holder of an int mSecond and a float degress value. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them, int first then float. Changing one order
 * without the other would swap or corrupt both values.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FetalClickWordBean implements Parcelable {
    private int mSecond;
    private float degress;

    public FetalClickWordBean() {
    }

    protected FetalClickWordBean(Parcel in) {
        mSecond = in.readInt();
        degress = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSecond);
        dest.writeFloat(degress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FetalClickWordBean> CREATOR = new Creator<FetalClickWordBean>() {
        @Override
        public FetalClickWordBean createFromParcel(Parcel in) {
            return new FetalClickWordBean(in);
        }

        @Override
        public FetalClickWordBean[] newArray(int size) {
            return new FetalClickWordBean[size];
        }
    };

    public int getmSecond() {
        return mSecond;
    }

    public void setmSecond(int mSecond) {
        this.mSecond = mSecond;
    }

    public float getDegress() {
        return degress;
    }

    public void setDegress(float degress) {
        this.degress = degress;
    }
}
