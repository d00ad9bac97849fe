package com.vallavio.babybook.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

public class AdFullActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private boolean mLink = false;
    private ImageButton mBackIv, mForwardIv, mReloadIv, mCloseIv;
    /**
     * Chooses the page name sent to Mofang in onResume; initData resets it to "10" when the intent
     * gives none.
     */
    private String type = "10";//10:推广终端页

    private String url;
    /**
     * Static and public; back and close reset it to 0.
     */
    public static int jdFlag = 0;
    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Checks run top to bottom and the first match wins; each custom-scheme check tests
            // url for null before using it.
            if(url!=null && url.contains("pcbabybrowser://user-login/")){
                JumpUtils.toLoginActivity(AdFullActivity.this);
                return true;
            }else if(url !=null && url.contains("pcbabybrowser://activity-share")){ //活动终端页单独处理
                // activity-share uses share data the web view already holds, while changePreView
                // parses it from the link itself.
                doShare(mWebView.getShareData());
                return true;
            }else if(url !=null && url.contains("pcbabybrowser://changePreView/")){
                doShare(mWebView.parseShareData(url, true));
                return true;
            }else if (!TextUtils.isEmpty(url) && url.startsWith("pcbabybrowser://baby-webview/?")) {
                // The link's query parameters become the bundle; url and title are copied under
                // key_url and key_title before EventDetailActivity starts, and a null bundle is
                // passed on unchanged.
                Bundle bundle = ParseUrlUtils.getUrlParamsBundle(url);
                if (bundle != null) {
                    bundle.putString("key_url", bundle.getString("url"));
                    bundle.putString("key_title", bundle.getString("title"));
                }
                JumpUtils.startActivity(AdFullActivity.this, EventDetailActivity.class, bundle);
                return true;
            }

            // Links containing "redirect." are skipped here; Taobao login pages and tbopen links
            // return false so the web view loads them itself.
            if (url.contains("taobao.com/") && !url.contains("redirect.")) {
                if (url.contains("login.taobao.com/") || url.startsWith("tbopen")) {
                    return false;
                }
                if (AppUtils.isTaobaoInstall(AdFullActivity.this)) {
                    Uri uri;
                    if (url.startsWith("https")) {
                        uri = Uri.parse(url.replaceFirst("^https", "taobao"));
                    } else {
                        uri = Uri.parse(url.replaceFirst("^http", "taobao"));
                    }
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    AdFullActivity.this.startActivity(i);
                    return true;
                }
            }
            // Fallback for every other link, including Taobao links when the app is not installed.
            return JumpUtils.dispatchByUrl(AdFullActivity.this, view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Back and forward icons are refreshed only after http or https pages finish.
            if (URLUtil.isNetworkUrl(url)) {
                checkHistory();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page is not shown.
            handler.cancel();
        }
    };

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView view) {
        if (view != null) {
            // The banner is hidden because the page has its own button bar.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        initWebView();
        initListener();
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();

        // Without extras, url stays null and type keeps its default "10".
        if (bundle == null) {
            return;
        }

        // key_url is tried first; if it is absent, url and mLink are read from the "url" and
        // "mLink" extras instead.
        url = getIntent().getStringExtra("key_url");
        mLink = bundle.getBoolean("mLink", false);
        type = getIntent().getStringExtra("key_type");

        if (url == null) {
            Bundle bundle1 = getIntent().getExtras();
            url = bundle1.getString("url");
            mLink = bundle1.getBoolean("mLink", false);
        }

        if(TextUtils.isEmpty(type)){
            type = "10";//推广终端页
        }

        // URLs carrying this marker open in the external browser instead; finish only schedules
        // closing, so onCreate still runs the remaining init steps.
        if (url.contains("mopentype=browserdirectlyopen")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        enableCustomStatusBar(false);
        View view = getLayoutInflater().inflate(R.layout.ad_full_activity, null);
        // The inflated layout fills the contentLL container, and the buttons are looked up only
        // after it is added.
        ViewGroup mContentLL = (ViewGroup) findViewById(R.id.contentLL);
        mContentLL.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mBackIv = (ImageButton) findViewById(R.id.iv_goBack);
        mForwardIv = (ImageButton) findViewById(R.id.iv_goForward);
        mReloadIv = (ImageButton) findViewById(R.id.iv_reload);
        mCloseIv = (ImageButton) findViewById(R.id.iv_close);
    }

    private void initWebView() {
        mWebView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
        mWebView.setPcgroupWebClient(webClient);
        // Cookies are synced before loadUrl so the first request carries them.
        mWebView.syncCookie(url);
        mWebView.loadUrl(url);
        LogUtils.d("adFullActivity->url:" + url);
    }

    private void doShare(ComonShareBean shareData) {
    	// Null share data shows a "try later" failure toast; otherwise the share is made with type
    	// 10.
    	if (shareData!=null) ShareUtils.share(this,shareData,10);
    	else ToastUtils.show(this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
    }
    
    @Override
    public void onBackPressed() {
    	// jdFlag is cleared whenever the user leaves through back.
    	jdFlag = 0; //默认
        if (NetworkUtils.isNetworkAvailable(this)) {
            super.onBackPressed();
         } else {
            super.onBackPressed();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For an OK result on request code 4, an account with a bound phone passes its non-empty
		// session to the page, and an account without one is logged out.
		if (requestCode == 4) {
			if (Activity.RESULT_OK == resultCode) {
				Account account = AccountUtils.getLoginAccount(this);
				if (account != null) {
					if (account.hasBindPhone()) {
						String session = account.getSessionId();
						if (TextUtils.isEmpty(session)) {
							return;
						}

						if (mWebView != null) {
							if (mWebView.getWebView() == null) {
								return;
							}

							// The session is placed inside single quotes as the argument of the
							// page's appCallback function.
							String toLoad = "javascript:appCallback('" + session + "')";
							mWebView.loadJs(toLoad);
						}
					} else {
						AccountUtils.logOut(this);
					}
				}
			}
		}
	}

	private void initListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward do nothing when there is no history in that direction.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        mForwardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        });
        mReloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jdFlag = 0;//关闭按钮点击
                // When mLink is set, close goes to the home screen instead of the previous screen.
                if (mLink) {
                	JumpUtils.enterHome(AdFullActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });
    }

    //Mofang.onResume/onPause 统计-->start

    @Override
    protected void onResume() {
        super.onResume();
        // Only types "10", "weight" and "baby" report a page name; onPause still reports for any
        // non-empty type.
        if (!StringUtils.isEmpty(type)) {
            if (type.equals("10")) { //推广终端页
                Mofang.onResume(this, "推广终端页");
            } else if (type.equals("weight")) { //体重秤回购
                Mofang.onResume(this, "体重秤购买页");

            } else if (type.equals("baby")) { //胎语仪回购
                Mofang.onResume(this, "胎语仪购买页");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(type)) {
            Mofang.onPause(this);
        }
    }
    //Mofang.onResume/onPause 统计-->end

    private void checkHistory() {
        // Each icon switches between its active and "_no" image to show whether history exists in
        // that direction.
        if (mWebView.canGoBack()) {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre);
        } else {
            mBackIv.setImageResource(R.drawable.app_full_screen_pre_no);
        }

        if (mWebView.canGoForward()) {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next);
        } else {
            mForwardIv.setImageResource(R.drawable.app_full_screen_next_no);
        }
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it does not reach onBackPressed or walk the web
        // view history; mLink goes home, otherwise the activity finishes with a slide-out
        // animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                this.finish();
                this.overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
