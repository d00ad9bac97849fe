/*
 * Shows a web page in the base activity's content area, taking its address and banner title from
 * the intent extras "key_url" and "key_title". initData runs before super.onCreate so the title is
 * already set if the base creation step builds the top banner. initView runs after it because it
 * looks up contentLL, which must already be in the layout.
 */
package com.vallavio.babybook.record.terminal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class EqCommonTerminalActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String url,title;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The left banner button acts like the system back action.
        topBanner.setLeft(null, "", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                EqCommonTerminalActivity.this.onBackPressed();
            }
        });
        topBanner.setCentre(null, title, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initData();
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initData() {
        title = this.getIntent().getStringExtra("key_title");
        url = this.getIntent().getStringExtra("key_url");
    }

    private void initView() {
        mWebView = new PcgroupWebView(this);
        ((ViewGroup)findViewById(R.id.contentLL)).addView(mWebView);
        mWebView.setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Forwards each progress update to the NBS JavaScript monitor before the default
                // handling.
                NBSWebChromeClient.initJSMonitor(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        // The page reloads on every pause, so returning to the screen shows a fresh load and any
        // state inside the page is lost.
        mWebView.reload();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The view is detached from its parent before the inner WebView is destroyed.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.getWebView().destroy();
        }
        super.onDestroy();
    }
}
