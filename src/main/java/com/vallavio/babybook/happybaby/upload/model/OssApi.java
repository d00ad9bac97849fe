/*
 * Retrofit declaration of the GET call that fetches OSS STS credentials for a video, sending its
 * params as query string entries.
 */
package com.vallavio.babybook.happybaby.upload.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.upload.bean.OssStsBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface OssApi {

    @GET("/common-business-api/l/oss/sts/video/get")
    Flowable<BaseBean<OssStsBean>> getOssSts(@QueryMap Map<String, Object> params);

}
