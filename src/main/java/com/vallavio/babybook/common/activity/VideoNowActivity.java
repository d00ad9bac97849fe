/*
 * Shows a live-video web page in a WebView and records analytics events for entering it, clicking
 * in it and leaving it. Intent extras supply the title and page address, and the page's own
 * metadata fills the live id, title, expert name and status fields. Those fields are then read by
 * the entry, click and exit events. The back button, the top-left button and the back key all
 * route through the same mLink check, which either jumps to the home screen or goes back and sends
 * the exit event. Special in-page URLs are intercepted to open login or to log clicks instead of
 * loading.
 */
package com.vallavio.babybook.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoNowActivity extends BaseActivity {
    /**
     * Sent as the entrance property of every entry event fired from onPageFinished.
     */
    private static final String LIVE_ENTRANCE = "视频列表";
    protected PcgroupWebView mWebView;
    protected String url;

    /**
     * Start time in milliseconds, set at the end of onCreate and used by trackEvent to compute
     * viewing duration.
     */
    private long time;
    /**
     * The four live fields stay null until a page finishes with metadata, so events sent before
     * that carry null values.
     */
    private String liveId;
    private String liveTitle;
    private String liveExpertName;
    private String liveStatus;

    private String title;
    private ImageButton mBackIv;
    private ImageButton mForwardIv;
    private ImageButton mReloadIv;
    /**
     * When true, leaving this screen opens the home screen instead of going back, and no exit
     * event is sent.
     */
    private boolean mLink = false;
    private LinearLayout mBottomLl;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // Reads title, which setTitleAndUrl fills before super.onCreate runs, so a banner built
        // during base creation already has it.
        topBanner.setCentre(null, title, null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLink) {
                    JumpUtils.enterHome(VideoNowActivity.this);
                } else {
                    onBackPressed();
                    trackEvent();
                }
            }
        });
        topBanner.setRight(R.drawable.terminal_share, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventConfig.onExtEvent(VideoNowActivity.this, 12871);
                doShare();
            }
        });
    }

    /**
     * Sends the exit event with the live fields and the time spent on screen. The duration uses
     * whole seconds by integer division, so 95,400 ms since onCreate gives "95". Stage and
     * duration are sent as strings.
     */
    private void trackEvent() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("vallavio_live_id", liveId);
            properties.put("vallavio_live_title", liveTitle);
            properties.put("vallavio_live_expert_name", liveExpertName);
            properties.put("vallavio_live_status", liveStatus);
            properties.put("vallavio_live_type", StageManager.getInstance().getStage() + "");
            properties.put("vallavio_live_duration", ((System.currentTimeMillis() - time) / 1000) + "");
            SensorsUtils.track("VallaVioLiveExit", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        LogUtils.d("onUserLeaveHint");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "视频终端页");
        LogUtils.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        LogUtils.d("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("onStop");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so title and url are ready for anything the base class builds
        // then. initBottom needs contentLL, so it comes after super.onCreate.
        setTitleAndUrl();
        super.onCreate(savedInstanceState);
        initBottom();
        initWebView();
        initListener();
        time = System.currentTimeMillis();
    }

    /**
     * Only reads the extras while url is still null. The "url" extra is preferred and "key_url" is
     * the fallback, in which case "key_title" may replace the title, defaulting to the title
     * already chosen. With no extras at all, a fixed page and title are used instead.
     */
    private void setTitleAndUrl() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            // Covers both a missing and an empty "title" extra.
            if (StringUtils.isEmpty(title)) {
                title = "视频";
            }

            if (url == null) {
                url = bundle.getString("url");
                mLink = bundle.getBoolean("mLink", false);
                if (url == null) {
                    url = bundle.getString("key_url");
                    title = bundle.getString("key_title", title);
                }
            }
        } else {
            url = "http://live.example/live/61.html";
            title = "视频";
        }
    }

    /**
     * Inflates the shared terminal layout into contentLL, then hides the whole navigation bar and
     * its back, forward and reload buttons. Their listeners and icons are still set up, so showing
     * the bar is enough to use them.
     */
    private void initBottom() {
        View view = getLayoutInflater().inflate(R.layout.base_terminal_layout, null);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBottomLl = (LinearLayout) findViewById(R.id.ll_navigation);
        mBackIv = (ImageButton) findViewById(R.id.iv_goBack);
        mForwardIv = (ImageButton) findViewById(R.id.iv_goForward);
        mReloadIv = (ImageButton) findViewById(R.id.iv_reload);
        mBackIv.setVisibility(View.GONE);
        mForwardIv.setVisibility(View.GONE);
        mReloadIv.setVisibility(View.GONE);
        mBottomLl.setVisibility(View.GONE);
    }


    private void initWebView() {
        mWebView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
        mWebView.setOpenHistroy(true);
        // With no address, the view is left empty and no web client is installed, so no entry or
        // click events are sent.
        if (url == null) {
            return;
        }
        // Adds the app version, a fromapp=1 marker, the current stage and the login cookie string
        // as query parameters. For example, "a.html" with version 5 and stage 2 becomes
        // "a.html?v=5&fromapp=1&stage=2&" followed by the cookie text.
        mWebView.loadUrl(url + "?v=" + Env.versionCode +
                "&fromapp=1&stage=" + StageManager.getInstance().getStage() + "&" +
                AccountUtils.getLoginCookieByEnv());
        mWebView.setPcgroupWebClient(new PcgroupRealWebView.PcgroupWebClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading these special-scheme URLs. Any
                // other URL returns false and loads normally.
                if (url.contains("pcbabybrowser://user-login/")) {
                    JumpUtils.toLoginActivity(VideoNowActivity.this);
                    return true;
                } else if (url.contains("pcbabybrowser://pcvideo_live_click")) {
                    // Type 1, 2 and 3 map to fixed click labels. Any other value, including a
                    // missing one (""), sends an empty click type.
                    String value = getValueByName(url, "type");
                    String type = "";
                    if(value.equals("1")) {
                        type = "点赞";
                    }else if(value.equals("2")) {
                        type = "评论成功";
                    }else if(value.equals("3")) {
                        type = "点击浮标";
                    }
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("vallavio_live_id", liveId);
                        properties.put("vallavio_live_title", liveTitle);
                        properties.put("vallavio_live_expert_name", liveExpertName);
                        properties.put("vallavio_live_status", liveStatus);
                        properties.put("vallavio_live_type", StageManager.getInstance().getStage() + "");
                        properties.put("vallavio_live_click_type", type);
                        SensorsUtils.track("VallaVioLiveClick", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Button icons are only refreshed for http or https pages.
                if(URLUtil.isNetworkUrl(url)) {
                    checkHistory();
                }
                // Missing keys give empty strings through optString. When there is no metadata at
                // all, the values from the previous page are kept.
                JSONObject metaData = mWebView.getMetaData();
                if(metaData != null) {
                    liveId = metaData.optString("liveId");
                    liveTitle = metaData.optString("liveTitle");
                    liveExpertName = metaData.optString("liveExpertName");
                    liveStatus = metaData.optString("liveStatus");
                }
                // Fires on every finished page load, so in-page navigation and reloads each send
                // another entry event.
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("vallavio_live_entrance", LIVE_ENTRANCE);
                    properties.put("vallavio_live_id", liveId);
                    properties.put("vallavio_live_title", liveTitle);
                    properties.put("vallavio_live_expert_name", liveExpertName);
                    properties.put("vallavio_live_status", liveStatus);
                    properties.put("vallavio_live_type", StageManager.getInstance().getStage() + "");
                    SensorsUtils.track("VallaVioLiveIn", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the page after any returning activity, for example after the login screen opened
        // from an intercepted URL.
        mWebView.reload();
    }

    private void initListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
    }

    /**
     * Swaps each navigation icon between its enabled and disabled image according to the WebView's
     * back and forward history.
     */
    private void checkHistory() {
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

    private void doShare() {
        ShareUtils.share(VideoNowActivity.this, mHtmlShareInterface, 18);
    }

    /**
     * Share content is fixed text, except the link, which is the current url with fromapp=2 so
     * shared opens can be told apart from in-app loads, which use fromapp=1. The null getters
     * leave those fields unset.
     */
    HtmlShareInterface mHtmlShareInterface = new HtmlShareInterface() {

        @Override
        public String getTitle() {
            return "大咖LIVE！万人在线，赶紧加入";
        }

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
            return url + "?fromapp=2";
        }

        @Override
        public String getShareTitle() {
            return "大咖LIVE！万人在线，赶紧加入";
        }

        @Override
        public String getPreView() {
            return null;
        }

        @Override
        public String getShareImgUrl() {
            return null;
        }

        @Override
        public String getDescription() {
            return "专家大咖，网红达人视频答疑互动，助你成为更好的父母";
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key in both branches. trackEvent runs after onBackPressed and reads
        // fields that are still set at that point.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(this);
            } else {
                onBackPressed();
                trackEvent();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getValueByName(String url, String name) {
        String value = "";
        String queryString = url.substring(url.indexOf("?") + 1); //获取url中"?"符后的键值对
        String[] queryParas = queryString.split("&"); //根据"&"分割成各个参数对
        for (String kvStr : queryParas) {
            if (kvStr.contains(name)) {
                value = kvStr.replace(name + "=", "");
                break;
            }
        }
        return value;
    }
}
