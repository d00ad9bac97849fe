/*
 * Binds a phone number to the logged-in account in two steps against the same PHONE_BIND endpoint,
 * told apart by the "act" field. sendBindCaptcha asks for a verification code for the number, and
 * startBind submits the number with the code received. Both send the login cookie and route a
 * parsed reply through the shared onSuccess, which turns the response code into a Callback success
 * or failure carrying the server's message.
 */
package com.vallavio.babybook.personal.utils;

import android.content.Context;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手机绑定
 */
public class PhoneBindUtils {

    /**
     * 发送绑定验证码
     */
    public static void sendBindCaptcha(Context context, final String mobile, final Callback callback) {
        // Md5加密验证
        final String Vkey = "sendVerificationCode.jsp";
        // The key is the MD5 of the fixed name joined with this millisecond time, and both the
        // hash and the time go in the body, so each request carries a fresh pair.
        final long vCodeTime = System.currentTimeMillis();
        final String vCodeKey = MD5Utils.getMD5(Vkey + vCodeTime);
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("act", "sendVerification");
        bodyMap.put("mobile", mobile);
        bodyMap.put("vCodeKey", vCodeKey);
        bodyMap.put("VCodeTime", vCodeTime + "");
        Map<String, String> headersMap = new HashMap<String, String>();
        AccountUtils.getLoginAccount(context);
        headersMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHONE_BIND"), headersMap, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("发送验证码返回的json:" + jsonObject);
                PhoneBindUtils.onSuccess(jsonObject, callback);
            }


            @Override
            public void onFailure(Exception e) {
                LogUtils.d("发送验证码返回的失败:" + e.getMessage());
                // Network failures pass the exception message straight to the callback, and that
                // message can be null.
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * 验证短信到正式绑定手机号码
     */
    public static void startBind(Context context, final String mobile, String captcha, final Callback callback) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("act", "bind");
        bodyMap.put("mobile", mobile);
        bodyMap.put("verificationCode", captcha);
        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHONE_BIND"), headersMap, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                PhoneBindUtils.onSuccess(jsonObject, callback);
            }


            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Example: {"code":0,"message":"ok"} reports success with "ok", while {"code":1,"message":"bad
     * code"} reports failure with "bad code". optInt yields 0 for a missing code, so a reply
     * without one counts as success.
     */
    private static void onSuccess(JSONObject jsonObject, Callback callback) {
        // code=0 执行成功，否则失败；message为返回说明
        if (jsonObject != null) {
            int code = jsonObject.optInt("code");
            if (code == 0) {
                callback.onSuccess(jsonObject.optString("message"));
            } else {
                callback.onFailure(jsonObject.optString("message"));
            }
        } else {
            // A null reply gets a fixed failure text, so every branch makes exactly one callback
            // call.
            callback.onFailure("网络不给力啊");
        }
    }
}
