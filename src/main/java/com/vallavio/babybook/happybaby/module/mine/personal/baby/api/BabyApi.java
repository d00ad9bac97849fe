/*
 * Declares the Retrofit endpoints for the baby photo album: one for the album's header info and
 * one for the waterfall list of photos. Both send the caller's map as query parameters and return
 * an RxJava Flowable of the response wrapped in BaseBean.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby.api;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BabyApi {

    /**
     * 宝宝相册头部数据
     */
    @GET("baby-photo-album-api/l/baby-photo-album/baby-album-info")
    Flowable<BaseBean<BabyHeaderBean>> getBabyInfo(@QueryMap Map<String, Object> map);

    /**
     * 瀑布流--萌娃相册列表
     */
    @GET("baby-photo-album-api/l/baby-photo-album/get-baby-photo-albums")
    Flowable<BaseBean<BabyPhotoBean>> getDataList(@QueryMap Map<String, Object> map);
}
