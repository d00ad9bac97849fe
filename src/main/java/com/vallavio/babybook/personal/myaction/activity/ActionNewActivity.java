/*
 * Shows the invite-friends web page and turns two custom links from it into native actions.
 * initBundle builds the ACTION_NEW URL from the intent: the login-cookie string forms the query,
 * and an aid parameter is added when flag is not 0. The web client handles the page's share link
 * by building share content from the page metadata. It handles the history link by opening
 * ActionHistroyActivity with the aid taken from the link's query. Both links log an event through
 * EventConfig before acting.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class ActionNewActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String url;
    /**
     * A value of 0 loads the plain invite page; any other value adds the "aid" extra to the URL.
     */
    private int flag;

    @Override
    protected void setTopBanner(TopBannerView top) {
        top.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top.setCentre(null, "邀请好友", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "邀请好友落地页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initBundle must come before loadUrl because it builds url; with no extras, url stays
        // null.
        initBundle();
        setContentView(R.layout.cy_layout);
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        mWebView.loadUrl(url);
        mWebView.setPcgroupWebClient(webClient);
    }

    private void initBundle() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            flag = b.getInt("flag");
            if (flag == 0) {
                url = InterfaceManager.getUrl("ACTION_NEW") + "?" + AccountUtils.getLoginCookieByEnv();
            } else {
                // For flag 1 and aid "7", the result is the ACTION_NEW URL, then '?', the cookie
                // string and "&aid=7".
                url = InterfaceManager.getUrl("ACTION_NEW") + "?" + AccountUtils.getLoginCookieByEnv() + "&aid=" + b.getString("aid");
            }
        }
    }

    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.contains("pcbabybrowser://protocol_share")) {
                EventConfig.onExtEvent(ActionNewActivity.this, 12898);
                // The share fields are read from the page metadata at the moment the link is
                // followed, not cached when the page loads.
                JSONObject object = mWebView.getMetaData();
                final String title = object.optString("title");
                // The logged-in user's id is appended directly to the metadata url, so each user
                // shares a link that ends in their own id.
                final String wapUrl = object.optString("url") + AccountUtils.getLoginUserId(ActionNewActivity.this);
                final String thumb = object.optString("thumb");
                final String message = object.optString("message");
                object.optString("messageWB");

                //分享
                HtmlShareInterface shareInterface = new HtmlShareInterface() {
                    @Override
                    public String getTitle() {
                        return title;
                    }

                    @Override
                    public String getDescription() {
                        return message;
                    }

                    @Override
                    public String getShareTitle() {
                        return title;
                    }

                    @Override
                    public String getShareImgUrl() {
                        return thumb;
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
                };
                ShareUtils.share(ActionNewActivity.this, shareInterface, 23);
                // Returning true keeps the WebView from navigating to the custom share link.
                return true;
            }
            if (url.contains("pcbabybrowser://activity_history")) {
                // The link's aId parameter becomes the "aid" extra that ActionHistroyActivity
                // appends to its URL. Flag 1 is also passed, although that screen reads only aid.
                String aid = getValueByName(url, "aId");
                Bundle bundle = new Bundle();
                bundle.putString("aid", aid);
                bundle.putInt("flag", 1);
                JumpUtils.startActivity(ActionNewActivity.this, ActionHistroyActivity.class, bundle);
                EventConfig.onExtEvent(ActionNewActivity.this, 12899);
                return true;
            }
            return false;
        }
    };


    private String getValueByName(String url, String name) {
        String result = "";
        int i = url.indexOf("?");
        url = url.substring(i + 1);
        String[] urlArray = url.split("&");
        for (String temp : urlArray) {
            if (temp.contains(name)) {
                result = temp.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

}
