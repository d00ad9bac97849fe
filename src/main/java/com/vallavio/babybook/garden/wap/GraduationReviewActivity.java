/*
 * Shows a graduation review web page, with a top banner for going back and for sharing the page.
 * Whenever the user leaves, through the back button, the back key or a pause, it calls the page's
 * JavaScript function closeAudio. A receiver registered in onCreate and removed in onDestroy logs
 * share events by share type. Resuming pauses the music service.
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
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class GraduationReviewActivity extends BaseActivity {
    /**
     * Kept as a field because the back button, onPause and onKeyDown all call into it; initIntent
     * creates it during onCreate, before any of those can run.
     */
    private PcgroupWebView webView;
    private String url;
    private String title;
    private GraduationReviewActivity.ShareReceiver shareReceiver;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "毕业回顾", null);
        topBanner.setLeft(R.drawable.course_go_back_icon,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // closeAudio is requested from the page before the activity finishes and
                        // slides out.
                        webView.loadUrl("javascript:closeAudio()");
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                });
        topBanner.setRight(R.drawable.course_share_icon,
                null, onClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited flag already holds true while the base
        // class's onCreate runs.
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        initIntent();
        shareReceiver = new ShareReceiver();
        final IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, filter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing also passes through onPause, so leaving by back requests closeAudio a second
        // time.
        webView.loadUrl("javascript:closeAudio()");
        Mofang.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "毕业回顾页");
        // Only the service is paused; unlike the gift page, the floating music control is left as
        // it is.
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so the starting Intent must carry the page URL
        // under "url".
        url = bundle.getString("url");
        webView = new PcgroupWebView(this);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(webView);
        webView.loadUrl(url);
        webView.setPcgroupWebClient(webClient);
        // JavaScript is switched on so the javascript: URLs sent from the banner, onPause and the
        // back key can run in the page.
        webView.getSettings().setJavaScriptEnabled(true);

    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL returns true and nothing else is done with it.
            return true;
        }
    };


    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            share();
        }
    };

    /**
     * The share title, the banner title and the description each use Env.mmxySeriesTitle as it
     * stands when ShareUtils reads them.
     */
    private void share() {
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getShareWapUrl() {
                return url;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareImgUrl() {
                return "http://www1.vallavio.com.cn/pcbabyappmamaxueyuanfenxiangicon20181011.png";
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getTitle() {
                return "毕业回顾|我在" + Env.mmxySeriesTitle + "的成长历程";
            }

            @Override
            public String getDescription() {
                return "上" + Env.mmxySeriesTitle + "，做合格妈妈";
            }

            @Override
            public String getShareTitle() {
                return "我在#" + Env.mmxySeriesTitle + "#的成长历程";
            }

            @Override
            public String getPreView() {
                return null;
            }
        }, 24);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(shareReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only requests closeAudio; the key event is then passed on to the superclass
            // unchanged.
            webView.loadUrl("javascript:closeAudio()");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    public class ShareReceiver extends BroadcastReceiver {
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Same mapping as the gift page's receiver, with its own three event ids: a missing
            // shareType counts as 0, and any value other than 0, 1 or 2 sends no event.
            int isShareToWho = intent.getIntExtra("shareType", 0);
            switch (isShareToWho) {
                case 0:
                    EventConfig.onExtEvent(context, 9353);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 9352);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 9354);
                    break;
            }

        }
    }

}
