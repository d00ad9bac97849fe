/*
 * Hosts the expert-viewpoint H5 page inside the shared terminal screen. onCreate reads the
 * incoming key_url and builds the final address from the EXPERT_TERMINAL_PREFIX URL, the
 * percent-encoded original URL and a fromVallavioApp query. It writes that address back into the
 * intent before super.onCreate runs. The mLink extra decides whether the banner's back button
 * opens the home screen or goes back. The share button passes the base class's mShareContent to
 * doShare. The web client logs each finished page and calls addUUID on it.
 */
package com.vallavio.babybook.event;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseTerminalActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;

import java.net.URLEncoder;

/**
 * 专家视点的h5终端页面
 */
public class SpecialViewPointActivity extends BaseTerminalActivity {

    /**
     * 为true时点击返回进入首页
     */
    private boolean mLink = false;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, "专家视点", null);
            // When the page was opened with mLink true, back opens the home screen instead of
            // returning to the previous screen.
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mLink){
                        JumpUtils.enterHome(SpecialViewPointActivity.this);
                    }else {
                        onBackPressed();
                    }
                }
            });
            topBannerView.setRight(R.drawable.terminal_share, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doShare(mShareContent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate so the URL can be rewritten first.
        String url = getIntent().getStringExtra("key_url");
        mLink = getIntent().getBooleanExtra("mLink",false);
        try {
            // URLEncoder turns a value such as a/b into a%2Fb, giving the prefix URL followed by
            // a%2Fb?fromVallavioApp; a null url makes encode throw, and the fallback then appends
            // the text null.
            url = InterfaceManager.getUrl("EXPERT_TERMINAL_PREFIX") + URLEncoder.encode(url,"utf-8") + "?fromVallavioApp";
        } catch (Exception e) {
            url = InterfaceManager.getUrl("EXPERT_TERMINAL_PREFIX") + url + "?fromVallavioApp";
        }
        LogUtils.d("url1    :   " + url);
        // Replaces the extra in place, so code that reads key_url during base creation gets the
        // full address.
        getIntent().putExtra("key_url", url);
        // Set before super.onCreate, like the URL, so it is in place when base creation runs.
        isShowDefaultCenter = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean showShare() {
        return true;
    }

    @Override
    public PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
        return new BaseTerminalActivity.BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtils.d("url2    :   " + url);
                // Runs after each finished page load, passing the loaded URL and fixed arguments
                // to addUUID.
                mWebView.addUUID(SpecialViewPointActivity.this, url,2760 , 0, "8");
            }
        };
    }

    @Override
    protected int getShareType() {
        return 12;
    }

    @Override
    protected boolean showBottom() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports this page to Mofang under its own page name; onPause sends the matching pause
        // call.
        Mofang.onResume(this, "专家视点终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Mofang.onPause(this);
    }
}
