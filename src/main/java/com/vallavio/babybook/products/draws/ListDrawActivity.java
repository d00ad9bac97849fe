/*
 * Shows a web page from the intent URL inside a container, under a top banner with a title, a back
 * button and a share button. The page's custom pcbabybrowser links are intercepted to go back, to
 * start the address step, or to open login, and a RESULT_OK for request code 1 reloads the page.
 * Sharing always uses the original intent URL with fixed text. A broadcast receiver logs one
 * analytics event per share type while the activity is alive.
 */
package com.vallavio.babybook.products.draws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;

public class ListDrawActivity extends BaseActivity {

    private String url;
    private String shareUrl;
    private final String title = "有品抽奖";
    private String winPrizeStatus;//领奖状态

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, title, null);

        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });
        // The right-hand share icon calls share through onClickListener.
        topBannerView.setRight(R.drawable.course_share_icon, null, onClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initIntent also creates the web view and starts loading it.
        initIntent();

        IntentFilter intentFilter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        registerReceiver(shareReceiver, intentFilter);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Defaulting to an empty string keeps shareUrl non-null for the checks below.
        shareUrl = bundle.getString("url", "");
        if (shareUrl.contains("?")) {
            int position = shareUrl.indexOf("?");
            url = shareUrl.substring(0, position);
        } else {
            url = shareUrl + "?fromapp=1";
        }
        initWebView();

    }

    private PcgroupWebView webView;

    private void initWebView() {
        // The first call adds a web view to contentLL; later calls load url into that one again.
        if (webView != null) {
            webView.loadUrl(url);
            return;
        }
        // The view is created in code and added to contentLL at runtime.
        webView = new PcgroupWebView(this);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(webView);
        webView.loadUrl(url);
        webView.setPcgroupWebClient(webClient);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK for request code 1, the existing web view loads url again.
        if (REQUEST_CAODE == requestCode && RESULT_OK == resultCode) {
            //登录成功
            initWebView();
        }
    }

    private final int REQUEST_CAODE = 1;

    public class ShareReceiver extends BroadcastReceiver {
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType reads as 0; values other than 0, 1 and 2 log nothing.
            int shareType = intent.getIntExtra("shareType", 0);
            switch (shareType) {
                case 0:
                    EventConfig.onExtEvent(context, 8887);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 8886);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 8888);
                    break;
            }

        }

    }

    private ShareReceiver shareReceiver;
    /**
     * 右 点击
     */
    private final android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            share();
        }
    };
    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {

            // Handled by backPress; returning true stops further handling here.
            if (urlString.contains("pcbabybrowser://back")) {
                //返回
                backPress();
                return true;
            } else if (urlString.contains("pcbabybrowser://youpin-address")) {
                //填写地址
                winPrizeStatus = urlString.substring(46);
                jumpToRN();
                return true;
            } else if (urlString.contains("pcbabybrowser://user-login/?callback=appCallback")) {
                //登入
                JumpUtils.toLoginActivity(ListDrawActivity.this);
                return true;
            }

            // Any other URL is left unhandled here.
            return false;
        }
    };
    private ShareDialog mShareDialog;

    private void jumpToRN () {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens an analytics page session under this page name; onPause closes it.
        Mofang.onResume(this, "榜单抽奖页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Each tap builds a new entry from the unmodified intent URL with a fixed title and
     * description; the dialog is created once and shown only when it is not already visible.
     */
    private void share() {

        ShareContentEntry entry = new ShareContentEntry();
        entry.setShareUrl(shareUrl);
        entry.setTitle("快来PCbaby有品榜单抽奖吧!");
        entry.setDescription("下一个幸运儿就是你");
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        mShareDialog.setShareContentEntry(entry);
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate; the dialog is dismissed and dropped so it
        // does not outlive the activity.
        unregisterReceiver(shareReceiver);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }

    }
}
