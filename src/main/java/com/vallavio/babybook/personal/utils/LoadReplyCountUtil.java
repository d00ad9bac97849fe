/*
 * Loads the logged-in user's circle and question reply counts, and keeps a small local record of
 * the question count. The init methods fetch the counts with the login cookie, store them in
 * static Env fields and then call ReplyCountListener.updateOver. The load methods send the same
 * requests but hand the raw reply to the caller's handler. Each request method returns quietly,
 * with no callback, when the context is null or no account is logged in. The question count, a
 * read flag and a user id are also kept in a private SharedPreferences file through the save,
 * clear and get methods.
 */
package com.vallavio.babybook.personal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 获取圈子回复数和问答回复数
 */
public class LoadReplyCountUtil {

    private static final String QA_REPLY_COUNT_PREFERENCE = "qa_reply_count_preference";

    private static final String KEY_QA_REPLY_COUNT = "qa_reply_count";
    private static final String KEY_QA_REPLY_READED = "qa_reply_readed";
    private static final String KEY_QA_REPLY_USER_ID = "qa_reply_user_id";

    /**
     * app初始化时使用
     */
    public static void initCircleReplyCount(final Context context, final ReplyCountListener replyCountListener){
        if(context==null){
            return;
        }

        final Account account = AccountUtils.getLoginAccount(context);
        if(account==null){
            return;
        }
        String url = InterfaceManager.getUrl("CIRCLE_REPLY_COUNT");
        String sessionId = account.getSessionId();
        Map<String, String> header = new HashMap<>();
        // Authentication rides on the Cookie header built by AccountUtils.getLoginCookieByEnv.
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(url, true,header, null, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject!=null){
                    // optInt defaults to 0, so any key missing from the reply resets that Env
                    // count to 0. A null reply leaves all three counts unchanged.
                    Env.circleReplyCount = jsonObject.optInt("myTopicsCount");
                    Env.feedbackReplyCount = jsonObject.optInt("unreadReplyCount");
                    Env.messageReplyCount = jsonObject.optInt("unreadMessageCount");
                }

                // updateOver is called after success and failure alike, so the listener learns
                // that the request ended, not whether the counts changed.
                if(replyCountListener != null) {
                    replyCountListener.updateOver();
                }

            }

            @Override
            public void onFailure(Exception e) {
                // On failure the Env counts keep their previous values.
                if(replyCountListener != null) {
                    replyCountListener.updateOver();
                }
            }

        });
    }

    /**
     * 使用传入的回调加载圈子回复数
     */
    public static void loadCircleReplyCount(Context context, AsyncHttpRequest.AsyncHttpResponse response){
        if(context==null){
            return;
        }

        Account account = AccountUtils.getLoginAccount(context);
        if(account==null){
            return;
        }
        String url = InterfaceManager.getUrl("CIRCLE_REPLY_COUNT");
        String sessionId = account.getSessionId();
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // Sends the same request as initCircleReplyCount, but the caller's handler receives the
        // reply and Env is not touched.
        AsyncHttpRequest.get(url, true,header, null, response);
    } 

    /**
     * 使用传入的回调加载问答回复数
     */
    public static void loadQuestionReplyCount(Context context, AsyncHttpRequest.AsyncHttpResponse response){
        if(context==null){
            return;
        }

        Account account = AccountUtils.getLoginAccount(context);
        if(account==null){
            return;
        }
        // Unlike initQuestionReplyCount, this version appends UTF-8 request and response encoding
        // parameters to the configured URL with '&'.
        String url = InterfaceManager.getUrl("QUSTIONS_REPLY_COUNT") + "&req_enc=utf-8&resp_enc=utf-8";
        String sessionId = account.getSessionId();
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(url, true,header, null, response);
    }

    public static void initQuestionReplyCount(final Context context, final ReplyCountListener replyCountListener){
        if(context==null){
            return;
        }

        final Account account = AccountUtils.getLoginAccount(context);
        if(account==null){
            return;
        }
        String url = InterfaceManager.getUrl("QUSTIONS_REPLY_COUNT");
        String sessionId = account.getSessionId();
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(url, true,header, null, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if(jsonObject!=null){
                    // Only ret 0 updates the count. A missing ret also reads as 0, and in that
                    // case a missing questionsCount sets the count to 0.
                    if(jsonObject.optInt("ret") == 0){
                        Env.questionReplyCount = jsonObject.optInt("questionsCount");
                    }
                }
                // Logs whatever value Env holds, which is the old one when ret was non-zero or the
                // reply was null.
                LogUtils.d("dev_user", "更新问答回复数成功：" + Env.questionReplyCount);

                if(replyCountListener != null) {
                    replyCountListener.updateOver();
                }

            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("dev_user", "更新问答回复数失败");
                if(replyCountListener != null) {
                    replyCountListener.updateOver();
                }
            }

        });
    }

    /**
     * When nothing has been saved, the getters default to false for the read flag, 0 for the count
     * and an empty string for the user id.
     */
    public static boolean getQuestionReplyReaded(Context context) {
        return PreferencesUtils.getPreference(
                context, QA_REPLY_COUNT_PREFERENCE, KEY_QA_REPLY_READED, false);
    }

    public static int getQuestionReplyCount(Context context){
        return PreferencesUtils.getPreference(
                context, QA_REPLY_COUNT_PREFERENCE, KEY_QA_REPLY_COUNT, 0);
    }

    public static String getQuestionReplyUserId(Context context){
        return PreferencesUtils.getPreference(
                context, QA_REPLY_COUNT_PREFERENCE, KEY_QA_REPLY_USER_ID, "");
    }

    public static void saveQuestionReplyCount(Context context, int count, String userId){
        SharedPreferences preferences = context.getSharedPreferences(QA_REPLY_COUNT_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_QA_REPLY_COUNT, count);
        // Saving always marks the count as read and records whose count it is. apply() writes the
        // changes to disk asynchronously.
        editor.putBoolean(KEY_QA_REPLY_READED, true);
        editor.putString(KEY_QA_REPLY_USER_ID, userId);
        editor.apply();
    }

    public static void clearQuestionReplyCount(Context context){
        SharedPreferences preferences = context.getSharedPreferences(QA_REPLY_COUNT_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Resets the count to 0 and the read flag to false, but leaves the stored user id in
        // place.
        editor.putInt(KEY_QA_REPLY_COUNT, 0);
        editor.putBoolean(KEY_QA_REPLY_READED, false);
        editor.apply();
    }

    /**
     * Signals that a reply-count request has ended, whether it succeeded or failed.
     */
    public interface ReplyCountListener {

        void updateOver();

    }

}
