/*
 * Shows the invite-activity record list as a web page loaded from ACTION_RECORD, with the
 * login-cookie string as its query. When the page follows its record link, the web client logs an
 * event and takes the id parameter from the link. It then opens ActionNewActivity with that id as
 * "aid" and flag 1, so that screen adds the aid to its invite URL. The back button, the title and
 * Mofang page reporting are set up in the same way as in the sibling screens.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class ActionNewRecordActivity extends BaseActivity {

    private PcgroupWebView mWebView;

    @Override
    protected void setTopBanner(TopBannerView top) {
        top.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.setCentre(null, "邀请活动记录", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "邀请活动记录列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cy_layout);
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        mWebView.loadUrl(InterfaceManager.getUrl("ACTION_RECORD") + "?" + AccountUtils.getLoginCookieByEnv());
        mWebView.setPcgroupWebClient(webClient);
    }


    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true keeps the WebView from loading the custom record link itself; other
            // URLs load normally.
            if (url.contains("pcbabybrowser://activity_record")) {
                EventConfig.onExtEvent(ActionNewRecordActivity.this, 12901);
                String id = getValueByName(url, "id");
                Bundle bundle = new Bundle();
                bundle.putString("aid", id);
                bundle.putInt("flag", 1);
                JumpUtils.startActivity(ActionNewRecordActivity.this, ActionNewActivity.class, bundle);

                return true;
            }
            return false;
        }
    };
    private String getValueByName(String url, String name) {
        String result = "";
        int i = url.indexOf("?");
        url = url.substring(i + 1);
        String[] urlArray = url.split("&");
        for (String temp : urlArray) {
            if (temp.startsWith(name + "=")) {
                result = temp.substring(name.length() + 1);
                break;
            }
        }
        return result;
    }
}
