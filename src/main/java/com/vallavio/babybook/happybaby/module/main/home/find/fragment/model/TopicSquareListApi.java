/*
 * Retrofit interface with one GET call for a page of square topics; its map entries become query
 * parameters, and the result arrives as a Flowable.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TopicSquareListApi {

    /**
     * 获取广场话题列表数据
     */
    @GET("common-business-api/u/topic/topicSquarePage")
    Flowable<BaseBean<TopicSquareListBean>> topicSquarePage(@QueryMap Map<String, Object> params);


}
