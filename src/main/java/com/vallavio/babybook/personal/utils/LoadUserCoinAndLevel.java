/*
 * Fetches the logged-in user's coin score and level from the server. The init methods store
 * results on the Account returned by AccountUtils.getLoginAccount, while the load methods build
 * the same URLs and leave the reply to the caller's handler. All four return without sending a
 * request when the context is null or no one is logged in.
 */
package com.vallavio.babybook.personal.utils;

import android.content.Context;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import org.json.JSONObject;

/**
 * 封装获取用户积分等级的请求
 */
public class LoadUserCoinAndLevel {


    /**
     * 初始化时候使用
     */
    public static void initUserCoin(final Context context) {
        if (context == null) {
            return;
        }

        final Account account = AccountUtils.getLoginAccount(context);
        if (account == null) {
            return;
        }

        String uid = account.getUserId();
        // The user id and a fixed score type go into the query string, so uid 42 gives a URL
        // ending in ?uid=42&scoretypeid=11.
        String url = InterfaceManager.getUrl("ACCOUNT_GET_USER_COIN") + "?uid=" + uid + "&scoretypeid=11";
        AsyncHttpRequest.get(url, true, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This logs before the null check, so it also appears for an empty reply.
                LogUtils.d("app初始化---更新用户金币数成功");
                if (jsonObject != null) {
                    // A missing score becomes 0 through optInt. The updated account is then saved,
                    // so the coin count persists.
                    account.setCoin(jsonObject.optInt("score"));
                    AccountUtils.saveAccount(context, account);
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }
        });
    }


    public static void loadUserCoin(Context context, AsyncHttpRequest.AsyncHttpResponse response) {
        if (context == null) {
            return;
        }

        Account account = AccountUtils.getLoginAccount(context);
        if (account == null) {
            return;
        }

        String uid = account.getUserId();
        String url = InterfaceManager.getUrl("ACCOUNT_GET_USER_COIN") + "?uid=" + uid + "&scoretypeid=11";
        // Uses the same URL as initUserCoin; the caller's handler decides what to do with the
        // reply.
        AsyncHttpRequest.get(url, true, response);
    }

    /**
     * 初始化时候使用
     */
    public static void initUserLevel(Context context) {
        if (context == null) {
            return;
        }

        final Account account = AccountUtils.getLoginAccount(context);
        if (account == null) {
            return;
        }

        String urlPrefix = "https://api.service.example/v2/bbs/getUserInfo?req_enc=utf-8&resp_enc=utf-8&common_session_id=";
        String urlSuffix = "&req_enc=utf-8&resp_enc=utf-8";
        // The session id sits between the fixed prefix and suffix, and it is the only thing in the
        // URL that identifies the user.
        String url = urlPrefix + account.getSessionId() + urlSuffix;
        // 日志中不输出 session id
        LogUtils.d("dev_user", "app初始化，用户头衔url：" + urlPrefix + "***" + urlSuffix);
        AsyncHttpRequest.get(url, true, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // The level is set on the Account loaded above, and no saveAccount call
                    // follows here. A missing level becomes an empty string through optString.
                    account.setLevel(jsonObject.optString("level"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }
        });
    }


    public static void loadUserInfo(Context context, AsyncHttpRequest.AsyncHttpResponse response) {
        if (context == null) {
            return;
        }

        Account account = AccountUtils.getLoginAccount(context);
        if (account == null) {
            return;
        }

        // Builds the same session-based URL as initUserLevel inline and passes the reply to the
        // caller.
        String url = "https://api.service.example/v2/bbs/getUserInfo?req_enc=utf-8&resp_enc=utf-8&common_session_id=" + account.getSessionId() + "&req_enc=utf-8&resp_enc=utf-8";
        AsyncHttpRequest.get(url, true, response);
    }
}
