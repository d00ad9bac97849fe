/*
 * Runs a Baidu nearby POI search from a LocationInfoBean. Results go straight to the caller's
 * listener, not through the view. Each startGetNearByLocation call destroys the previous PoiSearch
 * and builds a new one with fresh options. detachView destroys the current one and clears the
 * field.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.presenter;

import android.text.TextUtils;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationContract;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationInfoBean;

public class LocationPresenter extends BasePresenter<LocationContract.View> implements LocationContract.Presenter {

    private PoiSearch mPoiSearch;
    private PoiNearbySearchOption mNearbyOption;

    @Override
    public void startGetNearByLocation(LocationInfoBean bean, OnGetPoiSearchResultListener onGetPoiSearchResultListener) {
        // With no bean, no search starts and the listener is never called.
        if (bean == null) {
            return;
        }
        // Releases the earlier search object before replacing it, so at most one PoiSearch is held
        // at a time.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        mPoiSearch = PoiSearch.newInstance();
        mNearbyOption = new PoiNearbySearchOption();
        // Keyword and location go into the options only when present. Otherwise they are left at
        // PoiNearbySearchOption's own defaults.
        if (!TextUtils.isEmpty(bean.getKeyWord())) {
            mNearbyOption.keyword(bean.getKeyWord());
        }
        if (bean.getLatLng() != null) {
            mNearbyOption.location(bean.getLatLng());
        }
        // These three are always applied. An untouched bean gives radius 100000, pageCapacity 10
        // and pageNum 0.
        mNearbyOption.radius(bean.getRadius());
        mNearbyOption.pageCapacity(bean.getPageCapacity());
        mNearbyOption.pageNum(bean.getPageNum());
        // The listener must be set before searchNearby so it is in place when the result arrives.
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        mPoiSearch.searchNearby(mNearbyOption);
    }

    @Override
    public void detachView() {
        // Also clears mPoiSearch, so a later startGetNearByLocation sees null and skips the
        // destroy call.
        super.detachView();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }
}
