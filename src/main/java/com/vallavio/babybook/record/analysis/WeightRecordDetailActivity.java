/*
 * Shows a weight record page in a web view created in code, loading the key_url extra into the
 * base activity's contentLL container, under a top banner titled 体重记录 whose left action goes back.
 */
package com.vallavio.babybook.record.analysis;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * 体重记录页面
 */
public class WeightRecordDetailActivity extends BaseActivity {

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The banner is configured only when it is not null.
        if (topBanner != null) {
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, "体重记录", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String url = getIntent().getStringExtra("key_url");

        // No layout file is inflated; the web view is built here and added directly.
        PcgroupWebView webView = new PcgroupWebView(WeightRecordDetailActivity.this);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
