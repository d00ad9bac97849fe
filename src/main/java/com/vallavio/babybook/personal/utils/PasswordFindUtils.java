/*
 * Sends the three password-recovery requests: an SMS code for a mobile account, a reset mail for
 * an email account, and a new password set with that SMS code. Each static method fills a HashMap
 * of form fields and posts it through AsyncHttpRequest to a URL that InterfaceManager looks up by
 * key. It then maps the JSON reply onto the caller's callback. The phone flow needs sendCaptcha
 * first, because resetPasswordByPhoneNum sends the code that call delivered. In sendCaptcha and
 * sendPasswordToEmail, an image captcha's token travels as a Cookie header. Nothing is kept
 * between calls.
 */
package com.vallavio.babybook.personal.utils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.personal.account.EmailCaptchaCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: PasswordFindUtils
 * @Package com.vallavio.babybook.personal.utils
 * @Description: 忘记密码发送验证码工具类
 */
public class PasswordFindUtils {

    /**
     * @Title: sendCaptcha
     * @Description: 发送电话验证码
     * @param: @param phone
     * @param: @param callback
     * @param: @param captch 图形验证码，与 captchToken 都非空时才发送
     * @param: @param captchToken 图形验证码的token
     */
    public static void sendCaptcha(String phone, Callback callback, String captch, String captchToken) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("act", "getPassword");
        // One timestamp is used for both vCodeKey and VCodeTime, so the key sent is always the MD5
        // of the page name joined with the very VCodeTime value sent beside it.
        long vcodeTime = System.currentTimeMillis();
        String key = MD5Utils.getMD5("sendVerificationCode.jsp" + vcodeTime);
        // The number goes through EncryptionAlgorithmUtil.encode, as in resetPasswordByPhoneNum,
        // not as plain digits.
        mParams.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        mParams.put("vCodeKey", key);
        mParams.put("appName", "KLMM_APP");
        mParams.put("VCodeTime", vcodeTime + "");
        Map<String, String> header = new HashMap<>();
        header.put("referer", "forgot_password.jsp");
        // With only one of the two present, neither the captcha field nor the cookie is added, and
        // the request goes out without an image captcha.
        if (!StringUtils.isEmpty(captch) && !StringUtils.isEmpty(captchToken)) {
            header.put("Cookie", "captcha=" + captchToken + "; domain=.service.example; path=/");
            mParams.put("captcha", captch);
        }
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHONE_CAPTCHA"), header, mParams, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // This reply is judged by code and message, while the other two methods read
                // status and desc. A null body calls neither callback and only reaches the log
                // line below.
                if (jsonObject != null) {
                    if (jsonObject.optInt("code") == 0) {
                        callback.onSuccess(jsonObject.optString("message"));
                    } else {
                        callback.onFailure(jsonObject.optString("message"));
                    }
                }
                LogUtils.d("发送验证码" + (jsonObject == null ? "" : jsonObject.toString()));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Sends the password-reset mail to an email account. The image captcha goes as its cookie value
     * and code, as at login; a status of 6 or 7 means a wrong or empty captcha.
     */
    public static void sendPasswordToEmail(String account, String captchaCode, String captchaValue,
                                           String email, final EmailCaptchaCallback callback) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("username", account);
        mParams.put("email", email);
        mParams.put("captcha", captchaCode);
        Map<String, String> header = new HashMap<>();
        // The cookie value is the token of the captcha image the user read, and captchaCode is
        // what they typed from it.
        header.put("Cookie", "captcha=" + captchaValue + "; domain=.account.example; path=/");
        AsyncHttpRequest.post(InterfaceManager.getUrl("SEND_PASSWORD_EMAIL"), header, mParams, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    callback.onFailure("jsonObject is null");
                    return;
                }
                // optInt gives 0 when status is missing or not a number, so such a reply goes to
                // onSuccess.
                int status = jsonObject.optInt("status");
                if (status == 0) {
                    callback.onSuccess(jsonObject.optString("desc"));
                } else if (status == 6 || status == 7) {
                    callback.onCaptchaCheckErro();
                } else {
                    callback.onFailure(jsonObject.optString("desc"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Transport errors pass on only the exception's message.
                callback.onFailure(e.getMessage());
            }
        });
    }

    /**
     * Sets a new password for a mobile account with the SMS code that sendCaptcha had sent.
     */
    public static void resetPasswordByPhoneNum(String phone, String captcha, String password, final Callback callback) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("act", "getPassword");
        mParams.put("mobile", EncryptionAlgorithmUtil.encode(phone));
        mParams.put("mobileVCode", captcha);
        // The password is encoded like the phone number, while the SMS code goes as typed.
        mParams.put("password", EncryptionAlgorithmUtil.encode(password));
        mParams.put("appName", "KLMM_APP");
        // This overload sends no header map, so neither a referer nor a captcha cookie goes with
        // the reset.
        AsyncHttpRequest.post(InterfaceManager.getUrl("RESET_PASSWORD_BY_PHONE"), mParams, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    callback.onFailure("jsonObject is null");
                    return;
                }
                if (jsonObject.optInt("status") == 0) {
                    // Success reports a fixed message rather than the server's desc.
                    callback.onSuccess("密码重置成功");
                } else {
                    callback.onFailure(jsonObject.optString("desc"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.getMessage());
            }
        });
    }
}
