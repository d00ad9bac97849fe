package com.vallavio.babybook.happybaby.common.base.bean;

import io.reactivex.Flowable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 宝宝描述接口
 */
public interface BabyUpLoadPhotoApi {
    /**
     * 上传详情接口
     */
    @Headers("Referer:http://portal.example/.*")
    @POST("upload_quick.jsp?command=2116001&keepSrc=yes&application=baby_photo")
    Flowable<BaseUpLoadPhotoBean<UpLoadPhotoResustBean>> babyUpLoadPhoto(@Body MultipartBody requestBody);


    /**
     * 上传详情接口
     */
    @Headers("Referer:http://portal.example/.*")
    @POST("upload_quick.jsp?command=2089001&keepSrc=yes&application=baby_photo")
    Flowable<BaseUpLoadPhotoBean<UpLoadPhotoResustBean>> babyUpLoadPhotoDev(@Body MultipartBody requestBody);

    /**
     * 上传详情接口
     */
    @Headers("Referer:http://portal.example/.*")
    @POST("upload_quick.jsp?command=2117001&keepSrc=yes&application=baby_notes")
    Flowable<BaseUpLoadPhotoBean<UpLoadPhotoResustBean>> noteUpLoadPhoto(@Body MultipartBody requestBody);


    /**
     * 上传详情接口
     */
    @Headers("Referer:http://portal.example/.*")
    @POST("upload_quick.jsp?command=2090001&keepSrc=yes&application=baby_notes")
    Flowable<BaseUpLoadPhotoBean<UpLoadPhotoResustBean>> noteUpLoadPhotoDev(@Body MultipartBody requestBody);


}
