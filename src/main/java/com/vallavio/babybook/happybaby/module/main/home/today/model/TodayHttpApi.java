/*
 * Retrofit endpoints for phase summaries and for menses start and end, each reply wrapped in
 * BaseBean and emitted as an RxJava Flowable.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.MensesOperationBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TodayHttpApi {

    /**
     * The body carries a single AES-encrypted JSON field, and the returned data string must be
     * decrypted before parsing, as TodayModel does.
     */
    @POST("user-api/u/baby/getPhaseSummaryEncrypt")
    Flowable<BaseBean<String>> getPhaseSummaryEncrypt(@Body Map<String, Object> body);

    @GET("user-api/u/baby/getPhaseSummary")
    Flowable<BaseBean<TodayBabyInfoBean>> getPhaseSummary(@QueryMap Map<String, Object> map);

    /**
     * TodayModel sends lastMensesDate and id here, and endMensesDate and id to mensesEnd.
     */
    @POST("user-api/l/baby/mensesStart")
    Flowable<BaseBean<MensesOperationBean>> mensesStart(@Body Map<String, Object> body);

    @POST("user-api/l/baby/mensesEnd")
    Flowable<BaseBean<MensesOperationBean>> mensesEnd(@Body Map<String, Object> body);

}
