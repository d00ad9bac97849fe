/*
 * Shows one tool's web page in a PcgroupWebView added to the contentLL container. onCreate takes
 * the title and url from a serialized Tools under key_bean, or else from the key_title and key_url
 * string extras. These fields are set before super.onCreate runs, and setTopBanner reads the
 * title. A right swipe or the banner's back icon acts as back.
 */
package com.vallavio.babybook.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class ToolsDetailsActivity extends BaseActivity {

    private PcgroupWebView webView;
    private String title;
    private String url;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Tools tools = (Tools) getIntent().getSerializableExtra("key_bean");
        if (tools != null) {
            title = tools.getName();
            url = tools.getUrl();
        } else {
            title = getIntent().getStringExtra("key_title");
            url = getIntent().getStringExtra("key_url");
        }
        // A missing title becomes a generic label, so both the event and the banner have text.
        if (TextUtils.isEmpty(title)) {
            title = "其他工具";
        }
        // The tool event is sent once per creation and tagged with the resolved title.
        Mofang.onEvent(this, "tool", "" + title);
        super.onCreate(savedInstanceState);
        webView = new PcgroupWebView(this);
        // Only a right swipe is handled; up, left and down swipes are ignored.
        webView.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {

            @Override
            public void onUp() {

            }

            @Override
            public void onRight() {
                onBackPressed();
            }

            @Override
            public void onLeft() {
            }

            @Override
            public void onDown() {
            }
        }));
        ((ViewGroup) findViewById(R.id.contentLL)).addView(webView);
        loadWebView();
        CountUtils.count(this, 693);
    }

    private void loadWebView() {
        // With no url the web view stays blank and nothing is loaded.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadcomplexUrl(url);
        }
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The left button shows the back icon and goes through onBackPressed, the same path as a
        // right swipe.
        if (topBannerView != null && !TextUtils.isEmpty(title)) {
            topBannerView.setCentre(null, title, null);
            topBannerView.setLeft(Integer.valueOf(R.drawable.course_go_back_icon), null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "其他工具");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
