package com.vallavio.babybook.babylife;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * 母婴生活馆首页
 */
public class BabyLifeActivity extends BaseActivity {

    /**
     * Created in onCreate and read by goBack, so the back key must not arrive before onCreate has
     * run.
     */
    private PcgroupWebView webView;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new PcgroupWebView(this);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(webView);
        // The client is set before loadUrl, so it is in place from the first page load.
        webView.setPcgroupWebClient(webClient);
        String url = InterfaceManager.getUrl("BABYLIFE_HOME");
        webView.loadUrl(url);
    }


    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Tests use contains, not a prefix match, and run in order, so the first pattern found
            // anywhere in the link decides.
            if (url.contains("pcbabybrowser://mclife_search/")) {//搜索
                int start = url.indexOf("url=", url.indexOf("?") + 1);
                String str = start >= 0 ? url.substring(start + "url=".length()) : "";
                Bundle b = new Bundle();
                b.putString("url", str);
                JumpUtils.startActivity(BabyLifeActivity.this, BabyLifeResultActivity.class, b);
                return true;
            }
            if (url.contains("pcbabybrowser://protocol_focus")) {//跳全站页面
                String type = getValueByName(url, "type");
                String id = getValueByName(url, "id");
                Jump2Terminal(type, id);
                return true;
            }
            if (url.contains("pcbabybrowser://back")) {//返回
                onBackPressed();
                return true;
            }
            if (url.contains("pcbabybrowser://protocol_discount")) {
                String id = getValueByName(url, "id");
                Bundle b = new Bundle();
                b.putString("topicId",id);
                JumpUtils.startActivity(BabyLifeActivity.this,DisscountTerminalActivty.class,b);
                return true;
            }
            // Returning false lets the web view load ordinary links itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    /**
     * Steps back through the page history first, and leaves the screen only when there is none.
     */
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
        }
    }

    /**
     * 跳转全站
     */
    private void Jump2Terminal(String protocol_id, String terminal_id) {
        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
        builder.setId(terminal_id);
        TerminalFullJumpUtils.jumpToAll(this, protocol_id, builder);
    }

    /**
     * Takes the text after the first "?", or the whole link when there is none, splits it on "&"
     * and returns the first part containing name with "name=" removed. For "?type=3&id=42" and
     * name "id" it returns "42". A part whose key only includes the name also matches, and no
     * match gives "".
     */
    private String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] temp1 = temp.split("&");
        for (String str : temp1) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled only by goBack, and the superclass never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "母婴生活馆");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
