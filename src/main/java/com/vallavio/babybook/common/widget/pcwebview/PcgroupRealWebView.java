package com.vallavio.babybook.common.widget.pcwebview;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's WebView: shows a progress bar while a page loads and an exception view when it
 * fails, hands page events to a PcgroupWebClient, keeps the page's HTML (content) and the share
 * data the page embeds between the marks META_START and META_END.
 */
public class PcgroupRealWebView extends WebView {

    private static final String META_START = "/*@_HTML_META_START_";
    private static final String META_END = "_HTML_META_END_@*/";
    private static final String CHANGE_PREVIEW = "changePreView/";

    /**
     * Page events of a PcgroupRealWebView, in the form of WebViewClient's; the defaults let the
     * web view load every URL and leave each event to it.
     */
    public static class PcgroupWebClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        public void onPageFinished(WebView view, String url) {
        }

        /**
         * After onPageFinished, for a page that loaded without error.
         */
        public void onRealPageFinished(WebView view, String url) {
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        public void onLoadResource(WebView view, String url) {
        }

        public void shouldInterceptRequest(WebView view, String url) {
        }

        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        }

        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            dontResend.sendToTarget();
        }

        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            handler.cancel();
        }

        public void shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        }

        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        }

        public void onScaleChanged(WebView view, float oldScale, float newScale) {
        }

        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        }
    }

    /**
     * Told when a page's HTML has been read (onLoadSuccess), when a load fails (onLoadFailure),
     * when reLoadData starts again (onReloadStart) and when that reload shows the page
     * (onReloadSuccess).
     */
    public interface OnWebViewLoadListener {
        default void onLoadSuccess(String content) {
        }

        default void onLoadFailure() {
        }

        default void onReloadStart() {
        }

        default void onReloadSuccess() {
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private GestureDetector gestureDetector;
    private ProgressBar progressBar;
    private View exceptionView;
    private PcgroupWebClient pcgroupWebClient;
    private OnWebViewLoadListener onWebViewLoadListener;
    private OnScrollChangedCallback onScrollChangedCallback;
    private boolean openHistory;
    private boolean displayBlandWhenError;
    private boolean webViewClientEnable = true;
    private boolean useLocalTemplet;
    private boolean loadedjs;
    private boolean showWebSuccess;
    private boolean reloading;
    private boolean withSession = true;
    private boolean complexLoad;
    private boolean loadingBlank;
    private String content;
    private String metaInfo;
    private String originalUrl;

    public PcgroupRealWebView(Context context) {
        this(context, (GestureDetector.OnGestureListener) null);
    }

    public PcgroupRealWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, null);
    }

    public PcgroupRealWebView(Context context, GestureDetector.OnGestureListener listener) {
        super(context);
        init(context, listener);
    }

    private void init(Context context, GestureDetector.OnGestureListener listener) {
        setGestureListener(listener);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        super.setWebViewClient(innerClient);
    }

    private final WebViewClient innerClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webViewClientEnable && pcgroupWebClient != null) {
                return pcgroupWebClient.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (loadingBlank) {
                loadingBlank = false;
            } else {
                showWebSuccess = true;
            }
            setProgressBarVisible(true);
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setProgressBarVisible(false);
            if (showWebSuccess) {
                setExceptionViewVisible(false);
                if (reloading && onWebViewLoadListener != null) {
                    onWebViewLoadListener.onReloadSuccess();
                }
            }
            reloading = false;
            if (showWebSuccess && !complexLoad) {
                // the client reads the page's content and meta info in its finish: it is told
                // once they have been read
                readPageContent(view, url);
            } else {
                handPageFinished(view, url, showWebSuccess);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            onLoadError();
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()),
                        request.getUrl().toString());
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onLoadResource(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.shouldInterceptRequest(view, url);
            }
            return null;
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onTooManyRedirects(view, cancelMsg, continueMsg);
            } else {
                cancelMsg.sendToTarget();
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onFormResubmission(view, dontResend, resend);
            } else {
                dontResend.sendToTarget();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.shouldOverrideKeyEvent(view, event);
            }
            return false;
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onUnhandledKeyEvent(view, event);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.onReceivedLoginRequest(view, realm, account, args);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (pcgroupWebClient != null) {
                pcgroupWebClient.doUpdateVisitedHistory(view, url, isReload);
            }
        }
    };

    private void onLoadError() {
        showWebSuccess = false;
        if (onWebViewLoadListener != null) {
            onWebViewLoadListener.onLoadFailure();
        }
        setProgressBarVisible(false);
        if (displayBlandWhenError) {
            loadingBlank = true;
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        } else {
            setExceptionViewVisible(true);
        }
    }

    public void setGestureListener(GestureDetector.OnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    public void setPcgroupWebClient(PcgroupWebClient client) {
        pcgroupWebClient = client;
    }

    public void setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        onWebViewLoadListener = listener;
    }

    /**
     * With enable false, links load in this view without asking the PcgroupWebClient.
     */
    public void setWebViewClientEnable(boolean enable) {
        webViewClientEnable = enable;
    }

    public void setStorageEnable(boolean enable) {
        getSettings().setDomStorageEnabled(enable);
        getSettings().setDatabaseEnabled(enable);
    }

    public void setBackColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * With openHistory, the back key goes back through the pages seen in this view.
     */
    public void setOpenHistory(boolean openHistory) {
        this.openHistory = openHistory;
    }

    public void setDisplayBlandWhenError(boolean display) {
        displayBlandWhenError = display;
    }

    public void setIsUseLocalTemplet(boolean useLocalTemplet) {
        this.useLocalTemplet = useLocalTemplet;
    }

    public void setLoadedjs(boolean loadedjs) {
        this.loadedjs = loadedjs;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar bar) {
        progressBar = bar;
    }

    public void setProgressBarVisible(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public boolean getProgressBarVisible() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    public void setExceptionView(View view) {
        exceptionView = view;
    }

    public View getExceptionView() {
        return exceptionView;
    }

    public void setExceptionViewVisible(boolean show) {
        if (exceptionView != null) {
            exceptionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    public boolean getExceptionVisible() {
        return exceptionView != null && exceptionView.getVisibility() == View.VISIBLE;
    }

    public boolean isShowWebSuccess() {
        return showWebSuccess;
    }

    public String getoriginalUrl() {
        return originalUrl;
    }

    public String getContent() {
        return content;
    }

    public String getMetaInfo() {
        return metaInfo;
    }

    /**
     * Loads url with the login cookie set for it.
     */
    @Override
    public void loadUrl(String url) {
        withSession = true;
        complexLoad = false;
        originalUrl = url;
        syncCookie(url);
        super.loadUrl(url);
    }

    public void loadUrlWithNoSession(String url) {
        withSession = false;
        complexLoad = false;
        originalUrl = url;
        super.loadUrl(url);
    }

    /**
     * Reads the page's HTML itself (with the login cookie), keeps it as content and its share
     * data as meta info, tells onLoadSuccess, then shows the HTML with url as its base.
     */
    public void loadcomplexUrl(final String url) {
        withSession = true;
        complexLoad = true;
        originalUrl = url;
        syncCookie(url);
        showWebSuccess = true;
        setProgressBarVisible(true);
        Map<String, String> headers = new HashMap<String, String>();
        if (AccountUtils.isLogin(getContext())) {
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                String html = result == null ? "" : result.toString();
                content = html;
                metaInfo = readMetaInfo(html);
                if (onWebViewLoadListener != null) {
                    onWebViewLoadListener.onLoadSuccess(html);
                }
                loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
            }

            @Override
            public void onFailure(int code, Exception e) {
                onLoadError();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, url, headers, null);
    }

    /**
     * Loads the last page again, the way it was first loaded.
     */
    public void reLoadData() {
        if (TextUtils.isEmpty(originalUrl)) {
            return;
        }
        reloading = true;
        if (onWebViewLoadListener != null) {
            onWebViewLoadListener.onReloadStart();
        }
        if (complexLoad) {
            loadcomplexUrl(originalUrl);
        } else if (withSession) {
            loadUrl(originalUrl);
        } else {
            loadUrlWithNoSession(originalUrl);
        }
    }

    public void loadJs(String js) {
        super.loadUrl("javascript:" + js);
    }

    /**
     * Puts the login cookie of the logged-in user into the cookie store for url, a web address
     * (a javascript: url has none).
     */
    public void syncCookie(String url) {
        if (!URLUtil.isNetworkUrl(url) || !AccountUtils.isLogin(getContext())) {
            return;
        }
        String cookie = AccountUtils.getLoginCookieByEnv();
        if (!TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
        }
    }

    /**
     * Back key: one page back when history is open and there is one, else the activity closes.
     */
    public void onKeyDownBack() {
        if (openHistory && canGoBack()) {
            goBack();
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Scrolls to (x, y) over duration ms.
     */
    public void smoothScrollTo(int x, int y, int duration) {
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofInt("scrollX", getScrollX(), x),
                PropertyValuesHolder.ofInt("scrollY", getScrollY(), y))
                .setDuration(duration).start();
    }

    /**
     * Scrolls to (x, y) over 250 ms.
     */
    public void smoothScrollTo(int x, int y) {
        smoothScrollTo(x, y, 250);
    }

    public boolean isTop() {
        return getScrollY() <= 0;
    }

    public boolean isBottom() {
        return getScrollY() + getHeight() >= (int) Math.floor(getContentHeight() * getScale());
    }

    /**
     * Counts a view of url under the counter id.
     */
    public void addUUID(Context context, String url, int counterId, int unused, String modle) {
        CountUtils.count(context, counterId, url);
    }

    /**
     * Hands the app's version and platform to the page as window.appInfo.
     */
    public void needAppInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("platform", "android");
            info.put("appVersion", Env.versionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadJs("window.appInfo=" + info + ";");
    }

    /**
     * The share data the page embeds, null when it has none.
     */
    public JSONObject getMetaData() {
        return getMetaData(metaInfo, false);
    }

    /**
     * Share data from metaInfo; with isSubString, metaInfo is a "…changePreView/<data>" link and
     * the data follows that mark. The data is URL-encoded JSON.
     */
    public JSONObject getMetaData(String metaInfo, boolean isSubString) {
        if (TextUtils.isEmpty(metaInfo)) {
            return null;
        }
        String data = metaInfo;
        if (isSubString) {
            int index = data.indexOf(CHANGE_PREVIEW);
            if (index < 0) {
                return null;
            }
            data = data.substring(index + CHANGE_PREVIEW.length());
        }
        try {
            return new JSONObject(URLDecoder.decode(data.trim(), "utf-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public ComonShareBean parseShareData(String url, boolean isParent) {
        return toShareBean(getMetaData(url, isParent));
    }

    public ComonShareBean getShareData() {
        return toShareBean(getMetaData());
    }

    private ComonShareBean toShareBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        ComonShareBean bean = new ComonShareBean();
        bean.setTitle(json.optString("title"));
        bean.setDescription(json.optString("description"));
        bean.setImgUrl(json.optString("firstPic"));
        bean.setWapUrl(json.optString("wap_url"));
        bean.setPreView(json.optString("preView"));
        bean.setSinaName(json.optString("sinaName"));
        bean.setShowShare(json.optInt("showShare", 1));
        return bean;
    }

    /**
     * Reads the shown page's HTML from the page itself into content and meta info, then hands the
     * page's finish on to the client.
     */
    private void readPageContent(final WebView view, final String url) {
        evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (value != null && !"null".equals(value)) {
                    try {
                        content = new JSONArray("[" + value + "]").getString(0);
                    } catch (JSONException e) {
                        content = value;
                    }
                    metaInfo = readMetaInfo(content);
                    if (onWebViewLoadListener != null) {
                        onWebViewLoadListener.onLoadSuccess(content);
                    }
                }
                handPageFinished(view, url, true);
            }
        });
    }

    private void handPageFinished(WebView view, String url, boolean success) {
        if (pcgroupWebClient != null) {
            pcgroupWebClient.onPageFinished(view, url);
            if (success) {
                pcgroupWebClient.onRealPageFinished(view, url);
            }
        }
    }

    private static String readMetaInfo(String html) {
        if (html == null) {
            return null;
        }
        int start = html.indexOf(META_START);
        int end = html.indexOf(META_END);
        if (start < 0 || end <= start) {
            return null;
        }
        return html.substring(start + META_START.length(), end).trim();
    }
}
