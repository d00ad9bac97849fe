/*
 * Retrofit endpoint that publishes a note as a form-encoded POST and returns a
 * BabyNotePublishBean.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PostDetailsEditorApi {

    //发布帖子
    @FormUrlEncoded
    @POST("/note/publish")
    Flowable<BaseBean<BabyNotePublishBean>> notePublish(@FieldMap Map<String, Object> params
    );
}
