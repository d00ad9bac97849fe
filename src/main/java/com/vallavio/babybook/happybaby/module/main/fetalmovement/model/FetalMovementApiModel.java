/*
 * Retrofit service declaring three fetal-movement endpoints, each returning an RxJava Flowable of
 * BaseBean. Saving a movement and batch-saving reminder settings post a body map.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FetalMovementApiModel {
    @POST("fetal-movement-api/l/saveMovement")
    Flowable<BaseBean<SaveMovementBean>> saveMovement(@Body Map<String,Object> map);

    @POST("fetal-movement-api/l/pushSetting/saveOrUpdateBatch")
    Flowable<BaseBean<String>> saveOrUpdateBatch(@Body Map<String,Object> map);

    /**
     * This endpoint sends the map as query parameters instead of a body.
     */
    @GET("fetal-movement-api/l/pushSetting/listByUserId")
    Flowable<BaseBean<List<PushSettingsBean>>> listByUserId(@QueryMap Map<String,Object> params);

}
