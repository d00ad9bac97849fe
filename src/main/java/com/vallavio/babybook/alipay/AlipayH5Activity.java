/*
 * This activity shows a web page in a PcgroupWebView and hands its custom links to native screens.
 * initIntent reads the url and mLink extras, adds a fromapp marker to the address and builds the
 * web view. webClient watches link clicks: a login link opens the login screen, and a gotoalipay
 * link has its prefix stripped and is opened by Alipay if an app handles the alipays scheme, or
 * else by a fallback web page. The share icon shares fixed text with the address as received.
 * ShareReceiver is registered in onCreate and unregistered in onDestroy, and it logs an event for
 * each share broadcast.
 */
package com.vallavio.babybook.alipay;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * 支付宝H5执行
 * <p>
 * 唤起手机安装的支付宝，未安装时打开支付宝官网
 */
public class AlipayH5Activity extends BaseActivity {

    /**
     * Held for the activity's whole lifetime so that onDestroy can unregister the same instance
     * that onCreate registered.
     */
    private ShareReceiver shareReceiver;
    /**
     * url is the address that gets loaded, with the fromapp marker appended; wapUrl keeps the
     * address as received, and that is the one used for sharing.
     */
    private String url, type, wapUrl, title, shareTitle, shareContent;
    /**
     * onActivityResult reloads the page for this request code and also for 101.
     */
    private final int REQUEST_LOGIN = 100;
    /**
     * Set from the mLink extra. When true, both the top-bar back button and the hardware back key
     * go to the home screen instead of finishing with the slide-out animation.
     */
    private boolean mLink = false;
    /**
     * Created once by initWebView and reused on every later reload.
     */
    private PcgroupWebView webView;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "领券介绍", null);
        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLink) {
                    JumpUtils.enterHome(AlipayH5Activity.this);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            }
        });
        // The share icon runs share() through onClickListener.
        topBannerView.setRight(R.drawable.course_share_icon, null, onClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIntent();

        IntentFilter intentFilter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        // Listens for share-result broadcasts under ACTION_AUDIO_SHARE; the registration must be
        // undone in onDestroy.
        this.registerReceiver(shareReceiver, intentFilter);

        EventConfig.onExtEvent(this, 9209);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle and its url extra are preconditions: if either is missing, the next
        // lines throw a NullPointerException.
        url = bundle.getString("url");
        wapUrl = url;
        // An address without a query gets "?fromapp", so "a/b" becomes "a/b?fromapp"; one that
        // already has a query gets "&fromapp", so "a?x=1" becomes "a?x=1&fromapp".
        url += url.contains("?") ? "&fromapp" : "?fromapp";
        // getBoolean returns false when the extra is absent.
        mLink = bundle.getBoolean("mLink");

        title = "亲爱的，你家小孩喊你去领劵啦";
        shareTitle = "亲爱的，你家小孩喊你去领劵啦";
        shareContent = "妈妈，这里有好多优惠券啊，奶粉、纸尿裤、辅食…";
        initWebView();
    }

    private void initWebView() {
        // A later call, for example from onActivityResult, reloads url in the existing view
        // instead of adding a second view to contentLL.
        if (webView != null) {
            webView.loadUrl(url);
            return;
        }
        PcgroupWebView myWebView = new PcgroupWebView(this);
        webView = myWebView;
        //增加视图
        ViewGroup contentLL = findViewById(R.id.contentLL);
        contentLL.addView(myWebView);
        myWebView.loadUrl(url);
        // Routes link clicks to webClient, which handles the login and gotoalipay schemes.
        myWebView.setPcgroupWebClient(webClient);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share();
        }
    };

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("支付宝协议 :   " + url);
            // 登录协议跳转登录页，支付宝协议去掉前缀后唤起支付宝
            if (url.contains("pcbabybrowser://user-login/?callback=appCallback")) {
                JumpUtils.toLoginActivity(AlipayH5Activity.this);
                return true;
            } else if (url.contains("pcbabybrowser://gotoalipay/")) {
                EventConfig.onExtEvent(AlipayH5Activity.this, 9210);
                String aliPayUrl = url.replace("pcbabybrowser://gotoalipay/", "");
                // If no installed app handles the alipays scheme, a fixed https page is opened
                // instead of the stripped address.
                if (checkAliPayInstalled(AlipayH5Activity.this)) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(aliPayUrl));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://ds.alipay.com/?from=mobileweb"));
                    startActivity(intent);
                }
            }
            // Returns true on every path, including URLs that match neither scheme.
            return true;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the page in the existing web view; any other code is ignored.
        if (requestCode == REQUEST_LOGIN) {
            initWebView();
        } else if (requestCode == 101) {
            initWebView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "领券介绍页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * 分享
     */
    private void share() {
        // Shares the fixed title and description with wapUrl, the address without the fromapp
        // marker. The preview, PC url, Sina name and image are all null.
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getShareTitle() {
                return shareTitle;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getDescription() {
                return shareContent;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return wapUrl;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getShareImgUrl() {
                return null;
            }
        }, 23);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
    }

    // 判断支付宝是否安装
    private boolean checkAliPayInstalled(Context context) {
        // Uses a sample alipays URI to ask the package manager whether some activity handles that
        // scheme; a non-null component means one does.
        String alipays = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(alipays);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = it.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves the same as the top-bar left button: home when mLink is set, otherwise
        // finish with the slide animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            return true;
        }
        // Only back is consumed; other keys reach the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A non-static inner receiver that only logs an event for each share target; it changes no
     * activity state.
     */
    public class ShareReceiver extends BroadcastReceiver {
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType extra reads as 0 and is logged like case 0; values other than 0,
            // 1 and 2 log nothing.
            int position = intent.getIntExtra("shareType", 0);
            switch (position) {
                case 0:
                    EventConfig.onExtEvent(context, 9213);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 9212);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 9214);
                    break;
            }
        }
    }
}
