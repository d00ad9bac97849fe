/*
 * Shows a web page full screen from the "key_url" intent extra and turns links with the
 * pcbabybrowser scheme into app actions. A share link opens the share sheet, a changePreView link
 * carries page HTML whose embedded meta JSON refreshes the share fields, and a baby-webview link
 * opens EventDetailActivity; any other URL goes to JumpUtils.dispatchByUrl. The share fields are
 * written by parserMetaData after each page finishes and by parseHtml on demand. They are read
 * later through one lazily built HtmlShareInterface. Back steps through web history before closing
 * the screen.
 */
package com.vallavio.babybook.dailyknowledge;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.event.EventDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFullActivity extends BaseActivity {
    private PcgroupWebView webView;
    private String url;
    private String title;
    /**
     * These share fields are written by both parsers and read live by the anonymous
     * HtmlShareInterface, so a later parse changes what an already-built interface returns.
     */
    private String shareFirstPic;
    private String shareWapUrl;
    private String sharePreView;
    private String shareSinaName;
    private HtmlShareInterface shareInterface;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The layout brings its own back button (ad_full_activity_back), so the common banner is
        // hidden.
        if (topBannerView != null) {
            topBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableCustomStatusBar(false);
        // Inflated with no parent; the MATCH_PARENT params passed to addView make it fill
        // contentLL.
        View content = getLayoutInflater().inflate(R.layout.ad_full_activity,
                null);
        ViewGroup contentLL = (ViewGroup) this.findViewById(R.id.contentLL);
        contentLL.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        url = getIntent().getStringExtra("key_url");
        // The web client is attached here, before loadUrl below, so the first page's link clicks
        // and its onPageFinished already go through webClient.
        initWebView();
        findViewById(R.id.ad_full_activity_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdFullActivity.this.finish();
            }
        });
        webView.loadUrl(url);
        LogUtils.d("adFullActivity->url:" + url);
    }

    private void initWebView() {
        webView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
        WebView wbView = webView.getWebView();
        if (wbView != null) {
            android.webkit.WebSettings ws = wbView.getSettings();
            ws.setBuiltInZoomControls(true);
            ws.setUseWideViewPort(true);
            ws.setJavaScriptEnabled(true); // 设置支持Javascript，默认不支持
            ws.setLoadWithOverviewMode(true);
            String defuserAgent = ws.getUserAgentString();
            String setUserAgent = defuserAgent;
            ws.setUserAgentString(setUserAgent);
            ws.setSavePassword(false); // 不保存密码
            // Pages are always fetched from the network rather than from the WebView cache.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
            ws.setJavaScriptCanOpenWindowsAutomatically(true);
            ws.setBuiltInZoomControls(true);
            // setDisplayZoomControls exists from API 11; pinch zoom stays on while the on-screen
            // zoom buttons are hidden.
            if (Build.VERSION.SDK_INT >= 11) {
                wbView.getSettings().setDisplayZoomControls(false);
            }
        }
        webView.getWebView().setWebChromeClient(new WebChromeClient());
        webView.setPcgroupWebClient(webClient);
    }

    /**
     * Returning true means the app handled the URL and the WebView does not navigate. The three
     * pcbabybrowser checks run in order, so a URL matching more than one takes the first branch.
     */
    private PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.contains("pcbabybrowser://activity-share")) {
                shareInterface = getShareInterface();
                LogUtils.d("shareDebug", "getShareInterface:title :" + shareInterface.getShareTitle() + " shareFirstPic :"
                                + shareInterface.getShareImgUrl() + " shareWapUrl :" + shareInterface.getShareWapUrl() + " sharePreView :" + shareInterface.getPreView()
                                + " shareSinaName :"
                                + shareInterface.getSinaName()
                );
                if(shareInterface!=null) {
                    ShareUtils.share(AdFullActivity.this, getShareInterface(), 8);
                }else{
                    ToastUtils.show(AdFullActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
                }
                return true;
            } else if (url != null
                    && url.contains("pcbabybrowser://changePreView/")) {
                // Everything after the prefix is treated as raw page HTML; replace removes every
                // occurrence of the prefix, not just the leading one.
                String html = url.replace("pcbabybrowser://changePreView/", "");
                parseHtml(html);
                return true;
            } else if (!TextUtils.isEmpty(url)
                    && url.startsWith("pcbabybrowser://baby-webview/?")) {
                // Query parameters become bundle entries; url and title are copied under key_url
                // and key_title before EventDetailActivity is started with the bundle.
                Bundle bundle = ParseUrlUtils.getUrlParamsBundle(url);
                if (bundle != null) {
                    bundle.putString("key_url", bundle.getString("url"));
                    bundle.putString("key_title", bundle.getString("title"));
                }
                JumpUtils.startActivity(AdFullActivity.this,
                        EventDetailActivity.class, bundle);
                return true;
            } else {
                // Any other URL, including a null one, goes to dispatchByUrl, whose return value
                // decides whether the WebView loads it.
                return JumpUtils.dispatchByUrl(AdFullActivity.this, view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page so the share fields follow the page currently shown.
            parserMetaData();
        }
    };
    /**
     * Reads share data from the page metadata; optString gives an empty string for any absent key.
     * Without metadata, image and preview are cleared and the share URL falls back to the launch
     * URL, while title and Sina name keep their previous values.
     */
    private void parserMetaData() {
        JSONObject jsonObject = webView.getMetaData();
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            shareFirstPic = jsonObject.optString("firstPic");
            sharePreView = jsonObject.optString("preView");
            shareWapUrl = jsonObject.optString("wap_url");
            shareSinaName = jsonObject.optString("sinaName");
            LogUtils.d("动态刷新抓取的json->title :" + title + " shareFirstPic :"
                            + shareFirstPic + " shareWapUrl :" + shareWapUrl + " sharePreView :"
                            + sharePreView + " shareSinaName :" + shareSinaName
            );
        } else {
            shareFirstPic = null;
            sharePreView = null;
            shareWapUrl = url;
        }
    }
    /**
     * 活动分享数据
     */
    private HtmlShareInterface getShareInterface() {
        // The instance holds no copies and reads the fields on each call, so building it once
        // stays current across later parses.
        if (shareInterface == null) {
            shareInterface = new HtmlShareInterface() {
                @Override
                public String getShareTitle() {
                    return title;
                }

                @Override
                public String getShareImgUrl() {
                    return shareFirstPic;
                }

                @Override
                public String getShareWapUrl() {
                    return shareWapUrl;
                }

                // The PC share URL reuses the wap URL, and the description below reuses the
                // preview text.
                @Override
                public String getSharePcUrl() {
                    return shareWapUrl;
                }

                @Override
                public String getPreView() {
                    return sharePreView;
                }

                @Override
                public String getSinaName() {
                    return shareSinaName;
                }

                @Override
                public String getTitle() {
                    return title;
                }

                @Override
                public String getDescription() {
                    return getPreView();
                }

            };
        }
        return shareInterface;
    }

    /**
     * 字符串解析出HTML定义的分享信息
     */
    private void parseHtml(String html) {
        Log.d("shareDebug", "startIndex: " + html.indexOf("/*@_HTML_META_START_")
                        + " endIndex:"
                        + html.indexOf("_HTML_META_END_@*/")
        );
        // Without both markers the share fields take the same fallback as parserMetaData: image
        // and preview null, share URL the launch URL.
        if (!TextUtils.isEmpty(html)
                && html.indexOf("/*@_HTML_META_START_") >= 0
                && html.indexOf("_HTML_META_END_@*/") > 0) {
            String result = html.substring(
                    html.indexOf("/*@_HTML_META_START_") + 20,
                    html.indexOf("_HTML_META_END_@*/"));
            try {
                // The slice is URL-encoded. URLDecoder throws IllegalArgumentException on a
                // malformed % escape, which is caught below and leaves every share field
                // unchanged.
                result = URLDecoder.decode(result.trim(), "utf-8");
                if (JsonTypeUtils.isJsonObject(result)) {
                    JSONObject jsonObject;
                    jsonObject = new JSONObject(result);
                    title = jsonObject.optString("title");
                    shareFirstPic = jsonObject.optString("firstPic");
                    sharePreView = jsonObject.optString("preView");
                    shareWapUrl = jsonObject.optString("wap_url");
                    shareSinaName = jsonObject.optString("sinaName");
                } else {
                    // Decoded text that is not a JSON object gets the same fallback as missing
                    // markers.
                    shareFirstPic = null;
                    sharePreView = null;
                    shareWapUrl = url;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } else {
            shareFirstPic = null;
            sharePreView = null;
            shareWapUrl = url;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page in the WebView's history and only leaves the screen when
        // there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

}
