/*
 * Shows a web page in the app. onCreate reads the "aid" extra from the launching intent, sets the
 * layout and loads the ACTION_HISTORY URL from InterfaceManager with that id appended directly.
 * The top banner gets a back button and a fixed title, and resume and pause are reported to Mofang
 * under a page label.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class ActionHistroyActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String aId;

    @Override
    protected void setTopBanner(TopBannerView top) {
        top.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.setCentre(null, "我的战绩", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的战绩落地页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle must run before the load below, because it is what fills aId.
        initBundle();
        setContentView(R.layout.cy_layout);
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        mWebView.loadUrl(InterfaceManager.getUrl("ACTION_HISTORY") + aId);
    }

    private void initBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            aId = b.getString("aid");
        }
    }
}
