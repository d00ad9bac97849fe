/*
 * Shows a web page inside this screen, with a top banner for going back and for sharing the page.
 * The Intent extras give the page URL and the mLink flag, and the flag picks between going to the
 * home screen and finishing with a slide animation. The web client opens the audio course list
 * when the page links to it. A broadcast receiver registered in onCreate and removed in onDestroy
 * logs share events by share type, and resuming pauses the music service.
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
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.garden.activity.AudioCourseListActivity;

public class GiftWapActivity extends BaseActivity {
    /**
     * When true, the back button and the back key go to the home screen through
     * JumpUtils.enterHome instead of just closing this page; Bundle.getBoolean also yields false
     * when the extra is absent.
     */
    private boolean mLink = false;
    /**
     * The page loaded in initIntent, and also the link handed to the share sheet.
     */
    private String url;
    private GiftWapActivity.ShareReceiver shareReceiver;


    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "妈妈学园毕业礼包", null);
        topBanner.setLeft(R.drawable.course_go_back_icon,
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLink) {
                            JumpUtils.enterHome(GiftWapActivity.this);
                        } else {
                            finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    }
                });
        // The right icon opens the share sheet through onClickListener.
        topBanner.setRight(R.drawable.course_share_icon,
                null, onClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        shareReceiver = new ShareReceiver();
        // The receiver is built before the filter because ACTION_AUDIO_SHARE is an instance field
        // of the receiver, not a class constant.
        final IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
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
        // Both Env page flags are cleared each time this page comes to the front.
        Env.isMMXYhomePage = false;
        Env.isAudioTerminalPage = false;
        Mofang.onResume(this, "妈妈学园毕业礼包");
        // When the music service instance exists, it is paused and the inherited floating music
        // control is hidden.
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
            floatingMusicUtil.setVisible(false);
        }


    }

    private void initIntent() {
        // The extras are read without a null check, so the starting Intent must carry them, or the
        // reads below throw NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String fromAudioMain = bundle.getString("fromAudioMain");
        mLink = bundle.getBoolean("mLink");
        url = bundle.getString("url");
        // The WebView is created in code and added to the contentLL container, then pointed at the
        // URL from the extras.
        PcgroupWebView webView = new PcgroupWebView(this);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(webView);
        webView.loadUrl(url);
        webView.setPcgroupWebClient(webClient);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both schemes are matched with contains, so they may appear anywhere in the URL;
            // every URL, matched or not, gets true back.
            if (url.contains("pcbabybrowser://gift-package-address/")) {

            } else if (url.contains("pcbabybrowser://audio_course_list/")) {
                LogUtils.d("url :   " + url);
                // the series id starts at a fixed offset of 39 characters
                int sId = Integer.parseInt(url.substring(39, url.length()));
                // The parsed series id goes to AudioCourseListActivity as "sId" with "flag" set to
                // 1; a non-numeric tail makes parseInt throw NumberFormatException.
                Bundle bundle = new Bundle();
                bundle.putInt("sId", sId);
                bundle.putInt("flag", 1);
                JumpUtils.startActivity(GiftWapActivity.this, AudioCourseListActivity.class, bundle);
            }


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
     * Share values are read when ShareUtils calls the getters, so both titles use
     * Env.mmxySeriesTitle as it stands at that moment.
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
            public String getShareTitle() {
                return "一起加入#" + Env.mmxySeriesTitle + "#，完成课程获得毕业大礼包";
            }

            @Override
            public String getTitle() {
                return "上「" + Env.mmxySeriesTitle + "」，get毕业大礼包";
            }

            @Override
            public String getDescription() {
                return "点我查看超级大礼！";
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
        // Pairs the registration in onCreate, so the receiver is dropped along with the activity.
        unregisterReceiver(shareReceiver);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does the same as the banner's left button: it goes home or finishes with the slide
        // animation, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(GiftWapActivity.this);
            } else {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


    /**
     * Listens for the ACTION_AUDIO_SHARE broadcast for as long as it is registered.
     */
    public class ShareReceiver extends BroadcastReceiver {
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType extra reads as 0; 0, 1 and 2 each send their own event id
            // through EventConfig.onExtEvent, and any other value sends none.
            int isShareToWho = intent.getIntExtra("shareType", 0);
            switch (isShareToWho) {
                case 0:
                    EventConfig.onExtEvent(context, 9503);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 9502);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 9504);
                    break;
            }

        }
    }


}
