/*
 * Retrofit endpoint definitions for the live page: each GET sends its map entries as query
 * parameters and emits the server reply as a Flowable of a BaseBean wrapping the typed result.
 */
package com.vallavio.babybook.happybaby.live.model;

import com.vallavio.babybook.happybaby.live.bean.AnsweringInfoBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * <p>Title: LivingHttpApi</p>
 * <p>Description: 直播http 接口</p>
 */

public interface LivingHttpApi {
    @GET("nbaby-live-api/o/live/getRoomInfo")
    Flowable<BaseBean<RoomInfoBean>> getRoomInfo(@QueryMap Map<String, Object> map);

    @GET("nbaby-live-api/o/question/getShowing")
    Flowable<BaseBean<AnsweringInfoBean>> getRoomAnswering(@QueryMap Map<String, Object> map);
}
