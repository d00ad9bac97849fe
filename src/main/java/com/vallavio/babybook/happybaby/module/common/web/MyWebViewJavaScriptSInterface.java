/*
 * Exposes native values to H5 pages as @JavascriptInterface methods, overriding the base
 * WebViewJavaScriptSInterface. The values include app version and package, status-bar and layout
 * heights, network state, the push client id, the environment and the soft-keyboard state. The
 * constructor registers a SoftKeyBoardListener on Activity contexts; its callbacks update
 * isKeyBoardShow, which getKeyBoardShowState returns to the page.
 */
package com.vallavio.babybook.happybaby.module.common.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.igexin.sdk.PushManager;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewJavaScriptSInterface;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.SoftKeyBoardListener;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.common.utils.statusbar.StatusBarUtil;

public class MyWebViewJavaScriptSInterface extends WebViewJavaScriptSInterface {
    public static final int SET_WEB_URL = 3;
    private Context mContext;
    /**
     * Volatile because the keyboard callbacks write it while JavaScript bridge calls read it on
     * the WebView's bridge thread.
     */
    private volatile boolean isKeyBoardShow =false;


    public MyWebViewJavaScriptSInterface(Context context) {
        super(context);
        mContext = context;
        listenKeyBoard(context);
    }

    /**
     * Only an Activity context gets a listener; with any other context isKeyBoardShow stays false.
     */
    public void listenKeyBoard(Context context){
        if(context instanceof Activity) {
            new SoftKeyBoardListener((Activity) context).setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    isKeyBoardShow =true;
                }

                @Override
                public void keyBoardHide(int height) {
                    isKeyBoardShow =false;
                }
            });
        }
    }

    @JavascriptInterface
    public boolean getKeyBoardShowState(){
        ThreadPoolManager.getInstance().postUIDelay(new Runnable() {
            @Override
            public void run() {
            }
        },1000);
        // Returns the last state recorded by the keyboard callbacks.
        return isKeyBoardShow;
    }





    /**
     * h5页面默认请求的版本号
     *
     * @return
     */
    @Override
    @JavascriptInterface
    public String appVer() {
        // Returns the integer Env.versionCode as a string.
        return String.valueOf(Env.versionCode);
    }

    /**
     * h5页面默认请求的包名
     * @return
     */
    @Override
    @JavascriptInterface
    public String appId() {
        return Env.packageName;
    }

    /**
     * 处理沉浸式高度使用，返回状态栏高度（dp）
     */
    @JavascriptInterface
    public int sysBarHeight(){
        // Measures the status bar height through the application context, then converts it from
        // pixels with DisplayUtils.convertPX2DIP.
        int barHeight = StatusBarUtil.getStatusBarHeight(BabyBookApplication.getContext());
        int topBarHeight = DisplayUtils.convertPX2DIP(BabyBookApplication.getContext(), barHeight);
        return topBarHeight;
    }

    /**
     * 内容安全区域底部高度
     * @return
     */
    @JavascriptInterface
    public int safeAreaInsetsBottom(){
        // Passes a fixed 30 through DisplayUtils.dip2px for mContext's display.
        return DisplayUtils.dip2px(mContext, 30);
    }

    /**
     * 顶栏高度
     * @return
     */
    @JavascriptInterface
    public float webViewBarHeight(){
        // Passes a fixed 40 through DisplayUtils.dip2px and returns the result as a float.
        return DisplayUtils.dip2px(mContext, 40);
    }





    /**
     * 判断当前网络是否为 Wifi
     * @return
     */
    @JavascriptInterface
    public boolean isWiFiNetwork (){
        return NetworkUtils.isWifiAvailable(mContext);
    }

    /**
     * 判断当前网络是否可用
     *
     * @return
     */
    @JavascriptInterface
    public boolean isNetworkAvailable (){
        return NetworkUtils.isNetworkAvailable(mContext);
    }


    /****
     * 标识是否在app内的接口
     * @return
     */
    @JavascriptInterface
    public boolean isInApp() {
        return true;
    }

    /**
     * 获取推送ClientId
     *
     */
    @JavascriptInterface
    public String pushCid() {
        // Returns the client id held by the push SDK's PushManager for this context.
        return PushManager.getInstance().getClientid(mContext);
    }

    /**
     * 获取当前环境类型
     *
     */
    @JavascriptInterface
    public int getAppEnv() {
        // Reverses the app's numbering for the page. Environment 1 is reported as 0 and every
        // other value as 1; for example, environment 2 is reported as 1.
        return AppManager.getInstance().getCurrentHttpEnv() == 1 ? 0 : 1;

    }


    /**
     * 获取当前用户UID
     */
    @JavascriptInterface
    public String uid() {
        return "";
    }

    /**
     * 用户是否登录
     */
    @Override
    @JavascriptInterface
    public boolean login() {
        return true;
    }

    /**
     * 不带浮层的分享
     *
     * @param title 标题
     * @param desc 描述
     * @param shareUrl 分享链接
     * @param iconUrl 分享icon
     * @param source 渠道
     * @param parent 类型
     */
    @Override
    @JavascriptInterface
    public void shareWithoutSurface(final String title, final String desc, final String shareUrl, final String iconUrl, final String source, final int parent) {
        final ShareContentEntry shareEntry = new ShareContentEntry();
        shareEntry.setTitle(title);
        shareEntry.setShareUrl(shareUrl);
        shareEntry.setIconUrl(iconUrl);
        shareEntry.setCallBack(source);
    }

    /**
     * 带浮层的默认分享
     * @param title 标题
     * @param desc 描述
     * @param shareUrl 分享链接
     * @param image 分享icon地址
     * @param source 分享来源
     */
    @Override
    @JavascriptInterface
    public void share(final String title, final String desc, final String shareUrl, final String image, final String source) {
        final ShareContentEntry shareEntry = new ShareContentEntry();
        shareEntry.setTitle(title);
        shareEntry.setContent(desc);
        shareEntry.setShareUrl(shareUrl);
        shareEntry.setImage(image);
        shareEntry.setCallBack(source);
    }

    @Override
    @JavascriptInterface
    public void count(String id) {


    }

    @Override
    @JavascriptInterface
    public void events(String key) {


    }

    @Override
    @JavascriptInterface
    public void eventKeyAndTag(String eventId, String eventLabel) {

    }

    @Override
    @JavascriptInterface
    public void countWithId(String eventId, String eventInfo, String eventLabel) {

    }

    /**
     * 获取统计模块sessionID
     *
     * @return 会话唯一标识符
     */
    @Override
    public String commonSessionId() {
        // Lacks @JavascriptInterface, so on API 17 and later pages cannot call it; it returns
        // null.
        return null;
    }

    @Override
    @JavascriptInterface
    public void hiddenShareButtonHidden(boolean visible) {

    }

}
