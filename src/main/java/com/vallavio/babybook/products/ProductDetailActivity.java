/*
 * Opens one product page in a web view, taking the address from the "url" extra and appending
 * fromapp=1 before loading. The activity's own top banner is hidden, and the layout supplies the
 * back and share icons. The share icon stays hidden until a finished page exposes metadata, whose
 * share title and text are kept in fields for share(). A broadcast receiver lives from onCreate to
 * onDestroy and turns share-type broadcasts into event calls, while login links from the page are
 * sent to the login screen.
 */
package com.vallavio.babybook.products;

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
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity {

    private PcgroupWebView webView;

    private ImageView mBackIv, mShareIv;

    private String url;
    private final int REQUEST_CAODE = 1;
    private final String title = "";
    private String shareTitle;
    private String shareContent;

    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_show_layout);
        // initBundle must run before initView, because initView builds the load address from url.
        initBundle();
        initView();
        IntentFilter intentFilter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        registerReceiver(shareReceiver, intentFilter);
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mShareIv = findViewById(R.id.share_iv);
        // The icon stays hidden until onPageFinished finds page metadata, so share() cannot be
        // tapped before shareTitle and shareContent can be filled.
        mShareIv.setVisibility(View.GONE);
        webView = findViewById(R.id.webview);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        mShareIv.setOnClickListener(onClickListener);
        // For a url of "a/b" the page loaded is "a/b?fromapp=1". The suffix always starts with
        // '?', so url is expected to carry no query of its own.
        String targetUrl = url + "?fromapp=1";
        webView.loadUrl(targetUrl);
        webView.setPcgroupWebClient(webClient);
    }

    private void initBundle() {
        // Reads the launch intent's extras; when there are none, url stays null.
        Bundle savedInstanceState=getIntent().getExtras();
        if(savedInstanceState!=null){
           url=savedInstanceState.getString("url");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "产品详情页");//被动统计使用
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);//被动统计使用
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for this request code reruns initView, which reloads the page and rebinds
        // the click handlers and web client.
        if (requestCode == REQUEST_CAODE) {
            if (RESULT_OK == resultCode) {
                initView();
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share();
        }
    };

    /**
     * Hands ShareUtils an adapter whose getters read the current fields, so the share uses url as
     * the mobile link plus the share title and text from the last finished page. The Sina name, PC
     * link, image and preview getters return null.
     */
    private void share() {
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return url;
            }

            @Override
            public String getShareImgUrl() {
                return null;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getShareTitle() {
                return shareTitle;
            }


            @Override
            public String getDescription() {
                return shareContent;
            }
        }, 22);
    }

    private ShareReceiver shareReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(shareReceiver);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for the login link keeps the web view from loading it and opens the
            // login screen instead. Any other address returns false and is left to the web view.
            if (url.contains("pcbabybrowser://user-login/?callback" + "=appCallback")) {
                //跳转到登录页面
                JumpUtils.toLoginActivity(ProductDetailActivity.this);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Metadata is read from the activity's own web view rather than the view passed in.
            // Null means the page supplied none, and the share icon stays hidden.
            JSONObject jsonObject = ProductDetailActivity.this.webView.getMetaData();
            if (null != jsonObject) {
                mShareIv.setVisibility(View.VISIBLE);
                // optString yields an empty string for a missing key, so once any metadata is
                // found these fields become "" rather than null.
                shareTitle = jsonObject.optString("shareTitle");
                shareContent = jsonObject.optString("shareContent");
            }
        }
    };


    /*
     *分享广播接收
     */
    public class ShareReceiver extends BroadcastReceiver {
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the shareType extra reads as 0 and reports the same event as
            // type 0. Values other than 0, 1 and 2 report nothing.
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
}
