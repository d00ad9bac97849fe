/*
 * Retrofit declarations for the comment feature: social info for a content item, first-level and
 * second-level reply lists, and a single endpoint that submits replies at either level. Each call
 * returns a Flowable of BaseBean and sends its request when subscribed.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getSocialInfo sends contentId and contentType as separate query parameters. The two list calls
 * take a QueryMap whose entries become query parameters, so the caller's keys are the names sent.
 * submitComment sends its map as the request body.
 */
public interface CommentApi {

    /**
     * 获取文章回复信息
     * @param contentId
     * @param contentType
     */
    @GET("/common-business-api/o/content/socialInfo")
    Flowable<BaseBean<SocialInfoBean>> getSocialInfo(@Query("contentId")String contentId, @Query("contentType")int contentType);

    /**
     * 获取文章一级回复列表
     */
    @GET("/common-business-api/o/page-level1-comment")
    Flowable<BaseBean<CommentDataBean>> getFirstLevelComment(@QueryMap Map<String, Object> map);

    /**
     * 获取二级回复列表
     */
    @GET("/common-business-api/o/page-level2-comment")
    Flowable<BaseBean<CommentSubDataBean>> getSecondLevelComment(@QueryMap Map<String, Object> map);


    /**
     * 发布一级回复或二级回复
     */
    @POST("/common-business-api/l/comment")
    Flowable<BaseBean<SubmitCommentBean>> submitComment(@Body Map<String, Object> map);

}
