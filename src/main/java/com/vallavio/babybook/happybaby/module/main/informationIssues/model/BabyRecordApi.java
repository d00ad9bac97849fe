/*
 * Retrofit endpoint that fetches a page of topics with a GET to api/theme/themePage, sending each
 * map entry as a query parameter.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface BabyRecordApi {

    @GET("api/theme/themePage")
    Flowable<BaseBean<NoteTopicListBean>> getThemePage(@QueryMap Map<String, Object> params);
}
