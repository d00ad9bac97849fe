/*
 * Retrofit declarations for user actions on content: toggling an agree, toggling a collect,
 * reading follow status, following and unfollowing, plus posting comments and replies and listing
 * comments. Each method returns a Flowable of BaseBean, so no request is sent until a caller
 * subscribes. UserOptionManager in this document creates the implementation and subscribes for the
 * first five methods.
 */
package com.vallavio.babybook.happybaby.module.common.business.useroption;

import com.google.gson.JsonObject;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.FollowBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserOptionApi {

    /**
     * 增加或删除赞
     */
    @POST("/common-business-api/l/agree/addOrDeleteAgree")
    Flowable<BaseBean<Object>> addOrDeleteAgree(@Body Map<String, Object> map);

    /**
     * 收藏/取消收藏
     */
    @POST("/common-business-api/l/collect/addOrDeleteCollect")
    Flowable<BaseBean<Object>> addOrDeleteCollect(@Body Map<String, Object> map);

    /**
     * 获取当前用户关注状态
     */
    @GET("/common-business-api/l/social/isHisFocus")
    Flowable<BaseBean<JsonObject>> getUserFollowStatus(@QueryMap Map<String, Object> map);

    /**
     * 添加用户关注
     */
    @POST("/common-business-api/l/social/addFocus")
    Flowable<BaseBean<FollowBean>> addFollow(@Body Map<String, Object> map);

    /**
     * 取消关注
     */
    @POST("/common-business-api/l/social/deletFocus")
    Flowable<BaseBean<String>> cancelFollow(@Body Map<String, Object> map);


    /**
     * 评论/发布
     */
    @FormUrlEncoded
    @POST("action/comment/create_utf8.jsp")
    Flowable<BaseBean<WriteCommentBean>> comment(@Field("url") String url,
                                                       @Field("content") String content,
                                                       @Field("username")  String username);

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("action/comment/create_utf8.jsp")
    Flowable<BaseBean<WriteCommentBean>> reply(@Field("url") String url,
                                                     @Field("id") String id,
                                                     @Field("content")  String content,
                                                     @Field("replyFloor2")  int replyFloor2,
                                                     @Field("username")  String username);

    /**
     * 获取评论列表
     */
    @FormUrlEncoded
    @POST("action/comment/list_new_json.jsp")
    Flowable<BaseBean<ListCommentBean>> getCommentList(@Field("urls") String urls,
                                                       @Field("pageNo") int page,
                                                       @Field("pageSize")  int pageSize);


}
