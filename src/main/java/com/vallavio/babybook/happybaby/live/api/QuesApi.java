/*
 * Declares the Retrofit calls used from a live room: a paged GET of questions, and POSTs that send
 * a chat message, follow a user and book a room. Cancelling a booking is a DELETE declared through
 * @HTTP with hasBody = true, because Retrofit's @DELETE cannot carry a @Body. The question query
 * sends its map as query parameters, the other calls send it as the request body, and every call
 * returns a Flowable.
 */
package com.vallavio.babybook.happybaby.live.api;

import com.vallavio.babybook.happybaby.live.bean.QuesBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface QuesApi {
    /**
     *直播间回问
     * @param request
     * @return
     */
    @GET("/nbaby-live-api/o/question/pageList")
    Flowable<BaseBean<QuesBean>> getQuesList(@QueryMap Map<String, Object> request);
    /**
     * 直播间聊天
     * @param request
     * @return
     */
    @POST("/nbaby-live-api/l/pushIm")
    Flowable<ResponseBean> postMsg(@Body Map<String, Object> request);
    /**
     * 直播间关注
     * @param request
     * @return
     */
    @POST("/nbaby-live-api/l/focusUser")
    Flowable<ResponseBean> focusUser(@Body Map<String, Object> request);
    /**
     * 预约直播间
     * @param request
     * @return
     */
    @POST("/nbaby-live-api/l/appointments")
    Flowable<ResponseBean> postAppointment(@Body Map<String, Object> request);
    /**
     * 取消预约直播间
     * @param request
     * @return
     */
    @HTTP(method = "DELETE", path = "/nbaby-live-api/l/appointments",hasBody = true)
    Flowable<ResponseBean> DeleteAppointment(@Body Map<String, Object> request);
}
