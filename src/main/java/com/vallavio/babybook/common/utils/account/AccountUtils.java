/*
 * Drives password, SMS-code, social-platform and one-key sign-in, and keeps the signed-in Account
 * in UserManager. Each route posts its own request, builds an Account from the reply's session and
 * user id, then hands it to getUserInfo. getUserInfo fetches the profile with that session cookie,
 * saves the account and calls the private getPhoneNumber, and only that last step calls onSuccess
 * on the LoginResult. Social logins first ask whether the platform account is bound (checkBind),
 * then whether a phone is bound (checkMobileBind), and open PhoneBindActivity when either is
 * missing. Later reads such as isLogin, getSessionId and the cookie helpers derive from the stored
 * Account's session id, so logOut clears WebView cookies, drops the push token and removes the
 * stored user.
 */
package com.vallavio.babybook.common.utils.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.app.PreferencesUtils;
import cn.com.pc.framwork.utils.operation.MD5Utils;

import com.google.gson.Gson;
import com.imofan.android.develop.sns.MFSnsUser;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.RequestListener;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserApiService;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.live.room.MLVBLiveRoom;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DeviceUtil;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.login.bind.PhoneBindActivity;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.personal.account.base.Urls;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.net.CookieManager;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: account管理类
 */
public class AccountUtils {
    /**
     * Social platform codes. checkBind and quickBind map 3, 2 and 4 to the type values qq_qzbd,
     * sina_qzbd and weixin_qzbd, and checkMobileBind picks its analytics label from them.
     */
    public static final int SINA = 2;
    public static final int TENCENT = 3;
    public static final int WECHAT = 4;

    /**
     * Account type codes: 0 is stored by fastToLogin (SMS code) and 1 by login (password). Social
     * accounts store their platform code instead.
     */
    public static final int PASSPORT_FAST = 0;
    public static final int PASSPORT = 1;


    private static final String TAG = "AccountUtils";
    /**
     * Shared serializer that getUserInfo uses to turn the accountId map into JSON before
     * encryption.
     */
    private static Gson mGson = new Gson();

    /**
     * 登录结果
     */
    public interface LoginResult {
        /**
         * 密码需要修改
         *
         */
        void onPasswordNeedChange();

        /**
         * Called by login when the server reports a wrong password (status 4) and its pwc counter
         * is 3 or more.
         */
        void onPasswordErrorMax();

        /**
         * 登录成功
         */
        void onSuccess(Account account);

        /**
         * 登录失败
         */
        void onFailure(int code, String msg);

        /**
         * 验证码错误
         */
        void onCaptchaCheckErro();
    }

    /**
     * 头像结果
     */
    public interface UploadHeadResult {
        void done();
    }


    /**
     * 登录
     *
     * @param context       上下文
     * @param captchaCode   验证码code
     * @param captchaValue  验证码Value
     * @param username      用户名
     * @param password      密码
     * @param loginResult   登录结果回调
     */
    public static void login(final Activity context, String captchaCode, String captchaValue,
                             final String username, final String password, final LoginResult loginResult) {
        // Form body for the post. The header map next to it stays empty unless a captcha is
        // supplied.
        final Map<String, String> bodyMap = new HashMap<String, String>();
        final Map<String, String> headersMap = new HashMap<String, String>();

        // Both captcha parts must be non-empty. The four-argument overload passes empty strings,
        // so its requests carry neither the Cookie header nor the captcha field.
        if (!StringUtils.isEmpty(captchaCode) && !StringUtils.isEmpty(captchaValue)) {
            headersMap.put("Cookie", "captcha=" + captchaValue + "; domain=.account.example; path=/");
            bodyMap.put("captcha", captchaCode);
        }

        // Username and password are sent only in encoded form, under the keys username and
        // encodedPwd.
        String encodedUsername = EncryptionAlgorithmUtil.encode(username);
        String encodedPassword = EncryptionAlgorithmUtil.encode(password);
        bodyMap.put("username", encodedUsername);
        bodyMap.put("encodedPwd", encodedPassword);
        bodyMap.put("auto_login", "90");
        // Device id, app key, install channel and version from Env go along with the credentials.
        bodyMap.put("pcsuv", Env.mofangDevId);
        bodyMap.put("appKey", Env.mofangKey);
        bodyMap.put("channel", Env.installChannel);
        bodyMap.put("app_ver", Env.versionName);
        bodyMap.put("appName", "KLMM_APP");
        // Only the body keys are logged, not their values; the header map, which may hold the
        // captcha cookie, is logged in full.
        LogUtils.d(TAG + ":bodyMap->" + bodyMap.keySet() + " headersMap->" + headersMap);
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, username);
        AsyncHttpRequest.post(InterfaceManager.getUrl("ACCOUNT_LOGIN"), headersMap, bodyMap, new AsyncHttpResponseImpl() {
            // Holds the last status or local error code for this request; each callback sets it
            // before reporting.
            int mErrorCode;

            @Override
            public void onSuccess(String result) {
                LogUtils.d("" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // optInt yields 0 when status is absent, so a reply without a status field
                    // takes the success branch.
                    mErrorCode = jsonObj.optInt("status");

                    if (mErrorCode == 0) {// 登录成功
                        LogUtils.e("AccountUtil", "status is 0");
                        LogUtils.d(TAG + "登录成功->jsonObj:" + jsonObj);


                        // Session and userId come straight from the reply; display fields are
                        // filled later by getUserInfo.
                        final Account account = new Account();
                        account.setSessionId(jsonObj.optString("session"));
                        account.setUserId(jsonObj.optString("userId"));
                        account.setType(PASSPORT);
                        account.setLoginTime(System.currentTimeMillis());

                        // loginResult gets onSuccess only after getUserInfo and the phone check
                        // finish; failures along that chain come back through onFailure.
                        AccountUtils.getUserInfo(context, account, loginResult);
                        SensorsUtils.onLoginSuccessTrack("密码登录");
                    } else {// 登录失败
                        LogUtils.e("AccountUtil", "status is not 0");
                        LogUtils.d(TAG + "登录失败->jsonObj:" + jsonObj);

                        // Status mapping: 2 gives onFailure with a fixed message, 6 or 7 give
                        // onCaptchaCheckErro, 4 goes to the password branch, 9 or 99 give
                        // onPasswordNeedChange, and any other value gives onFailure with the
                        // generic wrong-credentials text.
                        if (mErrorCode == 2) {// 用户不存在或未激活
                            loginResult.onFailure(mErrorCode, "用户不存在或未激活");
                            return;
                        } else if (mErrorCode == 6 || mErrorCode == 7) {// 验证码错误或为空
                            loginResult.onCaptchaCheckErro();
                            return;
                        } else if (mErrorCode == 4) {// 密码错误

                            // pwc is read as a count. For example, pwc 3 routes to
                            // onPasswordErrorMax, while pwc 2 or a missing field (read as 0) gives
                            // the ordinary wrong-password failure.
                            int pwc = jsonObj.optInt("pwc");

                            if (pwc >= 3) {
                                loginResult.onPasswordErrorMax();
                                return;
                            } else {
                                loginResult.onFailure(mErrorCode, context.getResources().getString(R.string.username_or_pwd_wrong));
                                return;
                            }
                        } else if (mErrorCode == 99 || mErrorCode == 9) {//密码需要修改
                            loginResult.onPasswordNeedChange();
                        } else {
                            loginResult.onFailure(mErrorCode, context.getResources().getString(R.string.username_or_pwd_wrong));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 5 is the local code both for an unparseable reply and for a network error,
                    // so callers cannot tell the two apart by code.
                    mErrorCode = 5;
                    loginResult.onFailure(mErrorCode, "获取错误数据，登录失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                LogUtils.d("登录失败:error:" + error.toString());
                mErrorCode = 5;
                // Network failures report code 5 with the network-failure string resource.
                loginResult.onFailure(mErrorCode, context.getResources().getString(R.string.app_network_failure));
            }
        });
    }


    /**
     * 手机验证登录
     * @param context       上下文
     * @param mobile        用户手机号
     * @param mobileVCode   验证码
     * @param loginResult   登录结果回调
     */
    public static void fastToLogin(final Activity context, final String mobile, String mobileVCode,
                                   final LoginResult loginResult) {
        // SMS-code login. The mobile number is encoded like the password login's credentials, but
        // the verification code is sent as typed.
        final Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("mobile", EncryptionAlgorithmUtil.encode(mobile));
        bodyMap.put("appName", "KLMM_APP");
        bodyMap.put("mobileVCode", mobileVCode);
        bodyMap.put("return", "");

        LogUtils.d("快速登陆>>>>>" + mobile);

        // This overload of onSuccess receives the raw response, because the session id is read
        // from response headers rather than from the JSON body.
        AsyncHttpRequest.post(InterfaceManager.getUrl("MOBILE_LOGIN"), bodyMap, new AsyncHttpResponseImpl() {
            int mErrorCode;

            @Override
            public void onSuccess(HttpManager.PCResponse response, Object returnValue, boolean useExpiredCache, int requestCode) {

                // A null response ends here with no callback to loginResult.
                if (response != null) {
                    LogUtils.d("手机号码登录成功:" + response.toString());

                    try {
                        JSONObject jsonObj = new JSONObject(response.getResponse());
                        int status = jsonObj.optInt("status");
                        LogUtils.d("status  :   " + status);
                        // On status 0 the account id is read from accountId, not from userId as in
                        // the password login.
                        if (status == 0) {
                            final Account account = new Account();
                            account.setType(AccountUtils.PASSPORT_FAST);
                            account.setUserId(jsonObj.optString("accountId"));

                            Map<String, List<String>> headers = response.getHeaders();
                            List<String> cookieList = null;

                            // 响应头名称大小写可能不同
                            if (headers.containsKey("Set-Cookie")) {
                                cookieList = headers.get("Set-Cookie");
                            } else if (headers.containsKey("set-cookie")) {
                                cookieList = headers.get("set-cookie");
                            }

                            // When no Set-Cookie header is present, the account gets neither
                            // session id nor login time, yet getUserInfo is still called.
                            if (cookieList != null) {
                                for (String cookie : cookieList) {
                                    // Each matching cookie overwrites the previous one, so the
                                    // last match wins.
                                    if (cookie.contains("common_session_id")) {
                                        // Takes the text between the first '=' and the first ';'.
                                        // For example, "common_session_id=abc123; path=/" gives
                                        // "abc123". A cookie without ';' makes substring throw,
                                        // which lands in the catch below.
                                        String sessionId = cookie.substring(cookie.indexOf("=") + 1, cookie.indexOf(";"));
                                        account.setSessionId(sessionId);
                                        account.setLoginTime(System.currentTimeMillis());
                                    }
                                }
                            }

                            AccountUtils.getUserInfo(context, account, loginResult);

                            SensorsUtils.onLoginSuccessTrack("验证码登录");
                            // The phone number is recorded only after success here, whereas the
                            // password login records the username before sending.
                            PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, mobile);
                        } else {
                            LogUtils.d(TAG + "登录失败->jsonObj:" + jsonObj);
                            String message = jsonObj.optString("message");
                            // The server's own status and message are forwarded unchanged.
                            loginResult.onFailure(status, message);
                        }
                    } catch (Exception e) {
                        LogUtils.d("    :   " + e.toString());
                        e.printStackTrace();
                        // Parse and header errors go to this callback's own onFailure, so they
                        // report code 5 with the network-failure text.
                        onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                LogUtils.d("登录失败:error:" + error.toString());
                mErrorCode = 5;
                loginResult.onFailure(mErrorCode, context.getResources().getString(R.string.app_network_failure));
            }
        });
    }


    /**
     * 登录
     *
     */
    public static void login(Activity context, String username, String password, LoginResult loginResult) {
        // Password login without captcha. The empty strings make the main overload skip the
        // captcha cookie and field.
        login(context, "", "", username, password, loginResult);
    }

    /**
     * 验证账号合法性
     *
     * @param type 类型
     */
    public static void checkBind(final Context context, final MFSnsUser user, int type, final LoginResult loginResult) {

        // op stays null for any type other than the three platform codes, and is then put into the
        // body as null.
        String op = null;
        if (type == TENCENT) {
            op = "qq_qzbd";
        } else if (type == SINA) {
            op = "sina_qzbd";
        } else if (type == WECHAT) {
            op = "weixin_qzbd";
        }
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("type", op);
        bodyMap.put("open_account_id", user.getOpenId());
        bodyMap.put("accessToken", user.getAccessToken());
        bodyMap.put("auto_login", "90");
        bodyMap.put("screen_name", user.getNickname());
        // Expiry is normalised to seconds. A value longer than 10 digits is taken as milliseconds,
        // so 1234567890123 becomes 1234567890, while a 10-digit value is kept as is.
        long expiresIn = user.getExpire();
        if (String.valueOf(user.getExpire()).length() > 10) {
            expiresIn = user.getExpire() / 1000;
        }
        // The normalised value is sent as both reExpiresIn and expiresIn; refreshToken carries the
        // expiry before normalisation.
        bodyMap.put("reExpiresIn", expiresIn + "");

        bodyMap.put("app_ver", Env.versionName);
        bodyMap.put("type", op);
        bodyMap.put("auto_login", "90");
        bodyMap.put("expiresIn", expiresIn + "");
        bodyMap.put("refreshToken", user.getExpire() + "");

        LogUtils.d(bodyMap.keySet() + "");
        // A null header map is passed, so this check carries no session cookie.
        AsyncHttpRequest.post(InterfaceManager.getUrl("ACCOUNT_CHECK_BIND"), null, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String result) {

                LogUtils.d("检查是否绑定返回json：" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result.trim());
                    int status = jsonObj.optInt("status");

                    // Status 0 means the platform account already has a site account. Its returned
                    // session is then used to check the phone binding.
                    if (status == 0) {// 已绑定账号
                        String user_id = jsonObj.optString("user_id");
                        String sessionId = jsonObj.optString("session");
                        String cmu = jsonObj.optString("cmu");
                        checkMobileBind(user_id, cmu, context, user, type, loginResult, sessionId);
                    } else { //新用户用手机绑定
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);

                        // The platform user's profile is copied into a UserBean so it can travel
                        // in the Bundle as a Serializable.
                        UserBean userBean = new UserBean();
                        userBean.setAccessToken(user.getAccessToken());
                        userBean.setBrief(user.getBrief());
                        userBean.setExpire(user.getExpire());
                        userBean.setGender(user.getGender());
                        userBean.setIcons(user.getIcons());
                        userBean.setNickname(user.getNickname());
                        userBean.setOpenId(user.getOpenId());
                        userBean.setLoginTime(user.getLoginTime());
                        userBean.setUnionid(user.getUnionid());

                        bundle.putSerializable("user", userBean);
                        JumpUtils.startActivity((Activity) context, PhoneBindActivity.class, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginResult.onFailure(5, "获取错误数据，登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                loginResult.onFailure(5, context.getResources().getString(R.string.app_network_failure));
            }
        });
    }

    /**
     * 检查手机是否绑定
     *
     * @param type
     */
    public static void checkMobileBind(String userId, String cmu, final Context context, final MFSnsUser user, final int type,
                                       final LoginResult loginResult, final String sessionId) {
        // Checks the phone binding of a bound social account, using the session from checkBind
        // since nothing has been stored yet.
        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("Cookie", InterfaceManager.getLoginCookie(sessionId));
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("act", "check");
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_PHONE, userId);
        AsyncHttpRequest.post(InterfaceManager.getUrl("PHONE_BIND"), headersMap, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String result) {

                LogUtils.d("检查是否绑定返回json：" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result.trim());
                    int code = jsonObj.optInt("code"); //1 手机已绑定 0 未绑定

                    // code 0 means no phone is bound. This takes the same PhoneBindActivity route
                    // as checkBind's new-user branch, again with no LoginResult callback and again
                    // needing an Activity context.
                    if (code == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);

                        UserBean userBean = new UserBean();
                        userBean.setAccessToken(user.getAccessToken());
                        userBean.setBrief(user.getBrief());
                        userBean.setExpire(user.getExpire());
                        userBean.setGender(user.getGender());
                        userBean.setIcons(user.getIcons());
                        userBean.setNickname(user.getNickname());
                        userBean.setOpenId(user.getOpenId());
                        userBean.setLoginTime(user.getLoginTime());
                        userBean.setUnionid(user.getUnionid());

                        bundle.putSerializable("user", userBean);
                        JumpUtils.startActivity((Activity) context, PhoneBindActivity.class, bundle);
                    } else if (code == 1) {
                        String photoUrl;
                        String icon = null;

                        // The second icon is used when the platform supplies at least two;
                        // otherwise photoUrl stays null.
                        if (user.getIcons().length > 1) {
                            icon = user.getIcons()[1];
                        }
                        photoUrl = icon;

                        // Finishes the login through the shared profile fetch; the analytics label
                        // below is chosen by platform code.
                        AccountUtils.onBindSuccess(userId, sessionId, cmu, user.getNickname(), user.getBrief(), photoUrl, type,
                                context, loginResult);

                        if (WECHAT == type) {
                            SensorsUtils.onLoginSuccessTrack("微信登录");
                        } else if (TENCENT == type) {
                            SensorsUtils.onLoginSuccessTrack("qq登录");
                        } else if (SINA == type) {
                            SensorsUtils.onLoginSuccessTrack("微博登录");
                        }
                    } else {
                        // Codes other than 0 and 1 are passed to onFailure as they came.
                        loginResult.onFailure(code, "获取错误数据，登录失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginResult.onFailure(5, "获取错误数据，登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                loginResult.onFailure(5, context.getResources().getString(R.string.app_network_failure));
            }
        });
    }


    /**
     * Shared finish step for social logins. It builds an Account from the bind reply and the
     * platform profile, then runs the profile fetch that saves the account and reports the result.
     */
    public static void onBindSuccess(String userId, String sessionId, String cmu, String nickname, String brief,
                                     String photoUrl, int type,
                                     Context context, LoginResult loginResult) {
        Account account = AccountUtils.createAndSaveAccount(nickname, brief, photoUrl, userId, sessionId, cmu, type);

        // The platform photo is dropped before the fetch; getUserInfo then sets the photo from the
        // server's profile image.
        account.setPhotoUrl(null);

        AccountUtils.getUserInfo(context, account, loginResult);
    }

    /**
     * 快速绑定
     *
     * @param mobile       手机号
     * @param verification 验证码
     */
    public static void quickBind(final Context context, String mobile, String verification, final String accessToken,
                                 final String openAccountId, String wechatOpenAccountId, final String nickName, final String brief, final String photoUrl,
                                 final int type, final LoginResult loginResult) {
        // Same platform-to-type mapping as checkBind.
        String op = null;

        if (type == TENCENT) {
            op = "qq_qzbd";
        } else if (type == SINA) {
            op = "sina_qzbd";
        } else if (type == WECHAT) {
            op = "weixin_qzbd";
        }

        Map<String, String> bodyMap = new HashMap<>();

        bodyMap.put("type", op);

        // WeChat binds with its own open id, passed as a separate argument; the other platforms
        // use openAccountId.
        if (type == WECHAT) {
            bodyMap.put("open_account_id", wechatOpenAccountId);
        } else {
            bodyMap.put("open_account_id", openAccountId);
        }

        bodyMap.put("accessToken", accessToken);
        bodyMap.put("auto_login", "90");
        bodyMap.put("screen_name", nickName);
        bodyMap.put("verificationCode", verification);
        bodyMap.put("appName", "KLMM_APP");
        bodyMap.put("mobile", EncryptionAlgorithmUtil.encode(mobile));

        // Posted without a Cookie header; the session comes back in the reply.
        AsyncHttpRequest.post(InterfaceManager.getUrl("ACCOUNT_QUICK_BIND"), null, bodyMap, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("yanshi", "快速绑定返回json：" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result.trim());
                    int status = jsonObj.optInt("status");

                    // On status 0 the reply supplies account id, session and cmu, and the caller's
                    // nickname, brief and photo fill in the rest.
                    if (status == 0) {
                        String accountId = jsonObj.optString("accountId");
                        String sessionId = jsonObj.optString("session");
                        String cmu = jsonObj.optString("cmu");

                        AccountUtils.onBindSuccess(accountId, sessionId, cmu, nickName, brief, photoUrl, type,
                                context, loginResult);

                        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_OTHER_PLATFORM);
                    } else {
                        // loginResult is null-checked on each failure path of this method.
                        if (loginResult != null) {
                            // Every non-zero status is reported as code 4 with the server's desc
                            // text.
                            loginResult.onFailure(4, jsonObj.optString("desc"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (loginResult != null) {
                        loginResult.onFailure(5, "获取错误数据，登录失败");
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

                if (loginResult != null) {
                    loginResult.onFailure(5, context.getResources().getString(R.string.app_network_failure));
                }
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param account 用户登录账号
     */
    private static void getUserInfo(final Context context, final Account account, final LoginResult loginResult) {
        // Fetches the profile for a freshly built Account and fills its display fields. It then
        // saves the account and passes it to the private getPhoneNumber, which makes the final
        // onSuccess or onFailure call.
        LogUtils.d("AccountUtils>>>>>>>>>>>>>>>>getUserInfo");
        // Unsets the process-wide java.net default cookie handler before the profile request; the
        // session goes in the explicit Cookie header below.
        CookieManager.setDefault(null);

        Map<String, String> headersMap = new HashMap<String, String>();
        headersMap.put("Cookie", InterfaceManager.getLoginCookie(account.getSessionId()));

        Map<String, String> params = new HashMap<>();
        params.put("accountId", account.getUserId());


        // The body holds one field, reqData: the JSON form of {"accountId": id}, encrypted by
        // AESUtil.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("reqData", AESUtil.encrypt(mGson.toJson(params)));

        UserApiService.getInstance().getUserInfoByEncrypt(bodyMap,
                new HttpCallBack<com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean>() {
            @Override
            public void onSuccess(com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean userBean) {
                account.setPhotoUrl(userBean.getImage());
                account.setDisplayName(userBean.getNickname());

                // Routes whose reply gave no id (null or empty userId) take it from the profile's
                // accountId.
                if (account.getUserId() == null || TextUtils.isEmpty(account.getUserId())) {
                    account.setUserId(String.valueOf(userBean.getAccountId()));
                }

                account.setPhone(userBean.getPhone());
                account.setLevel(userBean.getLevel());
                account.setQq(userBean.getQq());
                account.setUsername(userBean.getName());
                account.setCreateTime(userBean.getCreateTime());

                // The account is stored here, before the phone check, and stored again when that
                // check ends, whether it succeeds or fails.
                AccountUtils.saveAccount(context, account);

                AccountUtils.getPhoneNumber(context, account, loginResult);
                SensorsUtils.login(context);
                SensorsUtils.registerUserTable(context);

                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, userBean.getImage());
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, userBean.getNickname());
                // Only a masked placeholder is recorded for the password.
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_PSW, "***");
            }

            @Override
            public void onFail(int code, String msg) {
                // Profile errors keep the service's own code and message.
                loginResult.onFailure(code, msg);
            }
        });
    }



    /**
     * Refreshes the stored account's bound phone; no page is opened when none is bound.
     */
    public static void getPhoneNumber(final Context context, final RequestListener requestListener) {
        // Tag 0 keeps the bind page closed; see the three-argument overload.
        getPhoneNumber(context, requestListener, 0);
    }

    /**
     * 获取手机号码
     */
    public static void getPhoneNumber(final Context context, final RequestListener requestListener, final int tag) {
        // Checks the phone binding for the stored session and saves the result into the stored
        // account. Tag 1 also opens the personal-account PhoneBindActivity with blank extras when
        // no phone is bound, which needs context to be an Activity.
        final String url = InterfaceManager.getUrl("PHONE_BIND");
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + getSessionId(context));
        Map<String, String> params = new HashMap<>();
        params.put("act", "check");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                e.printStackTrace();
                if (requestListener != null) {
                    requestListener.onFinish();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // getLoginAccount returns a blank Account when none is stored, so the null branch
                // is reached only for a null context; a blank account is still updated and saved.
                Account account = getLoginAccount(context);

                if (account != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.getResponse());

                        // code 1 means a phone is bound and the number arrives in the message
                        // field. Any other code sets the bound phone to the empty string.
                        if (jsonObj.optInt("code") == 1) {
                            String phoneNumber = jsonObj.optString("message");
                            account.setBindPhone(phoneNumber);
                        } else {
                            account.setBindPhone("");
                            if (tag == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("accessToken", "");
                                bundle.putString("open_account_id", "");
                                bundle.putString("unionid", "");
                                bundle.putString("nickName", "");
                                bundle.putString("brief", "");
                                bundle.putString("photoUrl", "");
                                bundle.putInt("type", 0);
                                bundle.putInt("flag", 0);
                                JumpUtils.startActivity((Activity) context,
                                        com.vallavio.babybook.personal.account.PhoneBindActivity.class, bundle);
                            }
                        }
                        // A JSON error skips the save and is only printed.
                        saveAccount(context, account);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Nothing is handed on to onResponse, which only signals onFinish.
                return null;
            }

            @Override
            public void onResponse(Object returnValue, HttpManager.PCResponse response) {
                if (requestListener != null) {
                    requestListener.onFinish();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
    }


    /**
     * 获取手机号码
     */
    private static void getPhoneNumber(final Context context, final Account account, final LoginResult loginResult) {
        // Final step of every login route. It checks the phone binding for the new session, then
        // saves the account and reports the result; this is the only place onSuccess is called.
        String url = InterfaceManager.getUrl("PHONE_BIND");
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
        Map<String, String> params = new HashMap<>();
        params.put("act", "check");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                e.printStackTrace();
                // The account is saved even when the phone check fails, so the session stays
                // stored although the caller receives onFailure.
                AccountUtils.saveAccount(context, account, loginResult);
                loginResult.onFailure(code, e.toString());
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                try {
                    JSONObject jsonObj = new JSONObject(response.getResponse());

                    if (jsonObj.optInt("code") == 1) {
                        String phoneNumber = jsonObj.optString("message");
                        account.setBindPhone(phoneNumber);
                    } else {
                        account.setBindPhone("");
                    }
                } catch (JSONException e) {
                    // A parse error is returned as the result rather than thrown, so onResponse
                    // can route it to onFailure with code -1.
                    return e;
                }

                return null;
            }

            @Override
            public void onResponse(Object returnValue, HttpManager.PCResponse response) {
                if (returnValue instanceof Exception) {
                    onFailure(-1, (Exception) returnValue);
                    return;
                }
                AccountUtils.saveAccount(context, account, loginResult);
                // Saved before onSuccess, so a listener that reads the stored account already sees
                // the bound phone.
                loginResult.onSuccess(account);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
    }


    /**
     * 个人中心获取个人信息
     */
    public static void personalGetUserInfo(final Account account, AsyncHttpRequest.AsyncHttpResponse response) {
        Map<String, String> headers = new HashMap<>();
        // The Cookie is built from the stored session through getLoginCookieByEnv.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(InterfaceManager.getUrl("ACCOUNT_GET_USER_INFO"), true, headers, null, response);

    }


    /**
     * 保存用户账户信息
     *
     * @param context 上下文
     * @param account 账户信息
     */
    public static void saveAccount(Context context, Account account) {
        UserManager.getInstance().saveUserInfo(account);
    }


    /**
     * Overload used by the private getPhoneNumber callbacks; it stores the account the same way
     * the public form does.
     */
    private static void saveAccount(Context context, Account account, LoginResult loginResult) {
        saveAccount(context, account);
    }

    /**
     * Builds an Account from a bind reply without storing it; storage happens later in
     * getUserInfo. cmm is kept as the username and the password is blank.
     */
    private static Account createAndSaveAccount(String nickName, String brief, String photoUrl, String userId, String sessionId,
                                                String cmm, int type) {
        Account account = new Account();

        account.setSessionId(sessionId);
        account.setUserId(userId);
        account.setUsername(cmm);
        account.setDisplayName(nickName);
        account.setDescription(brief);
        account.setPhotoUrl(photoUrl);
        account.setPassword("");
        account.setType(type);
        account.setLoginTime(System.currentTimeMillis());

        return account;
    }

    /**
     * 退出用户
     *
     * @param context 上下文
     */
    public static void logOut(Context context) {

        // WebView cookies, session cookies included, are cleared and synced before the stored
        // account is touched.
        CookieSyncManager.createInstance(UIUtils.getContext());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        // deleteToken reads the session id while the account is still stored, so it has to run
        // before removeUserInfo below.
        deleteToken(context);
        Account account = getLoginAccount(context);
        long yuerInfo = 0;
        // getLoginAccount returns null only for a null context, so this early exit happens only
        // then; the cookie and token steps above have already run.
        if (account == null) {
            LogUtils.d("account==null");
            return;
        }
        // When the stage for Env.lemmaId is 3, the baby birth value is read now, before the user
        // data is removed, and written back afterwards.
        if (StageHelper.getStageById(Env.lemmaId) == 3) {
            yuerInfo = StageHelper.getBabyBirthLong(context);
        }
        LogUtils.d("account!= null");

        // Blanks the session on the account object before the stored user is removed.
        account.setSessionId("");

        UserManager.getInstance().removeUserInfo();

        // Only a BaseActivity sends the logout broadcast; with other contexts no broadcast goes
        // out.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGOUT");
        }

        // The current stage is saved again after the user data is gone.
        StageHelper.saveStage(context, StageHelper.getStageById(Env.lemmaId));

        if (0 != yuerInfo) {
            StageHelper.saveYuerInfo(context, yuerInfo);
        }

        // Marks initialisation as not done and logs out of the live room.
        Env.isInitSuccess = false;
        MLVBLiveRoom.sharedInstance(context).logout();
    }

    /**
     * 获取用户登录信息
     *
     * @param context
     * @return
     */
    public static Account getLoginAccount(Context context) {

        // A null context gives null; otherwise the result is never null, because a missing stored
        // user yields a new blank Account.
        if (context == null) {

            return null;
        }

        Account account = UserManager.getInstance().getUserInfo();

        if (account == null) {

            return new Account();
        }

        return account;
    }

    /**
     * 获取登录状态
     *
     * @param context 上下文
     */
    public static boolean isLogin(Context context) {
        Account account = AccountUtils.getLoginAccount(context);
        // Logged in means the account's session id is not the empty string.
        if (account != null && !account.getSessionId().equals("")) {
            return true;
        }
        return false;

    }

    /**
     * 获取用户登录ID
     *
     * @param context 上下文
     */
    public static String getLoginUserId(Context context) {

        // Returns null unless logged in.
        if (context == null || !isLogin(context)) {

            return null;
        }

        Account account = getLoginAccount(context);

        if (account == null) {

            return null;
        }

        return account.getUserId();
    }

    /**
     * 获取用户登录ID
     *
     * @param context 上下文
     */
    public static int getLoginAccountId(Context context) {

        if (context == null || !isLogin(context)) {

            return 0;
        }

        Account account = getLoginAccount(context);

        if (account == null) {
            return 0;
        }

        // parseInt throws NumberFormatException when the stored id is not a plain integer, such as
        // "abc".
        return Integer.parseInt(account.getUserId());
    }

    /**
     * 获取登录sessionId
     *
     * @param context 上下文
     */
    public static String getSessionId(Context context) {
        // Returns the empty string, not null, when logged out, so callers can concatenate it into
        // a cookie.
        if (context == null || !isLogin(context)) {

            return "";
        }

        Account account = getLoginAccount(context);

        if (account == null) {

            return "";
        }

        return account.getSessionId();
    }

    /**
     * 验证账户是否有效
     *
     * @param context 上下文
     */
    public static void checkAccountExpire(final Context context) {
        // The login cookie is appended to the URL after '&' rather than sent as a header.
        AsyncHttpRequest.get(InterfaceManager.getUrl("CHECK_ACCOUNT_EXPIRE") + "&" + AccountUtils.getLoginCookieByEnv(), true,
                new AsyncHttpResponseImpl() {
                    @Override
                    public void onSuccess(JSONObject result) {

                        // A null or empty reply is treated as expired and logs out.
                        if (result != null && result.length() > 0) {

                            // The threshold below is 259200000 ms, that is 3 × 24 × 3600 × 1000.
                            // For example, 172800000 ms (2 days) left logs out, while 345600000 ms
                            // (4 days) left keeps the login.
                            final long currentTime = System.currentTimeMillis();
                            // A missing expiryAt defaults to now, which leaves 0 ms and so logs
                            // out.
                            long expiryAt = result.optLong("expiryAt", currentTime);

                            // 剩余有效期不足三天时退出登录
                            if (expiryAt - currentTime <= 259200000L) {

                                LogUtils.d("用户账户已过期,过期时间:" + "expiryAt:" + expiryAt + " >>>"
                                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expiryAt)));

                                AccountUtils.logOut(context);
                            }
                        } else {
                            LogUtils.d("用户账户已过期");
                            AccountUtils.logOut(context);

                        }
                        // Reported after every successful reply, whether or not logout happened; a
                        // request failure is only logged.
                        MFEventUtils.appLoginEvent(context, "", false);
                    }

                    @Override
                    public void onFailure(Exception error) {
                        LogUtils.d("检查用户账户过期失败->" + error.getMessage());
                    }
                });
    }

    /**
     * 获取login cooke
     */
    public static String getLoginCookieByEnv() {
        // Uses the context from UIUtils, so callers need no context of their own.
        return InterfaceManager.getLoginCookie(getSessionId(UIUtils.getContext()));
    }
    /**
     * 获得昵称
     */
    public static String getNickname() {
        // Reads through BabyBookApplication.mContext and returns the empty string when logged out;
        // getHeader and getNimid below work the same way.
        if (isLogin(BabyBookApplication.mContext)) {
            Account account = getLoginAccount(BabyBookApplication.mContext);
            return account.getDisplayName();
        }
        return "";
    }
    /**
     * 获得头像
     */
    public static String getHeader() {
        if (isLogin(BabyBookApplication.mContext)) {
            Account account = getLoginAccount(BabyBookApplication.mContext);
            return account.getPhotoUrl();
        }
        return "";
    }
    /**
     * 获得Nimid
     */
    public static String getNimid() {
        if (isLogin(BabyBookApplication.mContext)) {
            Account account = getLoginAccount(BabyBookApplication.mContext);
            return account.getNimId();
        }
        return "";
    }
    /**
     * 获取login cookie key
     */
    public static String getLoginCookieKeyByEnv() {
        return InterfaceManager.getLoginCookieKey();
    }

    /**
     * 获取空白login cooke
     */
    public static String getEmptyLoginCookie() {
        return InterfaceManager.getEmptyLoginCookie();
    }

    /**
     * 新用户是否已经登录
     */
    public static boolean hasNewUserLogined(Context context) {

        // True when logged in, or when Env.preVersionName is new_user and saveNewUserLogined has
        // set the has_login flag.
        return isLogin(context) ||
                (Env.preVersionName.equals("new_user") && PreferencesUtils.getPreference(context,
                        "login_status", "has_login", false));
    }

    /**
     * 保存新用户已经登录
     */
    public static void saveNewUserLogined(Context context) {
        // Sets the flag that hasNewUserLogined reads.
        PreferencesUtils.setPreferences(context, "login_status", "has_login", true);
    }



    /**
     * Registers Env.pushId with the server on a new thread after a 10 s delay. The session is read
     * after the delay, so a login finished in the meantime is included.
     */
    public static void saveToken(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt cuts the wait short and is only printed; the request is still
                    // sent.
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                final String url = InterfaceManager.getUrl("SAVE_TOKEN");
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();

                headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
                params.put("token", Env.pushId);
                // saveToken and deleteToken both send platform as the string 2.
                params.put("platform", "2");

                AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String result) throws JSONException {

                        LogUtils.d(result);
                        try {
                            // The status value is read and discarded; a missing or non-integer
                            // status is only printed.
                            new JSONObject(result).getInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }).start();

    }

    /**
     * Unregisters the push id using the session current at call time; logOut calls this before it
     * removes the stored user.
     */
    public static void deleteToken(final Context context) {
        final String url = InterfaceManager.getUrl("DELETE_TOKEN");
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
        params.put("token", Env.pushId);
        params.put("platform", "2");
        AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String result) throws JSONException {
                LogUtils.d(result);
                try {
                    new JSONObject(result).getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the current timeline id from IndexUtils with the login cookie; the reply is only
     * logged.
     */
    public static void uploadTimelineId(final Context context) {
        String url = InterfaceManager.getUrl("CHANGE_SETTING");
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));

        params.put("timelineId", IndexUtils.getTimeLineId(context));
        AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d(result);
            }
        });
    }

    /**
     * 一键登录
     * @param context
     * @param token
     * @param loginResult
     */
    public static void oneKeyLogin(final Context context,String token,final LoginResult loginResult){
        // Signs in with a token. The data field is the MD5 digest of "passport", the device id and
        // the token joined in that order, so it matches the deviceId field sent with it.
        Map<String, String> params = new HashMap<>();
        params.put("resp_enc", "UTF-8");
        params.put("req_enc", "UTF-8");
        params.put("auto_login", "15");
        params.put("accessToken", token);
        params.put("deviceId", DeviceUtil.getUniqueID());
        params.put("data", MD5Utils.digest2Str("passport" + DeviceUtil.getUniqueID() + token));
        params.put("appName", "KLMM_APP");

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ONE_KEY_LOGIN"), new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // No work is done here; the reply is parsed in onResponse.
                return null;
            }

            @Override
            public void onResponse(Object returnValue, HttpManager.PCResponse response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                    String status = jsonObject.optString("status");
                    String message = jsonObject.optString("message");
                    // Status is compared as a string. 0 succeeds, -11 and -7 pass their own code
                    // and message to onFailure, and any other value, an empty one included, is
                    // reported as -1 with the server message.
                    if (!TextUtils.isEmpty(status) && "0".equals(status)) {
                         String common_session_id = jsonObject.optString("common_session_id");
                         String username = jsonObject.optString("username");
                         String accountId = jsonObject.optString("userId");

                        final Account account = new Account();
                        // The session comes from common_session_id in the body. The username
                        // doubles as the display name until getUserInfo overwrites it from the
                        // profile.
                        account.setSessionId(common_session_id);
                        account.setUserId(accountId);

                        if (!TextUtils.isEmpty(username)) {
                            account.setUsername(username);
                        }
                        account.setDisplayName(username);
                        account.setPhotoUrl("");
                        account.setPassword("");

                        getUserInfo(context, account, loginResult);

                    } else if (!TextUtils.isEmpty(status) && "-11".equals(status)){
                        loginResult.onFailure(Integer.parseInt(status),message);
                    } else if(!TextUtils.isEmpty(status) && "-7".equals(status)){
                        loginResult.onFailure(Integer.parseInt(status),message);
                    }
                    else {
                        loginResult.onFailure(-1,message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or building the account reports code 5 with a
                    // fixed message.
                    loginResult.onFailure(5, "获取错误数据，登录失败");
                }

            }

            @Override
            public void onFailure(int code, Exception e) {
                // Request failures report code 5 with the network-failure text, as the other
                // routes do.
                loginResult.onFailure(5, context.getResources().getString(R.string.app_network_failure));
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, null, params);







    }



    /**
     * LoginResult with empty bodies for all five callbacks, so a caller overrides only the
     * outcomes it needs. Outcomes it does not override, onFailure included, are dropped without
     * notice.
     */
    public static abstract class SimpleLoginResult implements LoginResult {

        @Override
        public void onPasswordErrorMax() {

        }

        @Override
        public void onCaptchaCheckErro() {

        }

        @Override
        public void onFailure(int mErrorCode, String msg) {

        }

        @Override
        public void onPasswordNeedChange() {

        }

        @Override
        public void onSuccess(Account account) {

        }

    }


}
