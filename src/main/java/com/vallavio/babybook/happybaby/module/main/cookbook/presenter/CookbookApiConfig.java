/*
 * Retrofit service with one GET endpoint: the query string comes from a map, and the response body
 * wraps a list of keyword strings.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook.presenter;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CookbookApiConfig {

    @GET("s-3600/qzbd/baike/getWords.xsp")
    Flowable<BaseBean<List<String>>> searchWordsOptions(@QueryMap Map<String, Object> options);

}
