/*
 * Obtains image captchas and asks the server to send SMS verification codes. getImgCaptcha
 * downloads the image through HttpManager: doInBackground pulls the captcha token out of the first
 * Set-Cookie header and decodes the stream into a Bitmap, packing both into an Object[] that
 * onResponse unpacks for the CaptchaCallback. The public send methods only choose an act flag and
 * optional image-captcha values, then delegate to one of two builders that differ only in their
 * endpoint key. Each builder signs the request with an MD5 of a fixed name plus the current time,
 * and reports the reply's message through Callback.
 */
package com.vallavio.babybook.personal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 验证码处理
 */
public class CaptchaUtils {

    /**
     * 获取图形验证码
     */
    public static void getImgCaptcha(final CaptchaCallback callback){
        HttpManager.getInstance().asyncRequestForInputStream(InterfaceManager.getUrl("IMG_CAPTCHA"), new RequestCallBackHandler() {

            @Override
            public void onFailure(int i, Exception e) {
                // A null exception is replaced by a fixed text so this handler does not throw
                // while reporting.
                callback.onFailure(e==null?"Exception e is null":e.getMessage());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                List<String> cookies = null;
                Map<String,List<String>>  headers = response.getHeaders();
                // Both spellings of the header name are tried, exact case first. With neither
                // present the method returns null, which onResponse reports as a failure.
                if(headers.containsKey("Set-Cookie")) {
                    cookies =  headers.get("Set-Cookie");
                } else if (headers.containsKey("set-cookie")) {
                    cookies =  headers.get("set-cookie");
                }
                if(cookies==null){
                    return null;
                }
                // Only the first Set-Cookie value is read. It is split into its ;-separated parts,
                // and the first part containing "captcha" supplies the token.
                String cookie = cookies.get(0);
                String[] cookieInfo = cookie.split(";");
                String captcha = "";
                int cookieInfoSize = cookieInfo.length;
                for(int i = 0;i<cookieInfoSize;i++){
                    if(cookieInfo[i].contains("captcha")){
                        // The split limit of 2 keeps any '=' inside the value, so " captcha=ab=c"
                        // gives "ab=c". A part with no '=' gives an empty token.
                        String[] captchaInfo = cookieInfo[i].split("=", 2);
                        captcha = captchaInfo.length > 1 ? captchaInfo[1] : "";
                        break;
                    }
                }
                // Index 0 holds the token, which stays empty when no cookie part mentions captcha.
                // Index 1 holds the Bitmap, which BitmapFactory returns as null if the stream
                // cannot be decoded. onResponse relies on this order when casting.
                return new Object[]{captcha, BitmapFactory.decodeStream(response.getInputStream())};
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                if(o==null){
                    callback.onFailure("验证码获取失败,请稍后再试!");
                    return;
                }
                Object[] objects = (Object[])o;
                String captcha = (String) objects[0];
                Bitmap bitmap = (Bitmap) objects[1];
                // The token is returned alongside the image so the caller can later pass it as
                // captchToken to sendPhoneCaptchaFast or to the four-argument
                // sendPhoneCaptchaFromEquipment.
                callback.onSuccess(bitmap, captcha);
            }
        }, HttpManager.RequestMode.GET, "", null, null);
    }

    /**
     * 发送手机验证码
     */
    public static void sendPhoneCaptcha(String account, Callback callback){
        // Always takes the new-registration branch, so neither an act parameter nor an image
        // captcha is sent.
        sendPhoneCaptcha(account, callback, true);
    }

    private static void sendPhoneCaptcha(String account, Callback callback, boolean isNewRegister){
        // Only whether act is empty matters downstream. An empty string omits the act parameter,
        // while "act" makes the builder send act=getPassword.
        if(isNewRegister){
            getPhoneCaptch(account, callback, "", "", "");
        }else {
            getPhoneCaptch(account, callback, "act", "", "");
        }
    }

    /**
     * 发送手机验证码
     * @param account 手机号
     */
    public static void sendPhoneCaptchaFromEquipment(String account, Callback callback, boolean isNewRegister){
        // Makes the same choice as sendPhoneCaptcha, but goes through the equipment endpoint, and
        // the caller picks the branch.
        if(isNewRegister){
            getPhoneCaptchFromEquipment(account, callback, "", "", "");
        }else {
            getPhoneCaptchFromEquipment(account, callback, "act", "", "");
        }
    }

    /**
     * 快速找回 - 发送手机验证码
     * @param account 手机号
     */
    public static void sendPhoneCaptchaFast(String account, Callback callback, String captch, String captchToken){
        // Passes the act flag together with the user's captcha answer and the token obtained from
        // getImgCaptcha.
        getPhoneCaptch(account, callback, "getPassword", captch, captchToken);
    }

    /**
     * 快速找回 - 发送手机验证码
     * @param account 手机号
     */
    public static void sendPhoneCaptchaFromEquipment(String account, Callback callback, String captch, String captchToken){
        getPhoneCaptchFromEquipment(account, callback, "getPassword", captch, captchToken);
    }

    /**
     * 发送手机验证码（普通）
     * @param account 手机号
     * @param act 非空时附带 act=getPassword
     * @param captch 图形验证码
     * @param captchToken 图形验证码的token
     */
    private static void getPhoneCaptch(String account, final Callback callback, String act, String captch, String captchToken) {
        String refer = "mobileRegister.jsp";
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("referer", refer);
        // The answer and token are attached only when both are non-empty. The token travels as a
        // captcha cookie in the request headers and the answer as a form parameter.
        if(!StringUtils.isEmpty(captch) && !StringUtils.isEmpty(captchToken)){
            headers.put("Cookie", "captcha=" + captchToken + "; domain=.service.example; path=/");
            params.put("captcha", captch);
        }

        // One timestamp feeds both vCodeKey and VCodeTime, so the two always agree. For
        // requestTime 1000 the key is the MD5 of "sendVerificationCode.jsp1000".
        long requestTime = System.currentTimeMillis();
        //vCodeKey 为接口名拼接请求时间后的 MD5
        String vCodeKey = MD5Utils.getMD5("sendVerificationCode.jsp" + requestTime);
        params.put("mobile", EncryptionAlgorithmUtil.encode(account));
        params.put("appName", "KLMM_APP");
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", requestTime + "");
        // Whatever non-empty act is passed, the literal value getPassword is what gets sent.
        if(!StringUtils.isEmpty(act)){
            params.put("act", "getPassword");
        }
        AsyncHttpRequest.post( InterfaceManager.getUrl("PHONE_CAPTCHA"), headers, params, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject response) {
                if(response!=null){
                    LogUtils.d("发送手机验证码的返回结果:" + response.toString());
                    // optInt gives 0 when code is missing, so such a reply is treated as sent. Any
                    // other code forwards the server's message as the failure text.
                    if (response.optInt("code") == 0) {
                        callback.onSuccess(response.optString("message"));
                        LogUtils.d("发送手机验证码成功");
                    } else {
                        callback.onFailure(response.optString("message"));
                        LogUtils.d("发送手机验证码失败:" + response.optString("message"));
                    }
                }else {
                    // A null reply is routed to this object's own onFailure, so the caller gets
                    // the same network message as for a transport error.
                    onFailure(new Exception("网络不给力啊"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("网络不给力啊");
                // The exception's details are dropped; callers receive only this fixed message.
                callback.onFailure("网络不给力啊");
            }
        });

    }

    /**
     * 通过设备接口发送手机验证码
     * @param account 手机号
     * @param act 非空时附带 act=getPassword
     * @param captch 图形验证码
     * @param captchToken 图形验证码的token
     */
    private static void getPhoneCaptchFromEquipment(String account, final Callback callback, String act, String captch, String captchToken) {
        // Builds exactly the same headers, signing key and parameters as getPhoneCaptch; only the
        // PHONE_EQUIPMENT_CAPTCHA endpoint key differs.
        String refer = "mobileRegister.jsp";
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        headers.put("referer", refer);
        if(!StringUtils.isEmpty(captch) && !StringUtils.isEmpty(captchToken)){
            headers.put("Cookie", "captcha=" + captchToken + "; domain=.service.example; path=/");
            params.put("captcha", captch);
        }

        long requestTime = System.currentTimeMillis();
        //vCodeKey 为接口名拼接请求时间后的 MD5
        String vCodeKey = MD5Utils.getMD5("sendVerificationCode.jsp" + requestTime);
        params.put("mobile", EncryptionAlgorithmUtil.encode(account));
        params.put("appName", "KLMM_APP");
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", requestTime + "");
        if(!StringUtils.isEmpty(act)){
            params.put("act", "getPassword");
        }
        AsyncHttpRequest.post( InterfaceManager.getUrl("PHONE_EQUIPMENT_CAPTCHA"), headers, params, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject response) {
                if(response!=null){
                    LogUtils.d("发送手机验证码的返回结果:" + response.toString());
                    if (response.optInt("code") == 0) {
                        callback.onSuccess(response.optString("message"));
                        LogUtils.d("发送手机验证码成功");
                    } else {
                        callback.onFailure(response.optString("message"));
                        LogUtils.d("发送手机验证码失败:" + response.optString("message"));
                    }
                }else {
                    onFailure(new Exception("网络不给力啊"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("网络不给力啊");
                callback.onFailure("网络不给力啊");
            }
        });

    }


    /**
     * Receives the decoded image and its token from getImgCaptcha. onSuccess runs whenever a
     * Set-Cookie header was found, even if the Bitmap came back null.
     */
    public interface CaptchaCallback {

        void onSuccess(Bitmap bitmap, String captcha);

        void onFailure(String massage);

    }

    /**
     * 图形验证码和token
     */
    private static class CaptchInfo {
        public Bitmap captchaBitmap;
        public String captcha;
    }
}
