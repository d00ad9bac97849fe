/*
 * Base for an object whose annotated methods page script calls directly. It reports the OS
 * version, whether QQ, WeChat or Weibo is installed, and the JS kit version and platform; it also
 * forwards privacy-collection data and opens the native personal-info collection list. Sharing,
 * login, session, app identity and event counting are abstract and supplied by each screen's
 * subclass. The context must be an Activity for the install checks, and the callback name is only
 * stored and returned here.
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.net.URLDecoder;

public abstract class WebViewJavaScriptSInterface {

    private static final String TAG = "WebViewJavaScriptSInterface";
    /**
     * 分享失败;
     */
    public static final int CODE_SHARE_FAIL = 0;

    /**
     * 分享成功;
     */
    public static final int CODE_SHARE_SUCCESS = 1;

    public static final int CODE_GET_HTML = 2;

    private Context context;

    private String callBack;

    /**
     * Private so each subclass must supply a Context through the public constructor.
     */
    private WebViewJavaScriptSInterface() {

    }

    public WebViewJavaScriptSInterface(Context ctx) {
        context = ctx;
    }

    /**
     * 系统SDK版本号;
     */
    @JavascriptInterface
    public String sdkVer() {
        // The API level as text, for example 30 becomes "30".
        return Build.VERSION.SDK_INT + "";
    }

    /**
     * 系统版本号;4.4
     */
    @JavascriptInterface
    public String systemVer() {
        return Build.VERSION.RELEASE;
    }



    /**
     * 获取H5回调函数名;
     */
    public String getCallBack() {
        return callBack;
    }

    /**
     * 存储H5回调函数名;
     */
    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }

    /**
     * qq是否安装;
     */
    @JavascriptInterface
    public boolean isQQInstalled() {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException in
        // this and the other two install checks.
        return AppUtils.isExistApp((Activity) context, "com.tencent.mobileqq");
    }

    /**
     * 微信是否安装;
     */
    @JavascriptInterface
    public boolean isWXAppInstalled() {
        return AppUtils.isExistApp((Activity) context, "com.tencent.mm");
    }

    /**
     * 微博是否安装;
     */
    @JavascriptInterface
    public boolean isWeiboAppInstalled() {
        return AppUtils.isExistApp((Activity) context, "com.sina.weibo");
    }

    @JavascriptInterface
    public abstract void share(String title, String description, String url, String imagePath, String param);

    @JavascriptInterface
    public abstract String commonSessionId();

    @JavascriptInterface
    public abstract String appVer();

    /**
     * 登录；
     */
    @JavascriptInterface
    public abstract boolean login();

    @JavascriptInterface
    public abstract String appId();

    @JavascriptInterface
    public abstract void shareWithoutSurface(String title, String description, String url, String imageUrl, String shareTypes, int position);

    public abstract void events(String jsonStr);

    public abstract void count(String keyword);

    public abstract void countWithId(String keyword, String id, String value);

    public abstract void eventKeyAndTag(String keyword, String jsonTag);

    public abstract void hiddenShareButtonHidden(boolean isHidden);

    /**
     * 上报H5页面的隐私信息收集
     */
    @JavascriptInterface
    public void pcPrivacyCollect(String data) {
        // Passes the raw string from the page to PrivacyCollection unchanged.
        PrivacyCollection.collect(data);
    }

    /**
     * H5页面和原生页面做跳转，需已同意协议并已登录
     */
    @JavascriptInterface
    public void gotoPageByName(String pageName, boolean needToLogin) {
        // Checks run in order and each failure ends the call: an empty name silently, then an
        // unaccepted privacy protocol and a missing login, each with a toast. needToLogin is not
        // consulted; the login check runs regardless.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (!AppManager.getInstance().isUserAcceptProtocol(BabyBookApplication.mContext)) {
            ToastUtils.show(BabyBookApplication.mContext, "当前未收集您的个人信息，请您阅读同意《隐私政策》和《用户协议》后登录查看。");
            return;
        }
        if (!AccountUtils.isLogin(BabyBookApplication.mContext)) {
            ToastUtils.show(BabyBookApplication.mContext, "未登录，请您登录后查看");
            return;
        }

        try {
            // The name arrives URL-encoded and is decoded as UTF-8 first; a malformed encoding
            // throws and is only logged.
            String pageNameByEncode = URLDecoder.decode(pageName, "utf-8");
            // Only this one decoded page name opens a page; any other name is ignored.
            if (pageNameByEncode.equals("个人信息收集清单")) {
                // The list URL carries the app code, platform and the current session token as
                // query parameters.
                String stringBuilder = H5UrlConfig.PERSON_COLLECT_LIST +
                        "?appCode=VallaVio" +
                        "&platform=android" +
                        "&token=" + AccountUtils.getSessionId(BabyBookApplication.mContext);
                JumpUtils.jump2WebCommonWithTopBar(BabyBookApplication.mContext, stringBuilder, "个人信息收集清单");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JS工具包版本号
     */
    @JavascriptInterface
    public String PCJSKitVersion() {
        return "1.0";
    }

    @JavascriptInterface
    public String platform() {
        return "Android";
    }

}
