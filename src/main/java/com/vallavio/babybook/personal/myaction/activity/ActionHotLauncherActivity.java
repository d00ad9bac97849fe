/*
 * Shows a web page whose address and first title come from the launching intent. The top banner
 * holds a back button, a title and a share button. onCreate loads that URL with the login-cookie
 * string appended after '&' and installs a web client. The client opens the native login screen
 * for the page's login link. When a page finishes, the client copies the page's metadata into the
 * share fields that doShare hands to ShareUtils. After a return with request code 100, the page is
 * reloaded if the user is logged in.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class ActionHotLauncherActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String title, link, imgUrl, desc, url;

    @Override
    protected void setTopBanner(TopBannerView top) {
        top.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Uses a fixed title when the intent gave none. A title later taken from page metadata is
        // used for sharing and is not pushed to the banner by this code.
        top.setCentre(null, StringUtils.isEmpty(title) ? "感统活动" : title, null);
        // The share button is always shown. Until a page finishes with metadata, link, imgUrl and
        // desc are still null.
        top.setRight(R.drawable.course_share_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cy_layout);
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        // url is the "url" extra that initParams reads from the intent.
        mWebView.loadUrl(url + "&" + AccountUtils.getLoginCookieByEnv());
        mWebView.setPcgroupWebClient(webClient);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // With no extras, title and url keep their null defaults.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            title = b.getString("title");
            url = b.getString("url");
        }
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains("pcbabybrowser://user-login/")) {
                JumpUtils.toLoginActivity(ActionHotLauncherActivity.this);
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            JSONObject jsonObject = mWebView.getMetaData();
            // Without metadata, the share fields keep their last values.
            if (jsonObject != null) {
                title = jsonObject.optString("title");
                link = jsonObject.optString("link");
                imgUrl = jsonObject.optString("imgUrl");
                desc = jsonObject.optString("desc");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (AccountUtils.isLogin(ActionHotLauncherActivity.this)) {
                // reload repeats the current URL, so the cookie string built in onCreate is reused
                // rather than rebuilt.
                mWebView.reload();
            }
        }
    }

    /**
     * 分享
     */
    private void doShare() {
        // The getters read the outer fields when the share code calls them, so they return
        // whatever page metadata was copied last.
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
        ShareUtils.share(this, shareInterface, 29);
    }
}
