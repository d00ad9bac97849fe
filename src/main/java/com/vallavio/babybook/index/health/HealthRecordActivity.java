/*
 * Hosts a web page for a health record inside a PcgroupWebView that is added to contentLL.
 * initParams reads title, url and flag from the intent extras. setTopBanner uses flag to choose
 * the banner, and initView uses url to build the address it loads. Both the page and the hardware
 * back key close the screen through goBack.
 */
package com.vallavio.babybook.index.health;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.index.utils.IndexUtils;

/**
 * 母婴健康管理
 */
public class HealthRecordActivity extends BaseActivity {

    PcgroupWebView webView;
    private String title, url;
    private int flag = 0;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {

        // flag 1 shows the banner with its fixed title and a back arrow, and flag 2 hides it. Any
        // other value, including the default 0, leaves the banner as it is.
        if (flag == 1) {
            topBanner.setVisibility(View.VISIBLE);
            topBanner.setCentre(null, "臭臭记录", null);
            topBanner.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });

        } else if (flag == 2) {
            topBanner.setVisibility(View.GONE);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();


    }

    @Override
    protected void initParams() {
        super.initParams();
        title = this.getIntent().getExtras().getString("title");
        url = this.getIntent().getExtras().getString("url");
        // getInt returns 0 when the extra is missing, which falls into the untouched-banner case
        // above.
        flag = this.getIntent().getExtras().getInt("flag");
    }

    private void initView() {
        webView = new PcgroupWebView(this);

        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(webView);
        webView.loadUrl(url + "?timelineId=" + IndexUtils.getTimeLineId(this) + "&" + AccountUtils.getLoginCookieByEnv());
        webView.setPcgroupWebClient(webClient);
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the web client that this navigation was handled, so the page's
            // back link closes the activity. Returning false lets every other URL load as usual.
            if (url.contains("pcbabybrowser://back")) {
                goBack();
                return true;
            }

            return false;
        }
    };


    private void goBack() {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always closes the activity through goBack, even when the web view has
        // history. The event is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

}
