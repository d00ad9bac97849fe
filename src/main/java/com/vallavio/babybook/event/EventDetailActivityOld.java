/*
 * Shows one event page in a PcgroupWebView built in code and added to contentLL, with the intent's
 * title in the top banner. Link taps for the login, share and preview-share schemes are handled
 * here, and all others go to JumpUtils.dispatchByUrl. When a page finishes, its share data is
 * bound to a share icon in the banner. A successful login result hands the new session id to the
 * page through a JavaScript callback, and other results go to WebChromeClientUtils.
 */
package com.vallavio.babybook.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.WebChromeClientUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * <p>
 * 文件名称:	EventDetailActivityOld.java
 * <p>
 * 文件描述:	活动页
 * <p>
 */
public class EventDetailActivityOld extends BaseActivity {

    private PcgroupWebView mWebView;
    /**
     * Starts as the key_url extra and may be swapped for the test page in initWebView; also passed
     * to CountUtils.
     */
    private String currentUrl;
    private String title;
    /**
     * key_type extra; when it is empty or missing, onResume and onPause make no Mofang calls.
     */
    private String type;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, title, null);
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        sendGlobalStateBroadcast("com.vallavio.babybook.action.SIGN");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("2")) {
                Mofang.onResume(this, "专题终端页");
            } else {
                Mofang.onResume(this, "活动详情");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(type)) {
            Mofang.onPause(this);
        }
    }

    private void setUrlAndTitle() {
        // Both values stay null when the intent carries no extras.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            currentUrl = extras.getString("key_url");
            title = extras.getString("key_title");
        }
        LogUtils.d("EventDetailActivity->url:" + currentUrl + " title:" + title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so title and currentUrl are already filled if the base class
        // builds the banner during its own onCreate.
        setUrlAndTitle();
        super.onCreate(savedInstanceState);
        // Looks up contentLL, so it must run after super.onCreate has set up the layout.
        initWebView();
        CountUtils.count(this, 486, currentUrl);
        // Set after the page load starts but before onResume, the first place it is read.
        type = getIntent().getStringExtra("key_type");
    }

    private void initWebView() {
        mWebView = new PcgroupWebView(this);
        mWebView.setPcgroupWebClient(webClient);
        mWebView.setWebChromeClient(WebChromeClientUtils.getFileChromeClient(this));
        mWebView.setOpenHistroy(true);
        // With Env.isTestEventAd set, the intent URL is ignored and a fixed test page loads
        // instead.
        currentUrl = Env.isTestEventAd ? "http://test.app-host.example/test/event/index.html" :
                currentUrl;
        mWebView.loadUrl(currentUrl);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(mWebView);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("EventDetailActivity->shouldOverrideUrlLoading:url->" + url);
            // Each handled scheme returns true so the WebView does not try to load it itself;
            // contains() matches the scheme anywhere in the URL.
            if (url != null && url.contains("pcbabybrowser://user-login/")) {
                JumpUtils.toLoginActivity(EventDetailActivityOld.this);
                return true;
            }
            if (url != null && url.contains("pcbabybrowser://activity-share")) {
                doShare(mWebView.getShareData());
                return true;
            }
            if (url != null && url.contains("pcbabybrowser://changePreView/")) {
                // Unlike the share branch above, the share data here is parsed from this URL
                // rather than taken from the page.
                doShare(mWebView.parseShareData(url, true));
                return true;
            }
            return JumpUtils.dispatchByUrl(EventDetailActivityOld.this, view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The click listener keeps this captured bean until the next finished page replaces
            // the listener.
            final ComonShareBean shareBean = mWebView.getShareData();
            if (topBannerView != null) {
                topBannerView.setRight(R.drawable.terminal_share, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShare(shareBean);
                    }
                });
                // With no share data the icon keeps its current visibility and a tap shows the
                // try-later toast from doShare; a showShare of 0 hides it.
                if (shareBean != null) {
                    topBannerView.getRightImage().setVisibility(shareBean.getShowShare() ==
                            0 ?
                            View.GONE : View.VISIBLE);
                }
            }
        }
    };

    private void doShare(ComonShareBean comonShareBean) {

        if (comonShareBean != null) {
            LogUtils.d("EventDetailActivity->mShareBean:" + comonShareBean.toString());
            LogUtils.d("是否显示分享:" + comonShareBean.getShowShare());
            ShareUtils.share(this, comonShareBean, 5);
        } else {
            ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R
                    .string.app_later));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功后把 sessionId 回传给页面
        if (requestCode == 4 && -1 == resultCode) {
            Account account = AccountUtils.getLoginAccount(EventDetailActivityOld.this);
            if (account != null) {
                String sessionID = account.getSessionId();
                // Skipped when there is no session id or the inner WebView is gone.
                if (!TextUtils.isEmpty(sessionID) && mWebView != null && mWebView
                        .getWebView() != null) {
                    mWebView.loadJs("javascript:appCallback('" + sessionID + "')");
                }
            }
        } else {
            WebChromeClientUtils.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
