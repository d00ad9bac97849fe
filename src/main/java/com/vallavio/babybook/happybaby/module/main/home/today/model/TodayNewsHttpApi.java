/*
 * Retrofit endpoint for the today news feed; unlike TodayHttpApi its response is not wrapped in
 * BaseBean, so callers receive TodayNewsResponseBean directly.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.model;

import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsResponseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TodayNewsHttpApi {

    @GET("s-900/qzbd/home/youPinTimeline.xsp")
    Flowable<TodayNewsResponseBean> getTodayNews(@QueryMap Map<String, Object> map);

}
