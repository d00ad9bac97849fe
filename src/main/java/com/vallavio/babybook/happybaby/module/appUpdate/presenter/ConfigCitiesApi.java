package com.vallavio.babybook.happybaby.module.appUpdate.presenter;

import com.vallavio.babybook.happybaby.module.baiduLocation.model.CityInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 城市接口
 * </pre>
 */
public interface ConfigCitiesApi {

    /**
     * 获取城市信息
     * @param cityCode           城市code
     * @param coordinateWay      坐标类型
     * @return                   实体
     */
    @GET("km-exclusive-customer-api/city")
    Flowable<BaseBean<CityInfoBean>> getCityInfo(@Query("cityCode") int cityCode,
                                                 @Query("coordtype") String coordinateWay);

}
