/*
 * Retrofit service interface that declares the music endpoints: collection check, collect,
 * uncollect, track detail, play history and album come-back. Each method returns an RxJava
 * Flowable, and the request is sent only when it is subscribed. Paths are relative to the base URL
 * of whichever Retrofit instance creates the proxy.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.presenter.http;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCheckCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicUnCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.PlayMusicBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MusicApiConfig {

    @GET("collection/intf/collection/app/check_collected.jsp") //判断是否收藏
    Flowable<MusicCheckCollectionBean> musicCheckCollected(@QueryMap Map<String, Object> userData);

    @FormUrlEncoded
    @POST("collection/intf/collection/app/collect.jsp")//收藏
    Flowable<MusicCollectionBean> musicCollection(@FieldMap Map<String, Object> userData);


    @FormUrlEncoded
    @POST("collection/intf/collection/app/uncollect.jsp")//取消收藏
    Flowable<MusicUnCollectionBean> musicUnCollection(@FieldMap Map<String, Object> userData);

    @GET("uapp/xmly/trackDetail.do")//单曲详情
    Flowable<BaseBean<PlayMusicBean>> trackDetail(@Query("trackId") long trackId);


    @POST("uapp/xmly/insertPlayLog.do")//播放历史
    Flowable<Object> updatePlayHis(@Body Map<String, Object> userData);

    @FormUrlEncoded
    @POST("uapp/xmly/albumComeBack.do")//专辑回流
    Flowable<Object> sendAlbumComeBack(@FieldMap Map<String, Object> userData);

}
