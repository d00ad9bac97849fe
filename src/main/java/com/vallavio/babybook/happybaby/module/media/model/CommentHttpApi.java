/*
 * Declares form-encoded Retrofit POSTs for posting, replying to, listing and supporting comments;
 * responses are the comment beans themselves rather than a BaseBean wrapper.
 */
package com.vallavio.babybook.happybaby.module.media.model;

import com.vallavio.babybook.happybaby.module.media.bean.BaseCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A comment and a reply go to the same create endpoint; a reply adds the id of the comment being
 * answered and a replyFloor2 value, and in both the content id travels in the field named url.
 * supportComment sends the comment id as cid with an integer sp flag.
 */
public interface CommentHttpApi {
    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("action/comment/create_utf8.jsp")
    Flowable<WriteCommentBean> comment(@Field("url") String contentId, @Field("content") String text,
                                       @Field("client") String client, @Field("columnId") String columnId);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("action/comment/create_utf8.jsp")
    Flowable<WriteCommentBean> reply(@Field("url") String contentId, @Field("id") String prepId, @Field("content") String content,
                                     @Field("replyFloor2") int replyFloor, @Field("client") String client, @Field("columnId") String columnId);

    /**
     * 获取文章下评论列表
     */
    @FormUrlEncoded
    @POST("action/comment/list_new_json.jsp")
    Flowable<ListCommentBean> getCommentList(@Field("url") String contentId, @Field("pageNo") int pno, @Field("pageSize") int pageSize);

    /**
     * 支持评论/取消支持
     */
    @FormUrlEncoded
    @POST("action/comment/support.jsp")
    Flowable<BaseCommentBean> supportComment(@Field("cid") String cid, @Field("sp") int sp);
}
