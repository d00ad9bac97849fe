package com.vallavio.babybook.happybaby.module.mine.babytools.api;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 我的-宝宝工具相关接口
 *
 */
public interface BabyApi {

    /**
     * 添加记录
     *
     * @param map map
     * @return Flowable
     */
    @POST("feeding-record-api/l/insert")
    Flowable<BaseBean<ResponseBean>> insertBabyTools(@Body Map<String, Object> map);

    /**
     * 上传图片
     *
     * @param body file
     * @return Flowable
     */
    @Multipart
    @POST("upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6&referer=http://admin.example/admin/login.jsp")
    Flowable<BaseBean<ResponseBean>> uploadPhoto(@Part MultipartBody.Part body);


    /**
     * 修改记录
     *
     * @param map map
     * @return Flowable
     */
    @POST("feeding-record-api/l/update")
    Flowable<BaseBean<ResponseBean>> updateBabyTools(@Body Map<String, Object> map);


    /**
     * 获取记录
     *
     * @param params params
     * @return Flowable
     */
    @GET("feeding-record-api/u/get-feeding")
    Flowable<BaseBean<BabyFeedBean>> getFeedRecord(@QueryMap Map<String, Object> params);


    /**
     * 获取喂奶侧
     *
     * @param params params
     * @return Flowable
     */
    @GET("feeding-record-api/l/get-side")
    Flowable<BaseBean<Object>> getSide(@QueryMap Map<String, Object> params);

}
