/*
 * Extends the platform WebView with app-wide settings, a page client, a full-screen video chrome
 * client and the glue between H5 pages and native dialogs. The constructors run init. The host
 * then calls initWebOptions to register the JS bridge and the clients, and setBaseWebTitleBar
 * before title events arrive. It forwards its lifecycle and activity results through onWebResume,
 * onGetActivityResult and onWebDestroy. Page load state flows from the client callbacks through
 * isReceivedError to OnWebLoadStateListener. A file chooser request waits in uploadMessage until
 * the photo dialog is cancelled or an activity result arrives, and a new request first answers the
 * old one, so at most one is pending.
 */
package com.vallavio.babybook.happybaby.common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.vallavio.babybook.happybaby.common.base.bean.H5CallBackBean;
import com.vallavio.babybook.happybaby.common.base.event.ChangeTopTitleEvent;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.libraries.web.UIOption;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.common.utils.FileUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;
import com.vallavio.babybook.happybaby.module.common.web.MyWebViewJavaScriptSInterface;
import com.vallavio.babybook.happybaby.module.common.web.WebInjectorManager;
import com.vallavio.babybook.happybaby.module.common.web.handler.PopWebFileChooseHandler;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;
import com.vallavio.babybook.happybaby.module.common.widght.SelectTakePhotoDialog;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;

public class BaseWebView extends WebView {
    private static final String TAG = "admin2";
    private WebSettings mWebSettings;
    private Context mContext;
    /**
     * Set when the context is an Activity and replaced on each onWebResume; full-screen, status
     * bar and dialog code use it, while some paths cast mContext to Activity instead.
     */
    private Activity mActivity;
    private OnWebLoadStateListener mLoadStateListener;
    /**
     * 滚动监听
     */
    private OnScrollChangedCallback mOnScrollChangedCallBack;

    private BaseWebTitleBar mWebTitleBar;
    /**
     * -1 means no touch position has been recorded yet; dispatchTouchEvent then treats the first
     * move as having a zero delta.
     */
    private float mLastY = -1;
    private float mLastX = -1;
    private SelectTakePhotoDialog mSelectTakePhotoDialog;
    private ShareDialog shareDialog;
    /**
     * Set by onReceivedError and cleared in onPageStarted, it lets onPageFinished report an error
     * instead of success for a failed load.
     */
    private boolean isReceivedError = false;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Applies the settings shared by all pages; every constructor runs it, so mContext and
     * mActivity are set before the host can call anything else.
     */
    public void init(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // 隐藏右侧滚动条
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        mWebSettings = getSettings();
        //支持js
        mWebSettings.setJavaScriptEnabled(true);
        // Pages may read file URLs, use geolocation and open windows from script; text zoom is
        // fixed at 100 so page text ignores the system font scale.
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        // 显示隐藏的缩小放大的按钮
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //根据网络状态设置缓存模式
        setDefaultCacheMode();
        //开启DOM存储
        mWebSettings.setDomStorageEnabled(true);
        //开启localstorage数据库存储
        mWebSettings.setDatabaseEnabled(true);
        //启动程序缓存
        mWebSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        mWebSettings.setAppCacheEnabled(true);
        //设置应用开启时自动加载图片
        enableImageLoading(true);
        //设置编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Compatibility mode lets an HTTPS page load some HTTP content, such as images.
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        //设置应用缓存大小
        mWebSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        //不设置文字自适应，单纯的强制大小
        mWebSettings.setTextZoom(100);
        // Clears any chrome client; the real clients are installed only when initWebOptions runs
        // setBaseWebViewClient.
        setWebChromeClient(null);
        //允许第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        //神策打通h5
        SensorsDataAPI.sharedInstance().showUpWebView(this, true, true);
    }

    /**
     * 注册js native交互 / 下载回调之类的
     */
    public void initWebOptions(UIOption uiOption) {
        // Must follow construction: it registers the injector for this view, exposes
        // MyWebViewJavaScriptSInterface to page scripts as window.PCJSKitObj, and installs the
        // page and chrome clients that replace the null client set in init.
        WebInjectorManager.getInstance().init(BaseWebView.this, uiOption);
        addJavascriptInterface(new MyWebViewJavaScriptSInterface(mContext), "PCJSKitObj");
        //设置客户端
        setBaseWebViewClient();
    }

    /**
     * Web中的onResume方法，通过activity传递过来的onResume调用这个方法来实现回调，减少重复代码
     *
     * @param activity
     * @param uiOption
     */

    public void onWebResume(Activity activity, UIOption uiOption) {
        // The activity is refreshed here, so later calls that use mActivity target the activity
        // now in front.
        mActivity = activity;
        WebViewInjector.getInstance().onResume(this, uiOption);
        // Each hook runs only if the page defines it, because loadWebByMethod guards the call with
        // window.name&&window.name().
        loadWebByMethod("indexonResume");
        loadWebByMethod("_webOnShow");
    }

    /**
     * 改变原生标题栏以及状态栏的显示隐藏
     *
     * @param event
     * @param clInclude 原生父布局 包括头部和WebView
     */
    public void onChangeTopTitleEvent(ChangeTopTitleEvent event, ConstraintLayout clInclude, RelativeLayout rlWeb) {
        // Events carry the hash code of the activity they are meant for; an event for another
        // activity is ignored, but when mActivity is null every event is handled.
        long hashcode = event.getHashCode();
        //当前页面的HashCode
        if (mActivity != null && mActivity.hashCode() != hashcode) {
            return;
        }
        ChangeTopBarBean changeTopBarBean = event.getArg3();
        if (changeTopBarBean == null) {
            return;
        }
        // mWebTitleBar must have been set through setBaseWebTitleBar before the first event, as
        // both branches use it.
        if (!changeTopBarBean.isHiddenTopBar()) {//不隐藏头部
            //设置标题
            mWebTitleBar.setVisibility(VISIBLE);
            mWebTitleBar.setTvCenterTitle(changeTopBarBean.getTitle());
            clInclude.setFitsSystemWindows(true);
            rlWeb.setFitsSystemWindows(true);
            StatusBarUtil.initStatusBar(mActivity, true, false);
        } else {//隐藏头部
            //隐藏标题栏
            clInclude.setFitsSystemWindows(false);
            rlWeb.setFitsSystemWindows(false);
            mWebTitleBar.setVisibility(GONE);
            //隐藏标题栏的时候才会也设置状态栏
            if (changeTopBarBean.getStatusBarStyle() == -1) {
                return;
            }
            if (changeTopBarBean.getStatusBarStyle() == 0) {
                StatusBarUtil.initStatusBar(mActivity, true, true);
            } else {
                StatusBarUtil.initStatusBar(mActivity, false, true);
            }
        }
    }

    /**
     * 基础的webClient
     */
    private void setBaseWebViewClient() {
        // Load state is tracked across three callbacks: onPageStarted resets the error flag,
        // onReceivedError sets it and hides the view, and onPageFinished reports error or success
        // from it.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs claimed by PrivacyCollection.jumpPrivacy are consumed here and never load
                // in the view; all others fall through to the default handling.
                if (PrivacyCollection.jumpPrivacy(getContext(), url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            /**
             * 页面开始加载
             *
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Images are re-enabled at every navigation, undoing any enableImageLoading(false)
                // from an earlier page.
                enableImageLoading(true);
                if (mLoadStateListener != null) {
                    mLoadStateListener.onWebLoadStart();
                }
                isReceivedError = false;
            }

            /**
             * 页面加载完成
             *
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                // The _webOnLoad hook runs after every finished load, failed or not.
                loadWebByMethod("_webOnLoad");
                // A failed load reports onWebLoadError here as well as in onReceivedError, so
                // listeners may receive it twice for one load.
                if (isReceivedError) {
                    if (mLoadStateListener != null) {
                        mLoadStateListener.onWebLoadError();
                    }
                } else {
                    // Restores visibility after an earlier failure hid the view.
                    view.setVisibility(VISIBLE);
                    isReceivedError = false;
                    if (mLoadStateListener != null) {
                        mLoadStateListener.onWebLoadFinish();
                    }
                }
            }

            /**
             * 证书错误时取消加载
             * @param view
             * @param sslErrorHandler
             * @param sslError
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            /**
             * 加载错误的时候回到此方法 包括网络断开等
             * @param view
             * @param errorCode 错误码
             * @param description 描述
             * @param failingUrl
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //未知错误不处理
                if(errorCode==-1){
                    // -1 is WebViewClient.ERROR_UNKNOWN; returning here leaves visibility, the
                    // error flag and listeners as they were.
                    return;
                }
                //出现错误时隐藏WebView并通知加载错误
                view.setVisibility(GONE);
                // Hiding the view keeps the failed page out of sight; onPageFinished then reports
                // an error rather than making the view visible again.
                isReceivedError = true;
                if (mLoadStateListener != null) {
                    mLoadStateListener.onWebLoadError();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {

            /**
             * 监听web加载中的进度，用于其他上传等加载操作
             * @param view
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hands each progress update to the monitoring SDK before the default handling.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            /**
             * 解决放大播放按钮的问题
             *
             * @return
             */
            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame in place of the default loading view.
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            /**
             * 显示自定义UI
             *
             * @param view
             * @param customViewCallback
             */
            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                // if a view already exists then immediately terminate the new one
                if (customView != null) {
                    // A request that arrives while a custom view is already showing is refused by
                    // ending it at once, so fullscreenContainer and customViewCallback belong to a
                    // single view.
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                hideBottomUIMenu();
                if (customView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                //隐藏状态栏
                setStatusBarVisibility(false);
                // Wraps the video view in a black FullscreenHolder added on top of the activity's
                // decor view; customView and customViewCallback are kept so onHideCustomView can
                // remove it and tell the page.
                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                fullscreenContainer = new FullscreenHolder(mContext);
                fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
                decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
                customView = view;
                BaseWebView.this.customViewCallback = customViewCallback;
                // Floating controls are hidden during full screen; onHideCustomView shows them
                // again only if their service is started and they are not already showing.
                if (FloatActionController.getInstance().isShow()) {
                    FloatActionController.getInstance().hide();
                }
                if (FetalFloatActionController.getInstance().isShow()) {
                    FetalFloatActionController.getInstance().hide();
                }
            }

            /**
             * 隐藏虚拟按键，并且全屏
             */
            protected void hideBottomUIMenu() {
                // On API 26 the requested orientation is left unchanged; elsewhere full screen
                // forces landscape, and onHideCustomView restores portrait under the same
                // condition.
                if (Build.VERSION.SDK_INT != 26) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                //隐藏虚拟按键，并且全屏
                View decorView = ((Activity) mContext).getWindow().getDecorView();
                // Immersive flags hide the navigation and status bars and lay content out behind
                // them, so the video covers the whole screen until the user swipes from an edge.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }

            /**
             * 隐藏自定义UI
             */
            @Override
            public void onHideCustomView() {
                // Nothing to undo when no custom view is showing.
                if (customView == null) {
                    return;
                }
                // 恢复成竖屏的方向
                if (Build.VERSION.SDK_INT != 26) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                }
                StatusBarUtil.initStatusBar(mActivity, false, true);
                if (customView == null) {
                    return;
                }
                // 退出全屏，主要调回原先状态
                // Hide the custom view.

                setStatusBarVisibility(true);
                // Undoes onShowCustomView: the holder is emptied and removed from the decor, the
                // page is told through the stored callback, and both references are cleared so a
                // new full-screen request is accepted.
                FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
                fullscreenContainer.clearFocus();
                decor.clearFocus();
                // Remove the custom view from its container.
                fullscreenContainer.removeAllViews();
                decor.removeView(fullscreenContainer);
                customViewCallback.onCustomViewHidden();
                fullscreenContainer = null;
                customView = null;
                decor.requestFocus();
                //是否需要继续显示悬浮按钮
                if (FloatActionController.getInstance().isStartService() && !FloatActionController.getInstance().isShow()) {
                    FloatActionController.getInstance().show();
                }
                if (FetalFloatActionController.getInstance().isStartService() && !FetalFloatActionController.getInstance().isShow()) {
                    FetalFloatActionController.getInstance().show();
                }
            }

            /**
             * 直接确认JS的alert，不显示弹窗
             *
             * @param view
             * @param url
             * @param message
             * @param result
             * @return
             */
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Every alert is confirmed at once with no dialog, so page scripts continue as if
                // the user had dismissed it.
                result.confirm();// 因为对JS中的alert方法进行覆盖，所以alert方法将失效
                return true;
            }

            // Returning true takes ownership of filePathCallback, which must later receive a
            // value, either through the dialog's cancel listeners or through dealWithPhotos. The
            // limit comes from asking the page for getImgsCount(): a JS null or undefined arrives
            // as the string null and allows 9, while a count of 5 allows 18 - 5 = 13.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //先从H5获取已选图片数量，再决定最多可选数量
                loadH5Method("getImgsCount()", h5CallBackBean -> {
                    String count = h5CallBackBean.getParams();
                    if (count == null || "null".equals(count) || "".equals(count)) {
                        // Any earlier pending callback is answered with null first, so only the
                        // newest request stays open.
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        uploadMessage = filePathCallback;
                        showChooseFileDialog(9);
                    } else {
                        int photo_num_integer = Integer.parseInt(count);
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        uploadMessage = filePathCallback;
                        showChooseFileDialog(18 - photo_num_integer);
                    }
                });
                return true;
            }
        });
    }

    /**
     * 显示图片选择弹框
     */
    public void showChooseFileDialog(int maxSelect) {
        // The dialog is created once and reused, with its cancel listeners attached at creation;
        // mActivity must be set by then.
        if (mSelectTakePhotoDialog == null) {
            mSelectTakePhotoDialog = new SelectTakePhotoDialog(mActivity);
            initCancelListener();
        }
        //设置最大的可选择的图片数量
        mSelectTakePhotoDialog.setMaxPhotoSelect(maxSelect);
        // The limit is updated on every call, even when the dialog is already showing, in which
        // case show is skipped.
        if (!mSelectTakePhotoDialog.isShowing()) {
            mSelectTakePhotoDialog.show();
        }
    }

    /**
     * 图片选择弹框取消监听
     */
    private void initCancelListener() {
        // Both the cancel button and a cancel-dismiss end a pending file chooser with null, so the
        // page's input gets no files and can ask again.
        mSelectTakePhotoDialog.setClickCancelListener(view -> {
            if (uploadMessage != null) {
                //回传空值，结束本次选择
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        });
        mSelectTakePhotoDialog.setOnCancelListener(dialog -> {
            if (uploadMessage != null) {
                //回传空值，结束本次选择
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        });
    }

    /**
     * 移动端调用H5方法
     *
     * @param methodName
     * @param callBack
     */
    public void loadH5Method(String methodName, ValueCallback<H5CallBackBean> callBack) {
        // The method text runs as script through evaluateJavascript; its result arrives on the
        // main thread as a JSON-encoded string and is wrapped, unparsed, in an H5CallBackBean.
        // callBack may be null to run the script only for its effect.
        evaluateJavascript("javascript:" + methodName, s -> {
            H5CallBackBean h5CallBackBean = new H5CallBackBean();
            h5CallBackBean.setParams(s);
            if (callBack != null) {
                callBack.onReceiveValue(h5CallBackBean);
            }
        });
    }

    /**
     * 显示状态栏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so visible clears only that flag (value 0) and hidden sets
        // it, leaving other window flags alone.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) mContext).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Builds javascript:window.name&&window.name(); for example, _webOnShow becomes
     * javascript:window._webOnShow&&window._webOnShow(), so a page without the function is left
     * untouched.
     */
    public void loadWebByMethod(String jsName) {
        String function = "javascript:window." + jsName
                + "&&window." + jsName + "()";
        loadUrl(function);
    }

    /**
     * Same guarded call, with paramsStr pasted in as raw script, so strings must arrive already
     * quoted; a null paramsStr skips the call, while an empty one calls with no arguments.
     */
    public void loadWebByMethod(String jsName, String paramsStr) {
        //如果传入的参数 是null 就不要调用了
        if (null == paramsStr) {
            return;
        }
        String function = "javascript:window." + jsName
                + "&&window." + jsName + "(" + paramsStr + ")";
        this.loadUrl(function);
    }

    /**
     * @param methodName 通用协议调用
     * @param code       code码
     * @param msg        错误语句
     */
    public void loadWebByMethod(String methodName, String code, String msg) {
        // Unlike the other overloads there is no existence guard, and code and msg are inserted
        // verbatim: methodName cb, code 0 and msg 'ok' with its quotes give javascript:cb(0,'ok').
        String function = "javascript:" + methodName
                + "(" + code + "," + msg + ")";
        loadUrl(function);
    }

    /**
     * With a connection, normal HTTP caching rules apply; without one, cached copies are used even
     * when expired, and the network is tried only when nothing is cached.
     */
    public void setDefaultCacheMode() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            //根据cache-control决定是否从网络上取数据
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网,则从本地获取,即离线加载
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * 加载图片
     */
    public void enableImageLoading(boolean enabled) {
        // Enabling writes the setting only when it is off; disabling always writes it.
        if (enabled) {
            if (!getSettings().getLoadsImagesAutomatically()) {
                getSettings().setLoadsImagesAutomatically(true);
            }
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports the change as deltas: moving from top 100 to 120 with no horizontal change calls
        // onScroll(0, 20).
        if (mOnScrollChangedCallBack != null) {
            mOnScrollChangedCallBack.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallBack(BaseWebView.OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallBack = onScrollChangedCallback;
    }

    /**
     * 设置自定义标题栏样式
     *
     * @param titleBar
     */
    public void setBaseWebTitleBar(BaseWebTitleBar titleBar) {
        mWebTitleBar = titleBar;
    }

    public void openShareLayout(ShareContentEntry shareContentEntry) {
        if (shareContentEntry == null) {
            ToastUtils.showShort("获取分享数据失败");
            return;
        }
        // The dialog is built once from mContext cast to Activity and then reused, with each call
        // replacing the content it shares.
        if (shareDialog == null) {
            shareDialog = new ShareDialog((Activity) mContext);
        }
        //设置分享的数据
        shareDialog.setShareContentEntry(shareContentEntry);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On touch down at or above the top, the content is moved to a scroll offset of 1 before
        // the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int Y = getScrollY();
            if (Y <= 0) {
                scrollTo(0, 1);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Tracks the finger between events; when a move is mostly vertical, for example dy 12 against
     * dx 3, and the page cannot scroll further up, the parent is told not to intercept, so this
     * view keeps the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mLastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Covers a move with no recorded down: the current point becomes the reference, giving
            // a zero delta.
            if (mLastY == -1) {
                mLastY = ev.getY();
                mLastX = ev.getX();
            }
            float deltaY = ev.getY() - mLastY;
            float deltaX = ev.getX() - mLastX;
            mLastY = ev.getY();
            mLastX = ev.getX();
            boolean yGreater = Math.abs(deltaY) > Math.abs(deltaX);
            if (yGreater && !canScrollVertically(-1)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 混合WebView使用，当从外面出去  回到WebView的时候，需要通过WebView接收回调处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
        //没有input file回调时按协议方式回传图片
        if (uploadMessage == null) {
            dealWithPhotoByPotocol(requestCode, resultCode, data);
        } else {
            dealWithPhotos(requestCode, resultCode, data);
        }
        // Every result is also passed to the share SDK, whichever branch handled the photos.
        dealWeChatShare(requestCode, resultCode, data);
    }


    /**
     * 集合处理微信分享
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void dealWeChatShare(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 集合处理选择图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void dealWithPhotos(int requestCode, int resultCode, Intent data) {
        // Only results with request code 188 and RESULT_OK carry photos; any other result,
        // including one meant for sharing, closes a pending chooser with null.
        if (mSelectTakePhotoDialog == null) {
            return;
        }
        // 188: 图片选择的请求码
        if (data != null && requestCode == 188 && resultCode == Activity.RESULT_OK) {
            mSelectTakePhotoDialog.dismiss();
            List<File> photos = mSelectTakePhotoDialog.OnSelectPhotoActivityResult(requestCode, resultCode, data);
            //input file类型
            if (photos == null || photos.size() == 0) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            } else {//返回有这种文件
                Uri[] uris = new Uri[photos.size()];
                try {
                    for (int i = 0; i < photos.size(); i++) {
                        // Each file becomes a content URI under the app's file provider authority;
                        // if any conversion throws, the page gets null instead of a partial list,
                        // and uploadMessage is cleared either way.
                        uris[i] = FileProvider.getUriForFile(mContext, "com.vallavio.babybook.fileprovider", photos.get(i));
                    }
                    uploadMessage.onReceiveValue(uris);
                } catch (Exception e) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = null;
                return;
            }
        } else {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
        // Reached only from the branch with no photo result, so the dialog is closed here too.
        mSelectTakePhotoDialog.dismiss();
    }

    /**
     * 把相册选择图片转换成base64格式返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void dealWithPhotoByPotocol(int requestCode, int resultCode, Intent data) {
        if (mSelectTakePhotoDialog == null) {
            return;
        }
        // Dismissed before the result is checked, so any activity result closes the dialog.
        mSelectTakePhotoDialog.dismiss();
        // 188: 图片选择的请求码
        if (data != null && requestCode == 188 && resultCode == Activity.RESULT_OK) {
            List<File> photos = mSelectTakePhotoDialog.OnSelectPhotoActivityResult(requestCode, resultCode, data);
            if (photos == null || photos.size() == 0) {
                return;
            }
            // Base64 encoding runs on a pool thread, and the strings, in picked order, go from
            // that same thread to the handler registered as openPhotoKit.
            ThreadPoolManager.getInstance().execute(() -> {
                String[] strings = new String[(photos.size())];
                for (int i = 0; i < photos.size(); i++) {
                    strings[i] = FileUtils.fileToBase64(photos.get(i));
                }
                //拿到方法处理
                PopWebFileChooseHandler fileChooserHandler = (PopWebFileChooseHandler) WebViewInjector.getInstance().getHandler("openPhotoKit");
                fileChooserHandler.returnBackChooseFile(strings);
            });
        }

    }

    /**
     * 设置加载状态监听
     *
     * @param onWebLoadStateListener
     */
    public void setOnWebLoadStateListener(BaseWebView.OnWebLoadStateListener onWebLoadStateListener) {
        mLoadStateListener = onWebLoadStateListener;
    }

    public void onWebDestroy() {
        // Dismisses and drops both dialogs, so a later chooser or share request builds new ones
        // bound to the current activity.
        if (mSelectTakePhotoDialog != null) {
            mSelectTakePhotoDialog.dismiss();
            mSelectTakePhotoDialog.cancel();
            mSelectTakePhotoDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    /**
     * ===============================全屏使用到的=====================
     */
    //全屏占位
    private FrameLayout fullscreenContainer;
    //用于退出全屏
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * The pending input-file callback from onShowFileChooser, or null when no chooser is waiting;
     * each path that ends a choice answers it and then sets it back to null.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Shared match-parent parameters for the holder and the video view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );

    /**
     * 全屏占位
     */
    static class FullscreenHolder extends FrameLayout {
        /**
         * Gives a black backdrop behind the video view.
         */
        public FullscreenHolder(Context context) {
            super(context);
            this.setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch its child leaves unhandled, so none reach the page or views beneath
         * the full-screen video.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }


    /**
     * 监听webView的滚动
     */
    public interface OnScrollChangedCallback {
        /**
         * dx and dy are the change from the previous scroll position, in pixels.
         */
        void onScroll(int dx, int dy);
    }

    /**
     * web加载状态监听
     */
    public interface OnWebLoadStateListener {
        /**
         * web开始加载
         */
        void onWebLoadStart();

        /**
         * 加载完成
         */
        void onWebLoadFinish();

        /**
         * 加载错误
         */
        void onWebLoadError();
    }
}
