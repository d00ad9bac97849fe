/*
 * Shows one hot topic as a web page and handles custom scheme links that the page triggers.
 * initParams reads the topic id, title, source flag and mLink from the intent extras. initView,
 * called from onCreate, loads the detail URL built from topicId and sends a tracking event, so it
 * relies on those extras having been read first. The web client intercepts the back, share, post
 * and topic terminal links. When a page finishes loading, its metadata fills the share content
 * that a later share link uses.
 */
package com.vallavio.babybook.pedia.topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点页面
 */
public class TopicDetailActivity extends BaseActivity {

    /**
     * Checked in onActivityResult, where an OK result carrying data for this code opens the post
     * editor.
     */
    private static final int REQUESTCODE = 100;
    // webView
    private PcgroupWebView mWebView;
    //分享类
    private MFSnsShareContent mShareContent = new MFSnsShareContent();
    // 返回时跳转首页
    private boolean mLink = false;
    // 来源
    private int flag;
    // 标题
    private String title;
    private String topicId;


    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView banner) {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_web_layout);

        initView();
    }

    // 获取参数
    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicId = bundle.getString("key_id");
            mLink = bundle.getBoolean("mLink");
            flag = bundle.getInt("flag");
            title = bundle.getString("key_title");
        }
    }

    private void initView() {
        // 初始化webView
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        mWebView.setPcgroupWebClient(webClient);
        // 加载页面
        mWebView.loadUrl(InterfaceManager.getUrl("TOPIC_HOT_DETAIL") + topicId);
        // 埋点
        onEvent();
    }

    /**
     * 埋点
     */
    private void onEvent() {
        try {
            // Maps flag to the entrance label: 1 is circle, 2 is home page, 3 is topic list, and
            // anything else is push. That includes 0, which is what flag holds when the extra is
            // absent.
            String entrance;
            if (flag == 1) {
                entrance = "圈子";
            } else if (flag == 2) {
                entrance = "首页";
            } else if (flag == 3) {
                entrance = "话题列表";
            } else {
                entrance = "推送";
            }
            JSONObject properties = new JSONObject();
            properties.put("vallavio_hottopic_title", title);
            properties.put("vallavio_hottopic_entrance", entrance);
            SensorsUtils.track("VallaVioHotTopicClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * webView处理
     */
    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // The checks use contains, so the scheme marker may appear anywhere in the URL.
            // Returning true stops the WebView from loading the link itself; any other URL falls
            // through to false and loads normally.
            if (url.contains("pcbabybrowser://back")) { //后退
                if (mLink) {
                    JumpUtils.enterHome(TopicDetailActivity.this);
                } else {
                    onBackPressed();
                }
                return true;
            } else if (url.contains("pcbabybrowser://protocol_share/")) {//分享
                onShare();
                return true;
            } else if (url.contains("pcbabybrowser://protocol_post/")) {//发帖
                // 是否登录
                if (!AccountUtils.isLogin(TopicDetailActivity.this)) {
                    JumpUtils.toLoginActivity(TopicDetailActivity.this);
                } else {
                    // 是否绑定手机号
                    if (AccountUtils.getLoginAccount(TopicDetailActivity.this).hasBindPhone()) {
                        // 跳转到圈子发帖
                        Bundle bundle = new Bundle();
                        bundle.putInt("sendType", 0);
                        bundle.putString("topicId", topicId);
                        bundle.putString("forumId", "0");
                        JumpUtils.toSendPostFragment(TopicDetailActivity.this, 3, bundle, 0);
                        //埋点
                        SensorsUtils.track("VallaVioHotTopicPost");
                    } else {
                        // 绑定手机号，然后发帖
                        JumpUtils.startActivity(TopicDetailActivity.this, PhoneBindActivity.class, null);
                    }
                }
                return true;
            } else if (url.contains("pcbabybrowser://protocol_topic_terminal/")) {//话题终端
                // Passes key_position 3 and the link's id query value to the terminal activity;
                // getValueByName yields "" when the link has no id.
                Bundle bundle = new Bundle();
                bundle.putInt("key_position", 3);
                bundle.putString("key_id", getValueByName(url, "id"));
                JumpUtils.toAppTerminalActivity(TopicDetailActivity.this, bundle);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The share content is refilled from the page metadata each time a page finishes. A
            // share link tapped before that uses the empty object the field was created with.
            super.onPageFinished(view, url);
            // 获取分享信息
            mShareContent = wrapShareContent(mWebView.getMetaData());
        }
    };

    /**
     * 组装分享数据
     */
    private MFSnsShareContent wrapShareContent(JSONObject object) {
        // Fills the existing mShareContent in place. optString gives "" for a missing key, and
        // only non-empty values overwrite, so earlier values survive. A null object returns the
        // content unchanged.
        if (object != null) {
            String title = object.optString("title");
            String wap_url = object.optString("wap_url");
            String description = object.optString("description");
            // 内容
            String preView = object.optString("preView");
            String firstPic = object.optString("firstPic");
            //  标题
            if (!StringUtils.isEmpty(title)) {
                mShareContent.setTitle(title);
            }
            //链接
            if (!StringUtils.isEmpty(wap_url)) {
                mShareContent.setWapUrl(wap_url);
            }
            //内容
            if (!StringUtils.isEmpty(preView)) {
                mShareContent.setContent(preView);
            }
            // 缩略图
            if (!StringUtils.isEmpty(firstPic)) {
                mShareContent.setImage(firstPic);
            }
            // 描述
            if (!StringUtils.isEmpty(description)) {
                mShareContent.setDescription(description);
            }
        }
        return mShareContent;
    }

    /**
     * 分享
     */
    private void onShare() {
        if (mShareContent != null) {
            //分享
            ShareUtils.share(TopicDetailActivity.this, mShareContent, 30, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only when there is a result intent, the request code is REQUESTCODE and the result
        // is RESULT_OK.
        if (intent != null) {
            if (requestCode == REQUESTCODE) {
                if (resultCode == RESULT_OK) {
                    // 跳到发帖
                    Bundle bundle = new Bundle();
                    bundle.putInt("sendType", 0);
                    bundle.putString("topicId", topicId + "");
                    bundle.putString("forumId", "0");
                    JumpUtils.toSendPostFragment(TopicDetailActivity.this, 3, bundle, 0);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With mLink the back key leads home, otherwise to onBackPressed; either way the event is
        // still passed to super.onKeyDown.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mLink) {
                    JumpUtils.enterHome(TopicDetailActivity.this);
                } else {
                    onBackPressed();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取name对应的value
     */
    private String getValueByName(String url, String name) {
        // If there is no "?", indexOf gives -1 and the whole URL is split. The first pair whose
        // key is exactly name is used, and "name=" is stripped from it. For example,
        // "x?a=1&id=7" with "id" gives "7". No match gives "".
        String temp = url.substring(url.indexOf("?") + 1);
        String[] temps = temp.split("&");
        for (String str : temps) {
            if (str.startsWith(name + "=")) {
                return str.substring(name.length() + 1);
            }
        }
        return "";
    }
}
