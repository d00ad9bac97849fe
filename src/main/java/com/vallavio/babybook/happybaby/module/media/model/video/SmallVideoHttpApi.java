/*
 * Declares the Retrofit GET for the more-videos list; each map entry becomes a query parameter, a
 * null map value is rejected by Retrofit, and the response is a BaseBean-wrapped list.
 */
package com.vallavio.babybook.happybaby.module.media.model.video;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.media.bean.video.SmallVideoBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SmallVideoHttpApi {
    /**
     * 获取视频更多推荐列表
     */
    @GET("common-business-api/o/content/shortVideoDetailList")
    Flowable<BaseBean<List<SmallVideoBean>>> getMoreVideoDetail(@QueryMap Map<String, Object> map);
}
