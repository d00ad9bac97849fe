/*
 * Carries two addresses for a user. One comes from an IP lookup (the location fields); the other
 * is a household address split into five levels, from province down to residents' committee, each
 * level with a name and an area id. Setters return this for chaining. Two getters compute their
 * values instead of returning them plainly: getHouseholdLastAreaId picks the most specific
 * non-empty area id, and getHouseholdDetailAddress joins the address with the street and committee
 * names. Each stores its result in its field, so toString shows these two values only as of the
 * last call to those getters.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationMsg implements Serializable {

    /**
     * A fixed serialization id, so Java serialization treats saved instances as compatible with
     * this class as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String locationIp;//用户ip
    private String locationProvince;//ip所在省
    private String locationCity;//ip所在市
    private String locationRegion;//ip所在区
    private String locationAddress;//地址
    private String locationRegionNames;//拼接的地址
    private String location;//地址

    private String householdDetailAddress;

    private String householdProAreaId;//省级areaId
    private String householdCityAreaId;//市级areaId
    private String householdRegionAreaId;//区级areaId
    private String householdStreetAreaId;//街道areaId
    private String householdCommitteesAreaId;//居委会areaId

    //从居委会往上依次取上面5个areaId中第一个非空的
    private String householdLastAreaId;

    private String householdAddr;//地址
    private String householdPro;//省
    private String householdCity;//市
    private String householdRegion;//区
    private String householdStreet;//街道
    private String householdCommittees;//居委会



    public String getHouseholdProAreaId() {
        return householdProAreaId;
    }

    public LocationMsg setHouseholdProAreaId(String householdProAreaId) {
        this.householdProAreaId = householdProAreaId;
        return this;
    }

    public String getHouseholdStreetAreaId() {
        return householdStreetAreaId;
    }

    public LocationMsg setHouseholdStreetAreaId(String householdStreetAreaId) {
        this.householdStreetAreaId = householdStreetAreaId;
        return this;
    }

    public String getHouseholdCommitteesAreaId() {
        return householdCommitteesAreaId;
    }

    public LocationMsg setHouseholdCommitteesAreaId(String householdCommitteesAreaId) {
        this.householdCommitteesAreaId = householdCommitteesAreaId;
        return this;
    }

    public String getLocationIp() {
        return locationIp;
    }

    public LocationMsg setLocationIp(String locationIp) {
        this.locationIp = locationIp;
        return this;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public LocationMsg setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
        return this;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public LocationMsg setLocationCity(String locationCity) {
        this.locationCity = locationCity;
        return this;
    }

    public String getLocationRegion() {
        return locationRegion;
    }

    public LocationMsg setLocationRegion(String locationRegion) {
        this.locationRegion = locationRegion;
        return this;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public LocationMsg setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
        return this;
    }

    public String getLocationRegionNames() {
        return locationRegionNames;
    }

    public LocationMsg setLocationRegionNames(String locationRegionNames) {
        this.locationRegionNames = locationRegionNames;
        return this;
    }

    public String getHouseholdCityAreaId() {
        return householdCityAreaId;
    }

    public LocationMsg setHouseholdCityAreaId(String householdCityAreaId) {
        this.householdCityAreaId = householdCityAreaId;
        return this;
    }

    public String getHouseholdAddr() {
        return householdAddr;
    }

    public LocationMsg setHouseholdAddr(String householdAddr) {
        this.householdAddr = householdAddr;
        return this;
    }

    public String getHouseholdStreet() {
        return householdStreet;
    }

    public LocationMsg setHouseholdStreet(String householdStreet) {
        this.householdStreet = householdStreet;
        return this;
    }

    public String getHouseholdCommittees() {
        return householdCommittees;
    }

    public LocationMsg setHouseholdCommittees(String householdCommittees) {
        this.householdCommittees = householdCommittees;
        return this;
    }

    /**
     * Recomputes the value from the five area ids on every call. For example, an empty committee
     * id, street id "S1" and region id "R1" give "S1"; five empty ids give null.
     */
    public String getHouseholdLastAreaId() {
        householdLastAreaId = getLastId();
        return householdLastAreaId;
    }

    /**
     * The next getHouseholdLastAreaId call replaces whatever is set here. Until then the value is
     * visible only through toString.
     */
    public LocationMsg setHouseholdLastAreaId(String householdLastAreaId) {
        this.householdLastAreaId = householdLastAreaId;
        return this;
    }

    public String getHouseholdPro() {
        return householdPro;
    }

    public LocationMsg setHouseholdPro(String householdPro) {
        this.householdPro = householdPro;
        return this;
    }

    public String getHouseholdCity() {
        return householdCity;
    }

    public LocationMsg setHouseholdCity(String householdCity) {
        this.householdCity = householdCity;
        return this;
    }

    public String getHouseholdRegion() {
        return householdRegion;
    }

    public LocationMsg setHouseholdRegion(String householdRegion) {
        this.householdRegion = householdRegion;
        return this;
    }

    public String getHouseholdRegionAreaId() {
        return householdRegionAreaId;
    }

    public LocationMsg setHouseholdRegionAreaId(String householdRegionAreaId) {
        this.householdRegionAreaId = householdRegionAreaId;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public LocationMsg setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * Follows the same pattern: the value is recomputed and stored on each call, so a value passed
     * to setHouseholdDetailAddress lasts only until the next read.
     */
    public String getHouseholdDetailAddress() {
        householdDetailAddress = getHouseholdDetailAddr();
        return householdDetailAddress;
    }

    public void setHouseholdDetailAddress(String householdDetailAddress) {
        this.householdDetailAddress = householdDetailAddress;
    }


    /**
     * Starts from householdAddr and appends the street and committee names with no separator. For
     * example, address "A", street "B" and committee "暂无数据" give "AB", because that placeholder is
     * skipped. When householdAddr is null or empty it is returned unchanged, and the street and
     * committee are ignored.
     */
    private String getHouseholdDetailAddr() {
        String result = householdAddr;
        if (!TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(householdStreet)) {
                result = result + householdStreet;
            }
            if (!TextUtils.isEmpty(householdCommittees) && !"暂无数据".equals(householdCommittees)) {
                result = result + householdCommittees;
            }
        }
        return result;
    }

    /**
     * Checks from the most specific level (committee) to the least (province) and returns the
     * first non-empty id. TextUtils.isEmpty treats null and "" the same way.
     */
    private String getLastId() {
        if (!TextUtils.isEmpty(householdCommitteesAreaId)) {
            return householdCommitteesAreaId;
        } else if (!TextUtils.isEmpty(householdStreetAreaId)) {
            return householdStreetAreaId;
        } else if (!TextUtils.isEmpty(householdRegionAreaId)) {
            return householdRegionAreaId;
        } else if (!TextUtils.isEmpty(householdCityAreaId)) {
            return householdCityAreaId;
        } else if (!TextUtils.isEmpty(householdProAreaId)) {
            return householdProAreaId;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        return "LocationMsg{" +
                "locationIp='" + locationIp + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", locationRegion='" + locationRegion + '\'' +
                ", locationAddress='" + locationAddress + '\'' +
                ", locationRegionNames='" + locationRegionNames + '\'' +
                ", location='" + location + '\'' +
                ", householdDetailAddress='" + householdDetailAddress + '\'' +
                ", householdProAreaId='" + householdProAreaId + '\'' +
                ", householdCityAreaId='" + householdCityAreaId + '\'' +
                ", householdRegionAreaId='" + householdRegionAreaId + '\'' +
                ", householdStreetAreaId='" + householdStreetAreaId + '\'' +
                ", householdCommitteesAreaId='" + householdCommitteesAreaId + '\'' +
                ", householdLastAreaId='" + householdLastAreaId + '\'' +
                ", householdAddr='" + householdAddr + '\'' +
                ", householdPro='" + householdPro + '\'' +
                ", householdCity='" + householdCity + '\'' +
                ", householdRegion='" + householdRegion + '\'' +
                ", householdStreet='" + householdStreet + '\'' +
                ", householdCommittees='" + householdCommittees + '\'' +
                '}';
    }

    /**
     * A static accessor for the serialization id; it always returns 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
