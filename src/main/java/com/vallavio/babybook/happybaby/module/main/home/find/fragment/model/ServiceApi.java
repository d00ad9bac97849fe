/*
 * Retrofit interface for the service list: one GET fetches store types and another fetches stores.
 * Each map entry becomes a query parameter, and each call returns a Flowable of BaseBean.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ServiceApi {


    /**
     *
     * 服务列表数据
     */
    @GET("km-exclusive-customer-api/store-types")
    Flowable<BaseBean<ServiceStoreTypesData>> getStoreTypes(@QueryMap Map<String, Object> params);

    /**
     *服务列表中的每个item数据
     */
    @GET("km-exclusive-customer-api/stores")
    Flowable<BaseBean<ServiceStoresBean>> getStores(@QueryMap Map<String, Object> params);
}
