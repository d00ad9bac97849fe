/*
 * Registers an account by mobile number. The fields of a RegisterParams are copied into a form
 * map, logged without their secret values and posted to the PHONE_REGISTER URL. The JSON status is
 * then turned into a Callback result.
 */
package com.vallavio.babybook.personal.utils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 注册步骤
 */
public class RegisterUtils {
    public static void registerByPhone(RegisterParams params, final Callback callback) {
        // A null params fails at once on the caller's thread, before any request.
        if (params == null) throw new IllegalArgumentException("params is null");
        Map<String, String> mParams = new HashMap<>();
        mParams.put("mobile", params.mobile);
        mParams.put("mobileVCode", params.mobileVCode);
        mParams.put("username", params.username);
        mParams.put("password", params.password);
        mParams.put("passwordConfirm", params.passwordConfirm);
        mParams.put("noAccountName", params.noAccountName);
        // 日志中不输出密码和验证码
        Map<String, String> logParams = new HashMap<>(mParams);
        logParams.remove("mobileVCode");
        logParams.remove("password");
        logParams.remove("passwordConfirm");
        LogUtils.d("注册信息->" + logParams);
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHONE_REGISTER"), mParams, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("注册返回的结果:" + jsonObject);
                if (jsonObject == null) {
                    // A null body goes through this listener's onFailure, so the caller receives
                    // "jsonObject is null" as the failure message.
                    onFailure(new Exception("jsonObject is null"));
                    return;
                }
                int status = jsonObject.optInt("status");
                // Status 0 gives a fixed success message, and any other status passes the server's
                // desc on.
                if (status == 0) {
                    callback.onSuccess("注册成功");
                } else {
                    LogUtils.d("注册失败:" + jsonObject.toString());
                    callback.onFailure(jsonObject.optString("desc"));
                }
            }
        });

    }

    /**
     * Plain holder filled by the caller. Each field is sent under a form key of the same name,
     * with no checks or encoding here, so the password goes as typed, unlike in PasswordFindUtils.
     */
    public static class RegisterParams {
        public String mobile;
        public String mobileVCode;
        public String username;
        public String password;
        public String passwordConfirm;
        public String noAccountName;
    }
}
