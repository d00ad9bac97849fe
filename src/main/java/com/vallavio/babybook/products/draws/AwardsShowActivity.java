/*
 * Shows a full-screen web page loaded from a URL in the intent extras, and intercepts links in a
 * custom pcbabybrowser scheme to open native article, product detail or login screens instead.
 * When a loaded page exposes metadata, its share title and content are stored and a share icon
 * appears; tapping it opens a share dialog that is created once and reused. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy records an analytics event for each share
 * type it receives.
 */
package com.vallavio.babybook.products.draws;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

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
import com.vallavio.babybook.products.ProductDetailActivity;

import org.json.JSONObject;

public class AwardsShowActivity extends BaseActivity {
    private ImageView mBackIv,mShareIv;
    private PcgroupWebView webView;
    private String url;
    private String articID = "";//文章id
    private String shareTitle;
    private String shareContent;
    private ShareDialog mShareDialog;
    private String productUrl = "";

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The standard top banner is hidden because the layout supplies its own back and share
        // icons.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_show_layout);
        // initIntent must run first, since initView loads the url it reads.
        initIntent();
        initView();
        IntentFilter intentFilter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        registerReceiver(shareReceiver,intentFilter);
    }



    private void initView(){
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mShareIv = (ImageView) findViewById(R.id.share_iv);
        // Stays hidden until onPageFinished finds page metadata.
        mShareIv.setVisibility(View.GONE);
        webView = (PcgroupWebView) findViewById(R.id.webview);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in,R.anim.right_out);
            }
        });
        mShareIv.setOnClickListener(onClickListener);
        // The fromapp flag is appended to the intent URL as a query string.
        webView.loadUrl(url+"?fromapp=1");
        webView.setPcgroupWebClient(webClient);
    }
    private void initIntent(){
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // With no extras or no url key, url is null.
        url = bundle.getString("url");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 1 reruns initView, which rebinds the views and
        // listeners, hides the share icon again and reloads the page.
        if (REQUEST_CAODE == requestCode && RESULT_OK == resultCode) {
            //登录成功
            initView();
        }
    }
    private final int REQUEST_CAODE = 1;

    public class ShareReceiver extends BroadcastReceiver {
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType extra reads as 0 and is logged like case 0; values outside 0 to
            // 2 log nothing.
            int shareType = intent.getIntExtra("shareType", 0);
            switch (shareType) {
                case 0:
                    EventConfig.onExtEvent(context, 8891);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 8890);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 8892);
                    break;
            }

        }

    }
    private ShareReceiver shareReceiver;

    private final String title = "";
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

            if (urlString.contains("pcbabybrowser://information-article/")) {
                articID = urlString.substring(36);
                jumpToTopic();
                return true;
            } else if (urlString.contains("pcbabybrowser://youpin-goods/")) {
                productUrl = getValueByName(urlString, "url");
                Bundle bundle = new Bundle();
                bundle.putString("url", productUrl);
                JumpUtils.startActivity(AwardsShowActivity.this, ProductDetailActivity.class, bundle);
                return true;
            } else if (urlString.contains("pcbabybrowser://user-login/?callback=appCallback")) {
                JumpUtils.toLoginActivity(AwardsShowActivity.this);
                return true;
            }

            // Any other URL is not handled here.
            return false;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Non-null metadata means the page offers sharing; optString yields an empty string
            // for any missing key.
            JSONObject jsonObject = webView.getMetaData();
            //说明该webview提供分享
            if (jsonObject != null) {
                mShareIv.setVisibility(View.VISIBLE);
                shareTitle = jsonObject.optString("shareTitle");
                shareContent = jsonObject.optString("shareContent");

            }

        }
    };

    private void jumpToTopic() {
        JumpUtils.toArticleActivity(AwardsShowActivity.this, articID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens an analytics page session under this page name; onPause closes it.
        Mofang.onResume(this, "奖项展示页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    /**
     * Each tap builds a new entry from the intent URL without the fromapp flag and from the last
     * metadata read; the dialog is created once and shown only when it is not already visible.
     */
    private void share() {
        ShareContentEntry entry = new ShareContentEntry();
        entry.setShareUrl(url);
        entry.setTitle(shareTitle);
        entry.setDescription(shareContent);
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
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(shareReceiver);
        if (mShareDialog != null) {
            mShareDialog.dismiss();
            mShareDialog = null;
        }

    }
    /**
     *获取指定参数
     * @param paramName：参数名字
     */
    private String getValueByName(String url, String paramName) {
        // Returns the value of the first pair that starts with "paramName=", or ""
        // when none match. Without "?", indexOf gives -1, so the whole string is split.
        String result = "";
        String params = url.substring(url.indexOf("?") + 1);
        String[] paramArr = params.split("&");
        for (String tempParams : paramArr) {
            // A match needs the full name followed by =, so a pair like urlx=1 does not match url.
            if (tempParams.startsWith(paramName + "=")) {
                // Only the leading name= is stripped, so url=a=b yields a=b.
                result = tempParams.substring(paramName.length() + 1);
                break;
            }
        }

        return result;
    }

}
