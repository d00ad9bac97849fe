/*
 * Gives the page the logged-in user's identity and session cookie for the "getLoginParameters"
 * call. With a user logged in, onHandleJs answers synchronously with uid, nickname, username and
 * cookie. With no user and isNeededToLogin set, it stores the callback name, opens the login
 * screen and returns an empty object. returnLoginParams later sends the current user's data, or
 * "user unlogin", to that stored callback. With no user and no login request, the empty object is
 * the whole answer.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.module.common.network.HttpConfig;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginParametersHandler extends JsHandler {

    /**
     * Holds the callback of the last request that opened the login screen. Each such request
     * overwrites it.
     */
    private String loginCallback;
    private Gson mGson;

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();
        boolean isNeedToLogin = params.optBoolean("isNeededToLogin");
        try {
            Account account = UserManager.getInstance().getUserInfo();
            // An account without a user id counts as logged out.
            if (account == null || account.getUserId() == null) {
                if (isNeedToLogin) {
                    loginCallback = callbackName;
                    LoginSuccessEvent.FETAL_MOVEMENT = 0;
                    JumpUtils.toLoginActivity((Activity) webView.getContext());
                }
            } else {
                String nickName = account.getDisplayName();
                // The nickname falls back to the username when the display name is null or empty.
                if (nickName == null || TextUtils.isEmpty(nickName)) {
                    nickName = account.getUsername();
                }
                JSONObject data = new JSONObject();
                data.put("uid", account.getUserId());
                data.put("nickName", nickName);
                data.put("userName", account.getUsername());
                // This path builds the cookie with InterfaceManager.getLoginCookie.
                // returnLoginParams instead prefixes HttpConfig.COMMON_SESSION_ID to the session
                // id, and it sends the display name without the username fallback.
                data.put("cookie", InterfaceManager.getLoginCookie(account.getSessionId()));
                result.put("result", "success");
                result.put("data", data);
                // On a JSONException, control falls through to the final return with whatever was
                // put so far.
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void returnLoginParams() {
        Account account = UserManager.getInstance().getUserInfo();
        JSONObject object = new JSONObject();
        try {
            if (account != null) {
                JSONObject data = new JSONObject();
                data.put("uid", account.getUserId());
                data.put("nickName", account.getDisplayName());
                data.put("userName", account.getUsername());
                data.put("cookie", HttpConfig.COMMON_SESSION_ID + account.getSessionId());
                object.put("result", "success");
                object.put("data", data);
            } else {
                object.put("result", "user unlogin");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invokeCallback(loginCallback, object);
    }

    @Override
    public String action() {
        return "getLoginParameters";
    }
}
