/*
 * Callback that receives a Baidu reverse-geocoding result, turning coordinates into an address.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public interface OnReverseGeoCodeResult {

    /**
     * 获取反地理编码监听地址
     * @param reverseGeoCodeResult
     */
    void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult);
}
