/*
 * Retrofit service for the image-upload backend: two calls return a signed upload URL, and one
 * clears the cached avatar image.
 */
package com.vallavio.babybook.happybaby.module.common.business.upcphoto;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UploadApi {

    @GET("common-business-api/l/images/sign")
    Flowable<BaseBean<UploadResultBean>> getUploadPhotoSign(@QueryMap Map<String, Object> params);

    @GET("common-business-api/l/images/gravatar-sign")
    Flowable<BaseBean<UploadResultBean>> getUploadHeaderSign(@QueryMap Map<String, Object> map);

    /**
     * The only DELETE here; it takes no parameters.
     */
    @DELETE("common-business-api/o/images/gravatar-clear-cache")
    Flowable<BaseBean<Object>> updateHeaderCache();
}
