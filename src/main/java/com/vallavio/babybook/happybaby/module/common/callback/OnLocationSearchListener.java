/*
 * Single-method callback that hands a Baidu map SDK PoiResult to the implementer.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

import com.baidu.mapapi.search.poi.PoiResult;

/**
 * 异步搜索接口回调
 */
public interface OnLocationSearchListener {

    void onGetPoiResult(PoiResult poiResult);
}
