/*
 * Runs account deletion inside a web page loaded with the user id from the "userId" extra, the
 * login cookie text and fixed query parameters. When the page navigates to the writeoutSuccess
 * action URL, the client posts an account-cancel request and logs out locally. It then clears
 * Env.isInitSuccess and moves to LogoutSuccessActivity, closing this screen.
 */
package com.vallavio.babybook.personal.logout;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.common.network.HttpConfig;

import java.util.HashMap;
import java.util.Map;

public class CancleActivity extends BaseActivity {
    private String userId;
    private PcgroupWebView mWebView;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topbanner) {
        topbanner.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topbanner.setCentre(null, "注销账号", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_web_layout);
        initBundle();
        initView();
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stays null when the extra is absent, and then appears as "null" in the page URL.
            userId = bundle.getString("userId");
        }
    }

    private void initView() {
        mWebView = findViewById(R.id.webview);
        // The cookie text is appended after "&" as part of the query, besides being synced to the
        // web view below.
        String url = InterfaceManager.getUrl("LOGOUT_ACCOUNT")+"?accountId="+userId+"&color=ff738d&"
                +AccountUtils.getLoginCookieByEnv()+"&appName=KLMM_APP";
        // Cookies are synced before loadUrl so the first page request can carry them.
        mWebView.syncCookie(url);
        mWebView.loadUrl(url);
        // webClient is a field set at construction, so it already holds its client here, though it
        // is attached only after loadUrl is called.
        mWebView.setPcgroupWebClient(webClient);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The match uses contains, so the action marker may sit anywhere in the URL.
            // accountCancel runs before logOut because it reads the session id through
            // AccountUtils.
            if (url.contains("pcaction://writeoutSuccess")) {
                accountCancel();
                AccountUtils.logOut(CancleActivity.this);
                finish();//退出当前页面
                Env.isInitSuccess=false;
                JumpUtils.startActivity(CancleActivity.this, LogoutSuccessActivity.class, null);
                // Returning true stops the web view from loading the action URL itself.
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };

    private void accountCancel(){
        Map param = new HashMap();
        // The session id travels as a POST parameter under the login cookie key name.
        param.put(InterfaceManager.getLoginCookieKey(), AccountUtils.getSessionId(this));
        HttpManager.getInstance().asyncRequest(HttpConfig.getBaseUrl(4) + "/user-api/l/user/account-cancel", new RequestCallBackHandler() {
            @Override
            public void onFailure(int requestId, Exception e) {

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // No body is read, so onResponse gets null. Neither callback acts on the result,
                // and the flow above does not wait for it.
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, null, param, null);
    }
}
