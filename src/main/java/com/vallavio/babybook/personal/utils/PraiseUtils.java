/*
 * Posts praise and un-praise requests for another user's page and hands the reply to a Callback.
 * Both requests carry the login cookie from AccountUtils. point asks for one page of 20 entries,
 * passes the raw result string on and then records a PrivacyCollection event. unPoint accepts only
 * a result of "1" and shows a toast for either outcome.
 */
package com.vallavio.babybook.personal.utils;

import android.content.Context;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 点赞逻辑
 */
public class PraiseUtils {
    /**
     * 点赞
     *
     * @param uid
     * @param callback
     */
    public static void point(final Context context, String uid, int pageNo, final Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", String.valueOf(pageNo));
        // Page size is fixed at 20, so each pageNo step covers 20 entries.
        params.put("pageSize", String.valueOf(20));
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("OTHER_PAGE_PRAISE"), headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                // With a null exception the callback is not called.
                if (e != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    callback.onFailure("empty response");
                    return;
                }
                LogUtils.d("关注jsonObject:" + jsonObject.toString());
                // The result string is not checked here, so the caller decides what it means. The
                // privacy event is recorded only after the callback returns.
                callback.onSuccess(jsonObject.optString("result"));
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_FOCUS);
            }
        });
    }

    /**
     * 取消点赞
     * @param uid
     * @param callback
     */
    public static void unPoint(final Context context, String uid, final Callback callback){
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("OTHER_PAGE_UNPRAISE"), headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                if (e != null) {
                    callback.onFailure(e.getMessage());
                    ToastUtils.show(context,"取消关注失败");
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body calls neither the callback nor a toast.
                if (jsonObject != null){
                    String result= jsonObject.optString("result");
                    // Only the exact string "1" counts as success. A missing result gives an empty
                    // string from optString, so it fails.
                    if (result.equals("1")){
                        callback.onSuccess(result);
                        ToastUtils.show(context,"取消关注成功");
                    }else {
                        // Any other result is routed through this listener's own onFailure. The
                        // caller then gets the same path as a network error: callback.onFailure
                        // with this text, plus the failure toast.
                        onFailure(new Exception("关注不存在或已取消关注"));
                    }
                }
            }
        });
    }
}
