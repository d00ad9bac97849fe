package com.vallavio.babybook.babylife;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * 优惠信息详情
 */
public class DisscountTerminalActivty extends BaseActivity {

    private PcgroupWebView webView;
    /**
     * Set from the "topicId" extra that the two babylife screens pass in.
     */
    private String topicId;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null, "详情", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so topicId is set before the address is built below.
        initBundle();
        webView = new PcgroupWebView(this);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(webView);
        webView.setPcgroupWebClient(webClient);
        // Plain concatenation: a base ending in "id=" and topic "55" give "...id=55".
        String url = InterfaceManager.getUrl("BABYLIFE_TERMINAL") + topicId;
        webView.loadUrl(url);
    }

    private void initBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            topicId = b.getString("topicId");
        }
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("pcbabybrowser://mclife-gotolook/")) {
                url = url.substring(url.indexOf("=") + 1);
                JumpUtils.toAdFullActivity(DisscountTerminalActivty.this, url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] temp1 = temp.split("&");
        for (String str : temp1) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "优惠信息详情页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
