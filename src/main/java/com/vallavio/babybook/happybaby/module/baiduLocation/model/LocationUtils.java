package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Location helpers on the Baidu SDK: the options of a one-off fix with address, and the address
 * of a point.
 */
public class LocationUtils {

    /**
     * One fix in Baidu coordinates (bd09ll), with its address.
     */
    public static void initLocationOptions(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    /**
     * Looks up the address of a point; the result comes to the callback on the main thread.
     */
    public static void getGeoCoderLocationInfo(LatLng latLng, OnReverseGeoCodeResult callback) {
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                callback.onGetReverseGeoCodeResult(reverseGeoCodeResult);
                geoCoder.destroy();
            }
        });
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
