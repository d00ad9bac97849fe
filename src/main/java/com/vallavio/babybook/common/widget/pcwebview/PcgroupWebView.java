/*
 * Wraps a PcgroupRealWebView in a FrameLayout and stacks three children: the web view at the
 * bottom, a LoadView used as the web view's exception view above it, and the web view's own
 * progress bar, centred, on top. initView builds and stacks these children once, from each
 * constructor. The LoadView's reload callback hides the exception view and calls reLoadData. Every
 * public method below forwards to the inner web view and first checks mWebView for null, returning
 * null, false or 0 when it is missing.
 */
package com.vallavio.babybook.common.widget.pcwebview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;

import org.json.JSONObject;

/**
 * Holds no page logic of its own. Callers use this frame as the on-screen widget and reach the
 * real web view through getWebView or the forwarding methods.
 */
public class PcgroupWebView extends FrameLayout {

    /**
     * Created in initView and never replaced. Every forwarding method relies on this single
     * instance.
     */
    private PcgroupRealWebView mWebView;
    /**
     * Taken from the inner web view rather than created here, so this frame and the web view share
     * the same bar object.
     */
    private ProgressBar mProgressBar;
    /**
     * Default exception view. After setExceptionView swaps in another view, this field still
     * points to the old LoadView.
     */
    private LoadView mLoadView;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ( v.getId() == R.id.app_exception && mWebView != null)
            {
                mWebView.setExceptionViewVisible(false);
                mWebView.reLoadData();
            }
        }
    };

    public PcgroupWebView(Context context)
    {
        super(context);
        initView(context, null);
    }

    /**
     * Passes the gesture listener straight into the inner web view at construction. The other
     * constructors pass null.
     */
    public PcgroupWebView(Context context, GestureDetector.OnGestureListener listener)
    {
        super(context);
        initView(context, listener);
    }

    /**
     * Used when the view is inflated from layout XML. It passes no gesture listener.
     */
    public PcgroupWebView(Context context,
                                 AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, null);
    }

    public PcgroupWebView(Context context, AttributeSet attrs,
                                 int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, null);
    }


    /**
     * Must run before any other method, because every forwarding call needs mWebView. The order of
     * the addView calls sets the drawing order of the children.
     */
    private void initView(Context context, GestureDetector.OnGestureListener listener) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes this frame fill its parent in both directions, so the web view and the exception
        // view, which match this frame, cover the whole area.
        this.setLayoutParams(params);
        mWebView = new PcgroupRealWebView(context, listener);
        if(mWebView != null){
            // Clears any touch listener on the inner web view. Listeners given later through
            // setOnTouchListener land there instead.
            mWebView.setOnTouchListener(null);
            mProgressBar = mWebView.getProgressBar();
            mLoadView = new LoadView(context);
            // Registers the LoadView as the exception view, so the inner web view controls when it
            // is shown.
            mWebView.setExceptionView(mLoadView);
            if(mProgressBar != null){
                // Gives the progress bar a square size from one dimension resource and centres it
                // over the page, instead of stretching it like the other two children.
                FrameLayout.LayoutParams pbparams = new FrameLayout.LayoutParams(
                        (int)context.getResources().getDimension(R.dimen.round_progress_bar_size),
                        (int)context.getResources().getDimension(R.dimen.round_progress_bar_size));
                pbparams.gravity = Gravity.CENTER;
                mProgressBar.setLayoutParams(pbparams);
            }
            FrameLayout.LayoutParams excParams = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            mLoadView.setLayoutParams(excParams);
            mLoadView.setVisible(false,true,false);
        }
        // Sets the z-order: index 0 is the web view, index 1 is the LoadView and index 2 is the
        // progress bar. setExceptionView depends on index 1. mAddView skips a null progress bar,
        // so the frame may hold only two children.
        mAddView(mWebView);
        mAddView(mLoadView);
        mAddView(mProgressBar);


        // Starts with the error view hidden, so the page area shows first.
        mWebView.setExceptionViewVisible(false);

        initClick();

        // The settings are null only when there is no web view. Overview mode makes the first
        // render fit the page width.
        WebSettings settings = getSettings();
        if (settings != null)
        {
            settings.setLoadWithOverviewMode(true);
        }
    }

    /**
     * Does nothing if there is no LoadView. Otherwise the reload tap hides the error view before
     * reloading, so the page is not covered by it again.
     */
    private void initClick(){
        if(mLoadView == null){
            return;
        }
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                if(mWebView != null){
                    mWebView.setExceptionViewVisible(false);
                    mWebView.reLoadData();
                }
            }
        });
    }

    /**
     * Lets initView add the progress bar without its own null check.
     */
    private void mAddView(View view){
        if(view != null){
            this.addView(view);
        }
    }

    public void setOnGestureListener(GestureDetector.OnGestureListener onGestureListener) {
        if (mWebView != null) {
            mWebView.setGestureListener(onGestureListener);
        }
    }

    /**
     * Returns the same inner instance as getView.
     */
    public PcgroupRealWebView getWebView(){
        return mWebView;
    }
    public PcgroupRealWebView getView(){
        return mWebView;
    }

    /**
     * Sets up pinch zoom and page fitting. The page starts at a scale of 25 percent, and the wide
     * viewport plus overview mode make the page fit the screen width. It does nothing when there
     * is no web view.
     */
    public void initZoomPlugs(){
        WebSettings settings = getSettings();
        if (settings == null)
        {
            return;
        }
        settings.setBuiltInZoomControls(true);
        (getWebView()).setInitialScale(25);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from API 11 on. Below that level the on-screen zoom
        // buttons stay as the platform default.
        if (Build.VERSION.SDK_INT >= 11)
        {
//			 隐藏+放大+缩小
            settings.setDisplayZoomControls(false);
        }
        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent);

        settings.setSavePassword(false);
        // Ignores the HTTP cache, so every page load comes from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Lets page scripts open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    public void setBackColor(int color){
        if(mWebView != null){
            mWebView.setBackColor(color);
        }
    }

    public void setOpenHistroy(boolean openHistory) {
        if (null != mWebView)
            mWebView.setOpenHistory(openHistory);
    }

    /**
     * Touch listeners go to the inner web view rather than to this frame, so they receive the
     * touches that land on the page content.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        if (null != mWebView)
            mWebView.setOnTouchListener(listener);
    }

    public WebSettings getSettings() {
        if (mWebView != null) {
            return mWebView.getSettings();
        } else {
            return null;
        }
    }

    public String getUrl() {
        if (mWebView != null) {
            return mWebView.getUrl();
        }
        return null;
    }

    public String getoriginalUrl() {
        if (mWebView != null) {
            return mWebView.getoriginalUrl();
        }
        return null;
    }


    public void loadUrl(String paramString) {
        if (mWebView != null) {
            mWebView.loadUrl(paramString);
        }
    }

    /**
     * Runs only on API 19 (KitKat) and above. On older devices nothing runs and the callback is
     * never called. The result is logged before it is passed on, and a null callback is allowed.
     */
    public void evaluateJavascript(String url, final ValueCallback<String> callback)
    {
        if(mWebView != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mWebView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.d("value   :   "+value);
                    if (callback != null) {
                        callback.onReceiveValue(value);
                    }
                }
            });
        }
    }

    public void loadJs(String jsString){
        if(mWebView != null){
            mWebView.loadJs(jsString);
        }
    }

    /**
     * Forwards to the inner web view's own complex-URL loading. This frame adds no handling of its
     * own.
     */
    public void loadcomplexUrl(String paramString) {
        if (mWebView != null) {
            mWebView.loadcomplexUrl(paramString);
        }
    }

    public void loadUrlWithNoSession(String paramString){
        if (mWebView != null) {
            mWebView.loadUrlWithNoSession(paramString);
        }
    }

    public void reLoadData() {
        if(mWebView != null){
            mWebView.reLoadData();
        }
    }

    public void setDisplayBlandWhenError(boolean display){
        if(mWebView != null){
            mWebView.setDisplayBlandWhenError(display);
        }
    }

    public String getContent() {
        if (mWebView != null) {
            return mWebView.getContent();
        }
        return null;
    }

    public void onKeyDownBack(){
        if (mWebView != null) {
            mWebView.onKeyDownBack();
        }
    }


    public void setWebViewClientEnable(boolean enableOverrideUrl ){
        if(mWebView != null){
            mWebView.setWebViewClientEnable(enableOverrideUrl );
        }
    }

    public void setStorageEnable(boolean enableOverrideUrl ){
        if(mWebView != null){
            mWebView.setStorageEnable(enableOverrideUrl );
        }
    }

    /**
     * Reports false, meaning not at the top, when there is no web view.
     */
    public boolean isTop() {
        return null != mWebView ? mWebView.isTop() : false;
    }


    public boolean isBottom() {
        return null != mWebView ? mWebView.isBottom() : false;
    }

    public void setPcgroupWebClient(PcgroupRealWebView.PcgroupWebClient client){
        if (null != mWebView)
            mWebView.setPcgroupWebClient(client);
    }

    public void setWebChromeClient(WebChromeClient client){
        if(null != mWebView)
            mWebView.setWebChromeClient(client);
    }

    /**
     * Gives the bar only to the inner web view. This method adds nothing to this frame's children,
     * so the caller must place the bar on screen.
     */
    public void setProgressBar(ProgressBar bar){
        if(mWebView != null){
            mWebView.setProgressBar(bar);
        }
    }

    public ProgressBar getProgressBar(){
        if(mWebView != null){
            return mWebView.getProgressBar();
        }
        return null;
    }

    /**
     * Replaces the default LoadView with a caller's view at child index 1. This keeps the new view
     * between the web view and the progress bar. The LoadView's reload listener leaves with it, so
     * a retry action on the new view has to come from onChangeViewClick. The new view starts
     * hidden.
     */
    public void setExceptionView(View excepView){
        if(mWebView != null){
            removeView(mLoadView);
            addView(excepView,1);
            mWebView.setExceptionView(excepView);
            mWebView.setExceptionViewVisible(false);
        }
    }

    /**
     * Replaces any click listener already on the given view. A tap then hides the error view and
     * reloads, the same retry the LoadView offers.
     */
    public void onChangeViewClick(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView != null){
                    mWebView.setExceptionViewVisible(false);
                    mWebView.reLoadData();
                }
            }
        });
    }

    public View getExceptionView(){
        if(mWebView != null){
            return mWebView.getExceptionView();
        }
        return null;
    }

    public void setProgressBarVisible(boolean show){
        if(mWebView != null){
            mWebView.setProgressBarVisible(show);
        }
    }

    public void setExceptionViewVisible(boolean show){
        if(mWebView != null){
            mWebView.setExceptionViewVisible(show);
        }
    }

    public boolean getProgressBarVisible(){
        if(mWebView != null){
            return mWebView.getProgressBarVisible();
        }
        return false;
    }

    public boolean getExceptionVisible(){
        if(mWebView != null){
            return mWebView.getExceptionVisible();
        }
        return false;
    }

    public boolean canGoBack(){
        if(mWebView != null){
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if(mWebView != null){
            mWebView.goBack();
        }
    }

    public boolean canGoForward(){
        if(mWebView != null){
            return mWebView.canGoForward();
        }
        return false;
    }

    public void goForward() {
        if(mWebView != null){
            mWebView.goForward();
        }
    }

    public void reload() {
        if(mWebView != null){
            mWebView.reload();
        }
    }

    /**
     * Like setOnTouchListener, this sends key listeners to the inner web view, so key events are
     * handled where focus sits.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if(mWebView != null){
            mWebView.setOnKeyListener(listener);
        }
    }

    public void setOnWebViewLoadListener(PcgroupRealWebView.OnWebViewLoadListener listener){
        if(mWebView != null){
            mWebView.setOnWebViewLoadListener(listener);
        }
    }

    /**
     * Changes the web view's settings directly, so the change applies to the next script or page
     * load.
     */
    public void setJavaScriptEnabled(boolean enable){
        if(mWebView != null){
            mWebView.getSettings().setJavaScriptEnabled(enable);
        }
    }

    public void addJavascriptInterface(Object object, String name){
        if(mWebView != null){
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Returns 0 when there is no web view. Callers cannot tell this apart from an empty page.
     */
    public int getContentHeight(){
        if(mWebView != null){
            return mWebView.getContentHeight();
        }
        return 0;
    }

    public float getScale(){
        if(mWebView != null){
            return mWebView.getScale();
        }
        return 0;
    }

    public void restoreState(Bundle bundle){
        if(mWebView != null){
            mWebView.restoreState(bundle);
        }
    }

    public void saveState(Bundle bundle){
        if(mWebView != null){
            mWebView.saveState(bundle);
        }
    }

    public void syncCookie(String url){
        if(mWebView != null){
            mWebView.syncCookie(url);
        }
    }

    public void setIsUseLocalTemplet(boolean useLocalTemplet){
        if(mWebView != null){
            mWebView.setIsUseLocalTemplet(useLocalTemplet);
        }
    }

    public JSONObject getMetaData() {
        if(mWebView != null){
            return mWebView.getMetaData();
        }
        return null;
    }

    public JSONObject getMetaData(String metaInfo, boolean isSubString) {
        if(mWebView != null){
            return mWebView.getMetaData(metaInfo, isSubString);
        }
        return null;
    }

    public String getMetaInfo() {
        if(mWebView != null){
            return mWebView.getMetaInfo();
        }
        return null;
    }

    public boolean isShowWebSuccess() {
        if(mWebView != null){
            return mWebView.isShowWebSuccess();
        }
        return false;
    }

    public void setLoadedjs(boolean loadedjs) {
        if(mWebView != null){
            mWebView.setLoadedjs(loadedjs);
        }
    }

    public ComonShareBean parseShareData(String url, boolean isParent) {
        if(mWebView != null){
            return mWebView.parseShareData(url,isParent);
        }
        return null;
    }

    /**
     * Returns the inner web view's share data, or null when the web view or its data is missing.
     */
    public ComonShareBean getShareData() {
        if(mWebView != null
                && mWebView.getShareData() != null){
            return mWebView.getShareData();
        }
        return null;
    }

    public void setOnScrollChangedCallback(PcgroupRealWebView.OnScrollChangedCallback scrollChangedCallback) {
        if(mWebView != null){
            mWebView.setOnScrollChangedCallback(scrollChangedCallback);
        }
    }

    public void smoothScrollTo(int x, int y) {
        if(mWebView != null){
            mWebView.smoothScrollTo(x,y);
        }
    }

    public void smoothScrollTo(int x, int y, int duration) {
        if(mWebView != null){
            mWebView.smoothScrollTo(x,y,duration);
        }
    }

    /**
     * Reports the inner web view's scroll offset. This frame does not scroll, so its own
     * getScrollX stays separate from the page position.
     */
    public int getRealScrollX() {
        if(mWebView != null){
            return mWebView.getScrollX();
        }
        return 0;
    }

    public int getRealScrollY() {
        if(mWebView != null){
            return mWebView.getScrollY();
        }
        return 0;
    }

    /**
     * Passes the context, URL, size and the modle value straight to the inner web view. Nothing is
     * checked or changed here.
     */
    public void addUUID(Context con, String url, int width, int height ,String modle) {
        if(mWebView != null){
            mWebView.addUUID(con,url,width,height,modle);
        }
    }

    public void needAppInfo() {
        if(mWebView != null){
            mWebView.needAppInfo();
        }
    }
}
