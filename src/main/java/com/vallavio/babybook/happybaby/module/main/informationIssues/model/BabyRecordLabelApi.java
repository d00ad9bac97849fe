/*
 * Retrofit endpoints for the baby photo album: a GET that returns the label list as a string
 * array, and a POST that sends album entries as a request body.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BabyRecordLabelApi {


    //获取相册标签
    @GET("baby-photo-album-api/u/baby-photo-album/get-all-labels")
    Flowable<BaseBean<String[]>> getAllLabels(
            @QueryMap Map<String, Object> params
    );

    //上传宝宝相册
    @POST("baby-photo-album-api/l/baby-photo-album/add-baby-photo-album")
    Flowable<BaseBean<Object>> addBabyAlbum(
            @Body Map<String, Object> params
    );
}
