/*
 * Shows the web page named by the intent's "url" extra in a WebView that is created in code and
 * added to the contentLL container, under a top banner with back and share icons. The banner back
 * icon and the hardware back key run the same steps: pause the page's video through injected
 * JavaScript, then open the home screen when the "mLink" extra is true, or finish with a slide-out
 * animation. A broadcast receiver lives from onCreate to onDestroy and logs an analytics event for
 * each share type. Page links using the gift scheme open GiftWapActivity.
 */
package com.vallavio.babybook.garden.wap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class IntroductionWapActivity extends BaseActivity {

    /**
     * Built in initIntent rather than inflated, so it stays null until onCreate has run; the null
     * checks before each loadJs call guard that window.
     */
    private PcgroupWebView webView;
    private String url;
    private String title;
    /**
     * Read from the "mLink" extra. When true, leaving this screen opens the home screen instead of
     * returning to the previous activity.
     */
    private boolean mLink = false;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "妈妈学园发刊词", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView!=null){
                    // querySelector targets only the first video element on the page.
                    webView.loadJs("javascript:document.querySelector('video').pause();");
                }
                if (mLink) {
                    JumpUtils.enterHome(IntroductionWapActivity.this);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            }
        });
        // The share icon calls share() through the onClickListener field.
        topBanner.setRight(R.drawable.course_share_icon, null, onClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initIntent looks up R.id.contentLL, so it must run after super.onCreate has put the
        // layout in place; otherwise findViewById returns null and addView throws.
        initIntent();
        shareReceiver = new ShareReceiver();
        // The action constant is an instance field, so the receiver must be constructed before the
        // filter is built.
        IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(shareReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause, under this screen's page name.
        Mofang.onResume(this, "妈妈学园发刊词");
    }

    private void initIntent() {
        // getExtras returns null when the intent has no extras, so callers must always supply at
        // least "url".
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        // Defaults to false when the extra is absent.
        mLink = bundle.getBoolean("mLink");
        webView = new PcgroupWebView(this);
        ViewGroup vg = (ViewGroup) findViewById(R.id.contentLL);
        vg.addView(webView);
        webView.loadUrl(url);
        webView.setPcgroupWebClient(webClient);
    }

    private void share() {
        // Title and description come from the Env series values. The shared wap link is this
        // page's own url. The PC url, preview and Sina name are left null.
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getTitle() {
                return Env.mmxySeriesTitle + "发刊词∣坚守初心 做妈妈最需要的课程";
            }

            @Override
            public String getDescription() {
                return Env.mmxySeriesTotal + "节课助你成为合格妈妈";
            }

            @Override
            public String getShareTitle() {
                return Env.mmxySeriesTitle + "发刊词∣坚守初心 做妈妈最需要的课程";
            }

            @Override
            public String getShareWapUrl() {
                return url;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getShareImgUrl() {
                return "http://static.example/appshareicon20181011.jpg";
            }
        }, 24);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("url :   " + url);
            if (url.contains("pcbabybrowser://showGift/")) {
                String url2 = url.replace("pcbabybrowser://showGift/", "");
                url2 = url2.replace("?url=", "");
                LogUtils.d("url :   " + url2);
                Bundle bundle = new Bundle();
                bundle.putString("url", url2);
                JumpUtils.startActivity(IntroductionWapActivity.this, GiftWapActivity.class, bundle);
            }
            // Returns true for every URL, not only gift links.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            share();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same pause-and-leave steps as the banner icon. Both key branches still
        // pass the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView!=null){
                webView.loadJs("javascript:document.querySelector('video').pause();");
            }
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }else if (keyCode == KeyEvent.KEYCODE_HOME){
            if (webView!=null){
                webView.loadJs("javascript:document.querySelector('video').pause();");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private ShareReceiver shareReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(shareReceiver);
    }

    public class ShareReceiver extends BroadcastReceiver {

        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and takes the first branch. Types other than 0, 1 and 2
            // log no event.
            int type = intent.getIntExtra("shareType", 0);
            switch (type) {
                case 0:
                    EventConfig.onExtEvent(context, 9323);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 9322);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 9324);
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

}
