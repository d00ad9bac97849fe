/*
 * Shows a fixed web page under a banner with a back icon and a fixed title. The loaded address
 * carries the user's session id as a query parameter. The web client handles no links. The
 * banner's back icon and the hardware back key both finish the activity with the same slide-out
 * animation.
 */
package com.vallavio.babybook.products;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.personal.account.base.Urls;

public class TryOutInfoListActivity  extends BaseActivity {

    private PcgroupWebView webView;

    private Bundle bundle;


    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        bannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        bannerView.setCentre(null, "安婴妈妈奶粉试用", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
        setContentView(R.layout.try_info_list);
        initView();

    }

    private void initBundle() {
        bundle = getIntent().getExtras();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        String sessionId = AccountUtils.getSessionId(this);
        // Urls.COMMON_SESSION_ID_IN_COOKIE is placed straight after the '?' with sessionId
        // appended to it unencoded.
        String  targetUrl = "https://www1.babysite.example/zt/gz20191120/forApp/try/mzc/index.html?"+ Urls.COMMON_SESSION_ID_IN_COOKIE + sessionId;
        webView.loadUrl(targetUrl);
        webView.setPcgroupWebClient(webClient);
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false claims no link, so every navigation is left to the web view.
            return false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity at once instead of stepping back through web history.
        // Any other key returns false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        }

        return false;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
