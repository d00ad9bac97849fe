/*
 * Groups the View, Presenter and Model roles of the location screen. Only Presenter declares a
 * method, a nearby search whose results go to the given listener. View and Model add nothing.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface LocationContract {

    interface View extends BaseView {

    }

    interface Presenter {
        /**
         * 开始搜寻附近位置
         *
         * @param bean
         * @param onGetPoiSearchResultListener
         */
        public void startGetNearByLocation(LocationInfoBean bean, OnGetPoiSearchResultListener onGetPoiSearchResultListener);
    }

    interface Model {

    }
}
