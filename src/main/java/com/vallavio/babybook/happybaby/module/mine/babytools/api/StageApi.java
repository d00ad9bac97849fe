/*
 * Retrofit declarations for the baby-profile endpoints: listing babies, switching the current
 * baby, loading a baby's home data and saving a baby. Several calls come in two forms, a plain one
 * and an encrypted one; the encrypted list and save calls return a String body instead of beans.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.api;

import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 我的-宝宝相关接口
 *
 */
public interface StageApi {

    /**
     * 获取宝宝详细信息列表
     *
     * @return Flowable
     */
    @GET("user-api/l/baby/list")
    Flowable<BaseBean<List<BabyBean>>> getBabyList();
    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segments in the base URL, unlike the plain list call above.
     */
    @POST("/user-api/l/baby/listEncrypt")
    Flowable<BaseBean<String>> getBabyListEncrypt();

    @POST("user-api/l/baby/updateCurrentBaby")
    Flowable<BaseBean<BaseResponseBean>> updateBabyCurrent(@Body Map<String, Object> map);

    /**
     * 获取宝宝首页信息
     *
     * @param map map
     * @return Flowable
     */
    @POST("user-api/l/baby/initBabyData")
    Flowable<BaseBean<BabyBean>> updateBabyList(@Body Map<String, Object> map);

    /**
     * Same request body as updateBabyList, sent to the encrypted endpoint, and it still returns a
     * BabyBean.
     */
    @POST("user-api/l/baby/initBabyDataEncrypt")
    Flowable<BaseBean<BabyBean>> updateBabyListByAes(@Body Map<String, Object> map);

    /**
     * 添加修改宝宝信息
     *
     * @param map map
     * @return Flowable
     */
    @POST("user-api/l/baby/saveOrUpdate")
    Flowable<BaseBean<BabyBean>> updateOrInsertBaby(@Body Map<String, Object> map);

    /**
     * Absolute path as with getBabyListEncrypt; the saved baby comes back as a String rather than
     * a BabyBean.
     */
    @POST("/user-api/l/baby/saveOrUpdateEncrypt")
    Flowable<BaseBean<String>> updateOrInsertBabyEncrypt(@Body Map<String, Object> map);
}
