/*
 * Declares a Retrofit GET for one page of the live list; each map entry becomes a query parameter,
 * and the LiveBean arrives wrapped in BaseBean.
 */
package com.vallavio.babybook.happybaby.live.api;

import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LiveListApi {

    /**
     * 直播列表
     * @param request
     * @return
     */
    @GET("/nbaby-live-api/o/live/pageList")
    Flowable<BaseBean<LiveBean>> getLiveList(@QueryMap Map<String, Object> request);
}
