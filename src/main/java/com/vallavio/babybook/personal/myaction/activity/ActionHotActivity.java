/*
 * Hosts the hot-activity web page with its own back and share buttons instead of the top banner.
 * onCreate loads the ACTION_HOT URL with the login-cookie string, installs a web client and a
 * chrome client, and hides the share controls. When a page finishes, its metadata, if any, fills
 * the share fields and reveals those controls; doShare hands the fields to ShareUtils. The page's
 * login link opens the native login screen. Files picked for the page go through a video chooser,
 * and the result is sent back to the WebView callback that is waiting for it.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class ActionHotActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String title, link, imgUrl, desc, url;
    private ImageView mShareIc;
    private View mShareIv;

    /**
     * The WebView callback waiting on the latest file-chooser request, or null when none is
     * pending. It is set in onShowFileChooser and cleared once it has been answered in
     * onActivityResult.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request code that ties the chooser's result back to uploadMessage in onActivityResult. It is
     * kept apart from 100, which that method handles separately.
     */
    private int REQUEST_SELECT_FILE = 101;

    @Override
    protected void setTopBanner(TopBannerView top) {
        // The stock banner is hidden because the layout supplies its own back_iv and share_iv
        // views.
        top.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "热门活动页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_hot_layout);
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        // The login-cookie string is appended with '&' as a further query part, so the page gets
        // the current login.
        mWebView.loadUrl(InterfaceManager.getUrl("ACTION_HOT") + "&" + AccountUtils.getLoginCookieByEnv());
        mWebView.setPcgroupWebClient(webClient);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mShareIc = (ImageView) findViewById(R.id.share_ic);
        mShareIv = findViewById(R.id.share_iv);
        // The share controls stay hidden until onPageFinished finds page metadata to share.
        mShareIc.setVisibility(View.GONE);
        mShareIv.setVisibility(View.GONE);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The page's login link is intercepted and opens the native login screen. Returning
            // true stops the WebView from loading the link. Other URLs load normally.
            if (url.contains("pcbabybrowser://user-login/")) {
                JumpUtils.toLoginActivity(ActionHotActivity.this);
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            JSONObject jsonObject = mWebView.getMetaData();
            // A page without metadata leaves the share controls as they are and keeps the previous
            // share fields.
            if (jsonObject != null) {
                mShareIc.setVisibility(View.VISIBLE);
                mShareIv.setVisibility(View.VISIBLE);
                title = jsonObject.optString("title");
                link = jsonObject.optString("link");
                imgUrl = jsonObject.optString("imgUrl");
                desc = jsonObject.optString("desc");
            }
        }
    };

    class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient(){

        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            NBSWebChromeClient.initJSMonitor(view,newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams params) {
            // Double check that we don't have any existing callbacks
            if (uploadMessage != null) {
                // The old callback is answered with null before it is replaced, so the page is not
                // left waiting on a request that will never complete.
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePath;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Only video files are offered, whatever accept types the page passed in params.
            intent.setType("video/*");
            ActionHotActivity.this.startActivityForResult(Intent.createChooser(intent,
                    "Video Chooser"), REQUEST_SELECT_FILE);

            // Returning true tells the WebView that the app will answer filePath itself.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 100, the page is loaded again with a freshly built cookie string, but
        // only if the user is now logged in.
        if (requestCode == 100) {
            if (AccountUtils.isLogin(ActionHotActivity.this)) {
                mWebView.loadUrl(InterfaceManager.getUrl("ACTION_HOT") + "&" + AccountUtils.getLoginCookieByEnv());
            }
        } else if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) {
                return;
            }
            // parseResult turns the chooser's result code and intent into a Uri array, or null
            // when the pick was cancelled. The field is then cleared so a later chooser starts
            // fresh.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        }
    }

    /**
     * 分享
     */
    private void doShare() {
        HtmlShareInterface shareInterface = new HtmlShareInterface() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getDescription() {
                return desc;
            }

            @Override
            public String getShareTitle() {
                return title;
            }

            @Override
            public String getShareImgUrl() {
                return imgUrl;
            }

            @Override
            public String getShareWapUrl() {
                return link;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getSinaName() {
                return null;
            }
        };
        // The anonymous getters read the outer fields when the share code calls them. They
        // therefore reflect the latest finished page, and they return null before any metadata has
        // arrived.
        ShareUtils.share(this, shareInterface, 29);
    }
}
