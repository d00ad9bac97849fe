/*
 * Holds one place for the location screen: name, address, coordinates, selection state and uid. It
 * also carries the paging and radius parameters that LocationPresenter copies into a nearby POI
 * search. It is Parcelable so it can be passed between Android components. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering a
 * field in one of them without the other shifts every later value.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class LocationInfoBean implements Parcelable {

    /**
     * LocationAdapter shows this in the tvLocation view for every row except the first.
     */
    private String address;

    /**
     * 地址名称
     */
    private String desName;

    /**
     * 搜索范围
     */
    private int radius = 100 * 1000;

    /**
     * 查询每页数据长度
     */
    private int pageCapacity = 10;

    /**
     * 页码
     */
    private int pageNum;

    /**
     * 经纬度
     */
    private LatLng latLng;

    /**
     * 是否选中
     */
    private boolean isCheck;
    /**
     * 关键字
     */
    private String keyWord;
    private String uid;

    /**
     * Needed alongside the Parcel constructor so callers can build an empty bean. radius starts at
     * 100 * 1000 = 100000, pageCapacity at 10 and pageNum at 0.
     */
    public LocationInfoBean() {
    }

    /**
     * Reads back in writeToParcel's order: address, desName, radius, pageCapacity, pageNum,
     * latLng, isCheck, keyWord, uid.
     */
    protected LocationInfoBean(Parcel in) {
        this.address = in.readString();
        this.desName = in.readString();
        this.radius = in.readInt();
        this.pageCapacity = in.readInt();
        this.pageNum = in.readInt();
        // latLng is nested Parcelable data, so its class loader is passed in order to rebuild it.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        // isCheck travels as a single byte: any non-zero byte reads as true.
        this.isCheck = in.readByte() != 0;
        this.keyWord = in.readString();
        this.uid = in.readString();
    }

    /**
     * Android uses this to rebuild beans from a Parcel. newArray only allocates an array of nulls
     * of the requested size.
     */
    public static final Creator<LocationInfoBean> CREATOR = new Creator<LocationInfoBean>() {
        @Override
        public LocationInfoBean createFromParcel(Parcel in) {
            return new LocationInfoBean(in);
        }

        @Override
        public LocationInfoBean[] newArray(int size) {
            return new LocationInfoBean[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesName() {
        return desName;
    }

    public void setDesName(String desName) {
        this.desName = desName;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPageCapacity() {
        return pageCapacity;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    /**
     * Field order here is the contract the Parcel constructor reads back. Change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.desName);
        dest.writeInt(this.radius);
        dest.writeInt(this.pageCapacity);
        dest.writeInt(this.pageNum);
        dest.writeParcelable(this.latLng, flags);
        // Written as byte 1 or 0 to match the readByte() != 0 on the reading side.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.keyWord);
        dest.writeString(this.uid);
    }
}
