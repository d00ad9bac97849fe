/*
 * Retrofit endpoints for the advertisement service. The GET call sends its parameters as a query
 * string and the POST call sends them as a body. Both return a BaseBean-wrapped Flowable.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AdApi {

    @GET("common-business-api/u/advertisement/get")
    Flowable<BaseBean<AdvertisementBean>> getAdvertisement(@QueryMap Map<String, Object> params);

    @POST("common-business-api/u/advertisement/disable")
    Flowable<BaseBean<Object>> disableAdvertisement(@Body Map<String, Object> params);

}
