/*
 * Shows a coupon page in an embedded web view, with back, forward and reload buttons under it and
 * a share action in the top banner. onCreate reads the address, title and share image from the
 * intent, builds the layout, and then loads the page. Each finished page load refreshes the back
 * and forward icons and rebuilds the share content that the banner's share button reads. Taobao
 * and Tmall links are handed to those apps through VIEW intents when they are installed; otherwise
 * the web view loads them itself.
 */
package com.vallavio.babybook.discount;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

/**
 * 优惠券领取终端界面
 */
public class DiscountTerminalActivity extends BaseActivity implements View.OnClickListener {

    private PcgroupWebView mWebView;
    /**
     * Starting address, built in initData; it is also the link that gets shared, even after the
     * user has navigated elsewhere.
     */
    private String url;
    /**
     * Starts as the intent's title for the banner and is replaced by the loaded page's title each
     * time initShare runs.
     */
    private String title;
    private String imageUrl;     //分享使用的图片

    private ImageButton mBackIv;
    private ImageButton mForwardIv;
    private ImageButton mReloadIv;
    /**
     * Stays null until the first page finishes loading, so pressing share before then shows the
     * failure toast instead.
     */
    private MFSnsShareContent mfSnsShareContent;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, title, null);
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBannerView.setRight(R.drawable.terminal_share, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(mfSnsShareContent);
                }
            });
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData comes before super.onCreate, so url and title are already set when the base
        // activity runs its own setup. The three init steps must keep this order: the web view and
        // buttons exist only once initView has added the inflated layout, and the listeners need
        // those buttons.
        initData();
        super.onCreate(savedInstanceState);
        initView();
        initWebView();
        initListener();
    }

    private void initData() {
        url = getIntent().getStringExtra("key_url");
        // 相对地址拼接到领券终端页前缀上
        if (!url.startsWith("https") && !url.startsWith("http")) {
            // For example, "abc" becomes the RECEIVE_COUPONS_TERMINAL prefix followed by "abc".
            // The url extra must be present, because startsWith is called on it directly.
            url = InterfaceManager.getUrl("RECEIVE_COUPONS_TERMINAL") + url;
        }
        title = getIntent().getStringExtra("key_title");
        imageUrl = getIntent().getStringExtra("key_img");
    }

    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.ad_full_activity, null);
        ViewGroup mainLayout = (ViewGroup) findViewById(R.id.contentLL);
        // The inflated layout fills contentLL, and later findViewById calls for the web view and
        // buttons only succeed after this.
        mainLayout.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBackIv = (ImageButton) findViewById(R.id.iv_goBack);
        mForwardIv = (ImageButton) findViewById(R.id.iv_goForward);
        mReloadIv = (ImageButton) findViewById(R.id.iv_reload);
        // Close is hidden, so only back, forward and reload remain in the bottom bar.
        findViewById(R.id.iv_close).setVisibility(View.GONE);
    }

    private void initWebView() {
        mWebView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
        mWebView.setPcgroupWebClient(getWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress goes to the NetworkBench JS monitor first, then to the default
                // handling.
                NBSWebChromeClient.initJSMonitor(view,newProgress);
                super.onProgressChanged(view,newProgress);
            }
        });
        mWebView.setBackColor(Color.WHITE);
        // Cookies are synced for the start address before the request so that it carries them.
        mWebView.syncCookie(url);
        mWebView.loadUrl(url);
    }

    private void initShare() {
        // The web page's title replaces the intent's title for sharing. The share link uses the
        // field url, which is the start address, not the address of the page that just finished.
        title = mWebView.getWebView().getTitle();
        mfSnsShareContent = new MFSnsShareContent();
        mfSnsShareContent.setWapUrl(url);
        mfSnsShareContent.setTitle(title);
        mfSnsShareContent.setImage(imageUrl);
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mForwardIv.setOnClickListener(this);
        mReloadIv.setOnClickListener(this);
    }

    private PcgroupRealWebView.PcgroupWebClient getWebViewClient() {

        return new PcgroupRealWebView.PcgroupWebClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such pages never display.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only taobao.com links that are not redirect links are considered here. Login
                // pages and tbopen links stay in the web view, and if Taobao is not installed the
                // method falls through to false.
                if (url.contains("taobao.com/") && !url.contains("redirect.")) {
                    if (url.contains("login.taobao.com/")) {
                        return false;
                    } else if (url.startsWith("tbopen")) {
                        return false;
                    }
                    if (AppUtils.isTaobaoInstall(DiscountTerminalActivity.this)) {
                        Uri uri = url.startsWith("https") ? Uri.parse(url.replaceFirst("^https", "taobao")) :
                                Uri.parse(url.replaceFirst("^http", "taobao"));
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        return true;
                    }
                } else if (url.startsWith("tmall://")) {
                    if (AppUtils.isTmallInstall(DiscountTerminalActivity.this)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(uri);
                        startActivity(intent);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Back and forward icons are refreshed only for http or https pages. The share
                // content is rebuilt after every finished load.
                if (URLUtil.isNetworkUrl(url)) {
                    checkHistory();
                }
                initShare();
            }

        };
    }

    private void checkHistory() {
        // The icons only mirror the history state; onClick checks canGoBack and canGoForward again
        // before navigating.
        if (mWebView.canGoBack()) {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre);
        } else {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre_no);
        }

        if (mWebView.canGoForward()) {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next);
        } else {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next_no);
        }
    }

    private void doShare(MFSnsShareContent shareContent) {
        if (shareContent != null) {
            // The share type is a fixed value from getShareType, and the last argument is an empty
            // string.
            ShareUtils.share(this, shareContent, getShareType(), "");
        } else {
            ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
        }
    }

    private int getShareType() {
        // Fixed share type passed to ShareUtils.share.
        return 5;
    }

    @Override
    public void onClick(View view) {
        // Back and forward do nothing when there is no history in that direction, while reload
        // always runs.
        switch (view.getId()) {
            case R.id.iv_goBack:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
                break;
            case R.id.iv_goForward:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.iv_reload:
                mWebView.reload();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the Mofang statistics SDK under the coupon-terminal page label on
        // each resume.
        Mofang.onResume(this, "领券终端页");
    }
}
