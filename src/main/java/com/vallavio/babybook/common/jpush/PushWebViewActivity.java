/*
 * Loads the address from the launching intent's "key_url" extra into the PcgroupWebView in
 * push_activity. onCreate sets the layout, then getTransfer copies the extra into url, then init
 * reads url, so these calls must stay in that order. Links the page tries to open go through
 * webClient to JumpUtils.dispatchByUrl. A rightward swipe on the web view acts as the back button.
 */
package com.vallavio.babybook.common.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class PushWebViewActivity extends BaseActivity{
    private String url;
    /**
     * One client per activity. Each URL load the web view asks about goes to
     * JumpUtils.dispatchByUrl with this activity and the view, and its boolean comes back
     * unchanged.
     */
    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return JumpUtils.dispatchByUrl(PushWebViewActivity.this, view, url);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);
        // getTransfer must run before init, because init decides from url whether to load
        // anything.
        this.getTransfer();
        this.init();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {

    }

    /**
     * 获取传值
     */
    private void getTransfer() {
        Intent intent = this.getIntent();
        if (null != intent) {
            url = intent.getStringExtra("key_url");
            intent.getStringExtra("key_title");
        }
    }

    /**
     * 初始化
     */
    private void init() {
        PcgroupWebView pcWebView = (PcgroupWebView) findViewById(R.id.push_activity_webview_layout);
        // When the extra is missing or empty, no client is attached and nothing is loaded, but the
        // swipe listener below is still installed.
        if (!TextUtils.isEmpty(url)) {
            pcWebView.setPcgroupWebClient(webClient);
            pcWebView.loadUrl(url);
        }
        pcWebView.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                onBackPressed();
            }
        }));
    }
}
