/*
 * Builds the request parameters for the comment endpoints and runs each call on the RxJava IO
 * scheduler, delivering the result to the given HttpCallBack on the Android main thread. Each
 * method stands alone and keeps no state beyond the API instance.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CommentModel {
    private final CommentApi commentApi = BaseNetworkFactory.getGlobalRetrofit(4).create(CommentApi.class);

    public void submitComment(String content, String url, int contentType, String contentId, int currentFloor, HttpCallBack<SubmitCommentBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentType", contentType);
        params.put("contentId", contentId);
        params.put("content", content);
        params.put("url", url);
        // A floor of 0 marks a top-level comment, so the reply floor is sent only for replies.
        if (currentFloor != 0) {
            params.put("replyFloor2", currentFloor);
        }
        // subscribeOn moves the request off the main thread, and observeOn brings the callback
        // back to it so the caller can update views.
        commentApi.submitComment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    public void getFirstLevelComment(int pageNo, String commentUrl, String fromId, HttpCallBack<CommentDataBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("url", commentUrl);
        params.put("fromId", fromId);
        params.put("reverse", 0);
        // First-level pages hold 10 items, with reverse fixed at 0.
        params.put("pageSize", 10);
        commentApi.getFirstLevelComment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void getSecondLevelComment(long tId, int pageNo, long commentId, String url, String fromId,
                                      HttpCallBack<CommentSubDataBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("tId", tId);
        params.put("pageNo", pageNo);
        params.put("url", url);
        params.put("fromId", fromId);
        params.put("commentId",commentId);
        // The first reply page asks for 6 items and later pages ask for 5; for example, page 1
        // gives 6 and page 2 gives 5.
        int pageSize = 5;
        if (pageNo == 1){
            pageSize = 6;
        }
        params.put("pageSize", pageSize);
        params.put("removeLevel2",1);
        commentApi.getSecondLevelComment(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    public void getSocialInfo(String url, int contentType, HttpCallBack<SocialInfoBean> callBack) {
        commentApi.getSocialInfo(url, contentType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }
}
