/*
 * Retrofit GET endpoints for the follow list, the fans list and the note account counts, each
 * sending its map as query parameters.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MyFansApi {
    /**
     * Without a leading slash these paths resolve against the base URL's path, unlike the
     * root-relative paths in MyFansAddApi.
     */
    @GET("user-api/o/user/getFocus")
    Flowable<BaseBean<MyFocusBean>> getFocus(@QueryMap Map<String, Object> parmas);
    @GET("user-api/o/user/getFans")
    Flowable<BaseBean<MyFocusBean>> getFans(@QueryMap Map<String, Object> parmas);
    /**
     * 笔记总数、点赞数、收藏数
     * */
    @GET("user-api/o/user/getAccount")
    Flowable<BaseBean<NoteAccountBean>> getAccount(@QueryMap Map<String, Object> parmas);

}
