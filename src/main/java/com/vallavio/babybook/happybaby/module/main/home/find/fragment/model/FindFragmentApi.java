/*
 * Retrofit interface for the find page: one GET call fetches a tab's feed data and another fetches
 * header data. Each map entry becomes a query parameter, and each result arrives as a Flowable of
 * BaseBean.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface FindFragmentApi {

    /**
     * 发现也每一个tab下覆盖数据的接口
     */
    @GET("common-business-api/o/home/index")
    Flowable<BaseBean<FindPageDataBean>> getFindPageTabData(@QueryMap Map<String, Object> params);
    /**
     * 发现也每头部部分数据的接口
     */
    @GET("common-business-api/o/home/options")
    Flowable<BaseBean<FindPageHeaderBean>> getFinPageHeaderData(@QueryMap Map<String, Object> params);




}
