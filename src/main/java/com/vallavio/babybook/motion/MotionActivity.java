/*
 * Shows the exercise-record web pages inside a PcgroupWebView and lets the user share them. On
 * creation the activity sends a request with the login cookie to ask whether the user has a health
 * report, and the success callback picks one of three configured pages (first-visit, report or
 * record) and loads it. A second request fetches the user's weight, which is used to build the
 * share link. The share button stays hidden until a page finishes loading, which also fills in the
 * share title, text and image. Back presses, from the banner or the hardware key, walk back
 * through the web history before leaving the activity.
 */
package com.vallavio.babybook.motion;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionActivity extends BaseActivity {

    private PcgroupWebView webView;

    private TopBannerView topBannerView;
    private boolean isFirstInMotion;
    private boolean isHasReport;
    private String shareContent, shareTitle;
    private String wapUrl;
    private String img;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        this.topBannerView = topBannerView;
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        topBannerView.setCentre(null, "运动记录", null);

        topBannerView.setRight(R.drawable.course_share_icon, null, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onShare();

                EventConfig.onExtEvent(MotionActivity.this, 12307);
            }
        });
        // Stays hidden until onPageFinished shows it, so sharing cannot start before the share
        // title, text and image are set.
        topBannerView.setRightVisible(false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only starts the request; the response is handled later on the callback, which reads
        // webView and isFirstInMotion as they are assigned below.
        loadMotionUrl();
        // Sets isHasReport from the launching intent; the report request's response overwrites it
        // when it arrives.
        initBundle();
        webView = new PcgroupWebView(this);
        ViewGroup layout = (ViewGroup) findViewById(R.id.contentLL);
        layout.addView(webView);
        webView.setPcgroupWebClient(webClient);
        // Defaults to true, so a user who has never reached the record page is treated as a
        // first-time visitor.
        isFirstInMotion = PreferencesUtils.getPreference(this, "motion", "isFirstInMotion", true);
        loadWeight();
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isHasReport = extras.getBoolean("isHasReport");
        }

    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    private void onShare() {
        // The getters return the current field values when called; wapUrl stays null unless
        // loadWeight found a weight, and the preview, PC link and Sina name are always null.
        ShareUtils.share(this, new HtmlShareInterface() {

            @Override
            public String getTitle() {
                return shareTitle;
            }

            @Override
            public String getDescription() {
                return shareContent;
            }

            @Override
            public String getShareTitle() {
                return shareTitle;
            }

            @Override
            public String getShareImgUrl() {
                return img;
            }

            @Override
            public String getShareWapUrl() {
                return wapUrl;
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
		}, 22);
	}

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reaching the record page clears the first-visit flag, so later visits open the
            // report or record page instead; returning false lets the web view load the URL
            // itself.
            if (url.contains("/s/qzbd/klmm/yundongjilu/jilu.xsp")) {

                PreferencesUtils.setPreferences(getApplicationContext(), "motion", "isFirstInMotion", false);
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page, so the share fields are reset to the same fixed values
            // each time.
            topBannerView.setRightVisible(true);
            shareTitle = "来快乐妈咪，打卡记录你的运动步数";
            shareContent = "测评一下，就可以定制专属运动建议哟~";
            img = "http://www1.momapp.example/logo.png";
        };
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // super is skipped for the back key, so the activity closes only through goBack's
            // onBackPressed when there is no web history.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadMotionUrl() {      // 带运动数据的链接
        String url = InterfaceManager.getUrl("MOTION_SETTING");
        Map<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(MotionActivity.this)));
        AsyncHttpRequest.get(url, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    String hasReport = json.optString("hasHealthReport");
                    // Only the string "1" counts as having a report; a missing key gives an empty
                    // string from optString and so false.
                    isHasReport = "1".equals(hasReport) ? true : false;
                    String url;
                    // A first visit wins over an existing report. Values are appended straight
                    // onto the configured base URLs, then "&" and the login cookie text; in this
                    // branch isFirstInMotion is always true, so the literal "true" is appended.
                    if (isFirstInMotion) {
                        url = InterfaceManager.getUrl("MOTION_OPEN") + isFirstInMotion + "&fromapp=1" + "&timelineId=" + IndexUtils.getTimeLineId(MotionActivity.this) + "&" + InterfaceManager.getLoginCookie(AccountUtils.getSessionId(MotionActivity.this));
                    } else if (isHasReport) {
                        url = InterfaceManager.getUrl("MOTION_REPORT") + IndexUtils.getTimeLineId(MotionActivity.this) + "&" + InterfaceManager.getLoginCookie(AccountUtils.getSessionId(MotionActivity.this));
                    } else {
                        url = InterfaceManager.getUrl("MOTION_RECORD") + IndexUtils.getTimeLineId(MotionActivity.this) + "&" + InterfaceManager.getLoginCookie(AccountUtils.getSessionId(MotionActivity.this));
                    }
                    webView.loadUrl(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    private void loadWeight() {
        // Skipped when logged out, which leaves wapUrl null.
        if (!AccountUtils.isLogin(this))return;
        String url = InterfaceManager.getUrl("HEALTH_WEIGHT");
        Map<String, String> headers = new HashMap<String, String>();
        HashMap<String, String> params = new HashMap<String, String>();
        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(MotionActivity.this)));
        AsyncHttpRequest.get(url, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.d(content);
                String preWeight="";
                try {
                    JSONObject json = new JSONObject(content);
                    // Stage 2 reads pregnantWeight and any other stage reads beforeWeight; any
                    // parse error is swallowed and leaves preWeight empty.
                    if(StageHelper.getStage(MotionActivity.this)==2){
                         preWeight=   json.optString("pregnantWeight");
                    }else{
                        preWeight = json.optString("beforeWeight");
                    }
                } catch (Exception e) {
                }
                // The share link is built only when a weight was found, from the timeline id, the
                // logged-in user's id and that weight.
                if(!StringUtils.isEmpty(preWeight)) {
                    //有体重时才拼接
                    wapUrl = "https://mrobot.momapp.example/s/qzbd/klmm/yundongjilu/weixin.xsp?timelineId=" + IndexUtils.getTimeLineId(MotionActivity.this) +"&userId="+AccountUtils.getLoginAccount(MotionActivity.this).getUserId()+"&weight="+preWeight;
                }
            }

        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

}
