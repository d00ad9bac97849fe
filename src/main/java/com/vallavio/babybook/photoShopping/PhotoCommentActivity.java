package com.vallavio.babybook.photoShopping;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * @ClassName: PhotoCommentActivity
 * @Description: com.vallavio.babybook.photoShopping
 */

public class PhotoCommentActivity extends BaseActivity {
    private int productId;
    private String imgPath;
    /**
     * Set in initView; the layout must contain a PcgroupWebView with id webview.
     */
    private PcgroupWebView mWebView;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        topBannerView.setCentre(null, "点评", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_web_layout);
        initBundle();
        initView();
    }

    private void initBundle() {
        Bundle extras = getIntent().getExtras();
        // With no extras, productId stays 0 and imgPath stays null, so the URL is built with
        // "productId=0" and "keyword=null".
        if (extras != null) {
            productId = extras.getInt("productId");
            imgPath = extras.getString("keyword");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page label is passed on resume, and the matching onPause call follows in onPause.
        Mofang.onResume(this, "点评页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void initView() {
        mWebView = (PcgroupWebView) findViewById(R.id.webview);
        // The values are joined into the URL as they are, without encoding.
        String url = InterfaceManager.getUrl("PHOTO_COMMENT") + "?productId=" + productId + "&keyword=" + imgPath + "&fromapp=1";
        mWebView.loadUrl(url);
        mWebView.setPcgroupWebClient(webClient);
    }


    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for either custom link stops the WebView from loading it itself; for
            // a web-view link whose target does not match the pattern, nothing else happens.
            if (url.contains("pcbabybrowser://webview-url/")) {
                final String jdUrl = getValueByName(url, "url");
                // The target is lowercased before matching, so the pattern is tested without
                // regard to case.
                if (jdUrl.toLowerCase().matches("http.://.*.jd.com/.*")) {
                    KeplerApiManager.getWebViewService().openAppWebViewPage(getApplicationContext(), jdUrl, new KeplerAttachParameter(), new OpenAppAction() {
                        @Override
                        public void onStatus(int i, String s) {
                            // Any status other than 0 opens the same link in the in-app
                            // full-screen page instead.
                            if (i != 0) {
                                JumpUtils.toAdFullActivity(PhotoCommentActivity.this, jdUrl);
                            }
                        }
                    });
                }
                return true;
            }else if (url.contains("pcbabybrowser://information-article/")) {
                String topicId = getValueByName(url, "id");
                jumpToTopic(topicId);
                return true;
            }
            return false;
        }
    };

    private void jumpToTopic(String topicId) {
        JumpUtils.toArticleActivity(this, topicId);

    }



    private String getValueByName(String pcbabybrowser, String name) {
        String queryString = pcbabybrowser.substring(pcbabybrowser.indexOf("?") + 1);
        String[] queryParams = queryString.split("&");
        String resultLingCha;
        for (String queryParam : queryParams) {
            // The first parameter whose key equals the name wins, and its leading "name=" is
            // removed.
            if (queryParam.startsWith(name + "=")) {
                resultLingCha = queryParam.substring(name.length() + 1);
                return resultLingCha;
            }
        }
        // A missing key gives an empty string, not null, so callers such as the lowercase match
        // above never receive null.
        return "";
    }

}
