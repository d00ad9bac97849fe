/*
 * Singleton model that turns a PublishCacheBean into form fields and posts a note. It records a
 * privacy-collection event, wraps each image string in a {"url": ...} object and adds the fixed
 * and cached fields. It includes images and videoId only when present, then subscribes on an IO
 * thread and delivers the result to the callback on the main thread.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsEditorModel extends BaseModel implements PostDetailsEditorContract.Model {

    private PostDetailsEditorApi postDetailsEditorApi = BaseNetworkFactory.getOtherGlobalRetrofit(6).create(PostDetailsEditorApi.class);

    private PostDetailsEditorModel() {
    }

    public static PostDetailsEditorModel getInstance() {
        return NoteTopicListModelHodler.instance;
    }

    private static class NoteTopicListModelHodler {
        private static final PostDetailsEditorModel instance = new PostDetailsEditorModel();
    }


    @Override
    public void notePublish(PublishCacheBean map, HttpCallBack<BabyNotePublishBean> callBack) {
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PIC_VIDEO);
        JSONArray array = new JSONArray();
        // getPostImages() must not be null, since a for-each over null throws
        // NullPointerException; images "a" and "b" become [{"url":"a"},{"url":"b"}].
        for (String image : map.getPostImages()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("url",image);
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appId", 1);
        params.put("title", map.getTitle());
        params.put("content", map.getContent());
        params.put("location", map.getLocation());
        params.put("longitude", map.getLongitude());
        params.put("latitude", map.getLatitude());
        params.put("topicIds", map.getTopicIds());
        // With no images the field is left out rather than sent as an empty array; otherwise
        // Retrofit turns the array into a string for the form field, which is its JSON text.
        if(array.length()>0){
            params.put("images",array);
        }
        // Retrofit rejects null values in a @FieldMap, so the optional video id is added only when
        // set.
        if(map.getVideoId() != null){
            params.put("videoId",map.getVideoId());
        }
        postDetailsEditorApi.notePublish(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }
}
