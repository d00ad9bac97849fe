/*
 * Retrofit endpoints that follow and unfollow a user, each POSTing the given parameter map as the
 * request body and emitting the wrapped server response.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MyFansAddApi {
    @POST("/common-business-api/l/social/addFocus")
    Flowable<BaseBean<AddFansBean>> addFocus(@Body Map<String, Object> parmas);

    @POST("/common-business-api/l/social/deletFocus")
    Flowable<BaseBean<Object>> deleteFocus(@Body Map<String, Object> parmas);

}
