/*
 * Checks whether an account string is a registered mobile number or email by first classifying it
 * with regular expressions and then posting it to the matching server endpoint. checkAccount is
 * the entry point. It routes to the phone or email check, or fails at once when neither pattern
 * fits. Each check reports through the caller's Callback from the asynchronous reply, mapping the
 * server's status field to onSuccess("ok") or to onFailure with a message. The shared onSuccess
 * helper serves only the username check, which turns status 0 into success and passes desc back
 * either way.
 */
package com.vallavio.babybook.personal.utils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 账号检查
 */
public class AccountCheckUtils {

    //手机
    private static final String REG_MOBILE = "1([3-9])(\\d{9})";

    //邮箱
    private static final String REG_EMAIL = "^(?=.{1,50}$)(?:[A-Za-z0-9]{1,20}[_\\-+.]{0,3}){1,5}[A-Za-z0-9]{1,20}@(?:(?:[A-Za-z0-9]{1,20}-?){0,5}[A-Za-z0-9]{1,20}\\.){1,5}[A-Za-z]{2,}$";

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String mobile){
        // The pattern is compiled on every call, and matches() needs the whole input to fit: a 1,
        // a digit from 3 to 9, then exactly nine digits. So "13812345678" passes, while
        // "12812345678" or any 12-digit string fails.
        Pattern p =  Pattern.compile(REG_MOBILE);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 是否是邮箱
     */
    public static boolean isEmail(String email){
        // Although find() is used, the pattern is anchored with ^ and $, so the whole string must
        // match. Its lookahead also caps the full address at 1 to 50 characters.
        Pattern p = Pattern.compile(REG_EMAIL);
        Matcher m = p.matcher(email);
        return m.find();
    }

    /**
     * 统一检查账号
     */
    public static void checkAccount(String account, final Callback callback){
        // The mobile test runs first, so the phone route wins for any input that fits it. Both log
        // lines run right after the request is dispatched, before any reply arrives.
        if(isMobile(account)){
            checkPhoneAccount(account, callback);
            LogUtils.d("当前是手机号码");
        }else if(isEmail(account)){
            checkEmailAccount(account, callback);
            LogUtils.d("当前是邮箱号码");
        }else {
            callback.onFailure("请输入有效手机或邮箱");
        }
    }

    /**
     * 检测手机号是否注册
     */
    private static void checkPhoneAccount(String account, final Callback callback){
        String url = InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT");
        Map<String, String> params = new HashMap<String, String>();
        // The number goes through EncryptionAlgorithmUtil.encode before sending, whereas the email
        // check sends the address as given.
        params.put("mobile", EncryptionAlgorithmUtil.encode(account));
        params.put("appName", "KLMM_APP");
        params.put("act", "getPassword");
        AsyncHttpRequest.post(url, params, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject response) {
                // optInt yields 0 when status is absent, so such a reply is reported as an
                // unregistered number. Only status 43 counts as success. Any code other than 0,
                // 41, 42 or 43 passes the server's desc through as the failure text.
                int status = response.optInt("status");
                if(status == 43){
                    callback.onSuccess("ok");
                }else if(status == 0){
                    callback.onFailure("该手机号码未注册");
                }else if(status == 41 || status == 42){
                    callback.onFailure("请输入正确的手机号码");
                }else{
                    callback.onFailure(response.optString("desc"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.toString());
            }
        });
    }

    /**
     * 检测邮箱是否注册
     */
    private static void checkEmailAccount(String account, final Callback callback){
        String url = InterfaceManager.getUrl("CHECK_EMAIL_ACCOUNT");
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", account);
        AsyncHttpRequest.post(url, params, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject response) {
                if(response!=null){
                    int status = response.optInt("status");
                    // Either 0 or 34 counts as success; a null reply reaches neither callback
                    // method.
                    if(status == 0 || 34 == status){
                        callback.onSuccess("ok");
                    }else{
                        callback.onFailure(response.optString("desc"));
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.toString());
            }
        });
    }

    /**
     * 检测普通账号是否注册
     */
    private static void checkNormalAccount(String account, final Callback callback){
        String url = InterfaceManager.getUrl("CHECK_NORMAL_ACCOUNT");
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", account);
        //最后一位加个随机数
        params.put("recommendNum", account + new Random().nextInt(6));
        AsyncHttpRequest.post(url, params, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(JSONObject response) {
                AccountCheckUtils.onSuccess(response, callback);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e.toString());
            }
        });
    }

    /**
     * status 为 0 时回调成功，否则回调失败，均带回 desc
     */
    private static void onSuccess(JSONObject response, final Callback callback){
        if(response!=null){
            // A missing status reads as 0 through optInt, so a reply of {"desc":"x"} yields
            // onSuccess("x").
            if(response.optInt("status")==0){
                callback.onSuccess(response.optString("desc"));
            }else{
                callback.onFailure(response.optString("desc"));
            }
        }

    }



}
