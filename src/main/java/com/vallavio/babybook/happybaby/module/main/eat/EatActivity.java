/*
 * Shows a full-screen web page whose URL is built from the HTTP environment, the push id, the
 * stage, the version code, the timeline id and, when the user is logged in, the login cookie. Two
 * things can take the user back: a custom back URL in the page and the hardware back key. In each
 * case the mLink extra read in initParams chooses between opening the main activity and going back
 * normally. setPresenter attaches the presenter, and onDestroy detaches it.
 */
package com.vallavio.babybook.happybaby.module.main.eat;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

public class EatActivity extends BaseFragmentActivity<EatPresenter> implements EatContract.View {
    private PcgroupWebView mWebView;
    // 为 true 时返回直接跳转首页
    private boolean mLink;

    @Override
    protected void setPresenter() {
        presenter = new EatPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_full_layout);
        initView();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // With no extras, mLink stays false, so both back paths use normal navigation.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mLink = extras.getBoolean("mLink", false);
        }
    }

    private void initView() {
        mWebView = (PcgroupWebView) findViewById(R.id.web_view);
        // Environment value 1 selects the first base URL, and any other value falls back to the
        // second.
        int currentHttpEnv = AppManager.getInstance().getCurrentHttpEnv();
        StringBuilder sb = new StringBuilder();
        if (currentHttpEnv == 1){
            sb.append("https://api.example/klmm/nbnc/#/")
                    .append("?isWap=0&token=");
        }else{
            sb.append("https://test.example/project/kmnbnc/#/")
                    .append("?isWap=0&token=");
        }
        // The base string ends with "token=", so the push id becomes the token value. The stage,
        // version code and timeline id parameters follow it.
        sb.append(Env.pushId)
                .append("&stage=").append(StageManager.getInstance().getStage())
                .append("&v=").append(Env.versionCode)
                .append("&timeline=").append(UserManager.getInstance().getTimeLineId(this));
        // The cookie string is added as it is after "&", so it is read as query parameters only if
        // it is already in key=value form.
        if (AccountUtils.isLogin(this)){
            sb.append("&").append(AccountUtils.getLoginCookieByEnv());
        }
        String url = sb.toString();
        mWebView.loadUrl(url);
        // The client is set after loadUrl. From then on it watches every navigation for the back
        // URL.
        mWebView.setPcgroupWebClient(new PcgroupRealWebView.PcgroupWebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true consumes the back URL, so the WebView never tries to load it. Any
                // other URL returns false and loads as usual.
                if (s.contains("pcbabybrowser://back")) {
                    if (mLink) {
                        JumpUtils.toMainActivity(EatActivity.this);
                    } else {
                        EatActivity.this.onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown, and only if setPresenter created one.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // mLink is checked first, so when it is true the back key opens the main activity even if
        // the page has history.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLink) {
            JumpUtils.toMainActivity(EatActivity.this);
            return true;
        }

        // Otherwise the back key steps back through the WebView history, and only when that
        // history is empty does it fall through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
