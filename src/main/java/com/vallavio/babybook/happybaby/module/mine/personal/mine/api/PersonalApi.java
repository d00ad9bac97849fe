/*
 * Retrofit declarations for the profile service; each call returns a Flowable wrapping the payload
 * in BaseBean.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.api;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PersonalApi {
    //1.获取用户信息
    @GET("user-api/o/user/get-user-info")
    Flowable<BaseBean<UserBean>> getUserInfo(@QueryMap Map<String, Object> map);

    /**
     * Posts the map as the request body, and its payload is typed as a plain String, whereas the
     * GET variant maps straight to UserBean.
     */
    @POST("user-api/o/user/get-user-info-encrypt")
    Flowable<BaseBean<String>> getUserInfoByAes(@Body Map<String, Object> map);

    //2.home-feed流
    @GET("user-api/o/user-home/index-content")
    Flowable<BaseBean<FindPageDataBean>> getDataList(@QueryMap Map<String, Object> map);
}
