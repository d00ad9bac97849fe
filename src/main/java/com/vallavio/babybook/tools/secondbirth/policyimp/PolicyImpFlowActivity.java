/*
 * Shows one step of a service procedure in a web view and adapts the banner to that step. onCreate
 * first copies processId, count, num and areaId from the PolicyImpFlow extra, then loads the step
 * page built from them. Step-page links stay in the web view and retitle the banner from their
 * num, while any other link goes to PolicyImpHelper.onJump. After each page finish or history
 * update, the current URL is fetched again over HTTP. Its embedded meta block decides whether
 * setRight is called with the correction entry (纠错, carrying the units JSON) or the supplement
 * entry (补充, carrying the current location).
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事流程详情
 */
public class PolicyImpFlowActivity extends BaseActivity {

    /**
     * Created in onCreate and added to contentLL; loadContent reads its current URL, so it must
     * exist before any page callback fires.
     */
    private PcgroupWebView webView;
    private String count; // 总步数
    private String num; // 第几步
    private String processId;
    private String areaId;

    /**
     * Stored by setTopBanner so later title changes can reach the banner; setCentre checks it for
     * null.
     */
    private TopBannerView topView;
    private PolicyImpHelper helper;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setCentre(null, getName(num), null);
            this.topView = topBannerView;
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so count, num, processId and areaId are set before any
        // base-class setup runs; setTopBanner builds its title from num.
        onTransfer();
        super.onCreate(savedInstanceState);

        helper = new PolicyImpHelper();
        webView = new PcgroupWebView(this);
        ViewGroup contentLL = findViewById(R.id.contentLL);
        contentLL.addView(webView);

        // Example: processId 7, count 4, num 2 and areaId 9 give
        // ...processitem.jsp?processId=7&count=4&num=2&areaId=9. Without the key_bean extra every
        // field is null, and string concatenation writes the text "null" into each value.
        String url = "https://banshi.parenting.example/intf/app/processitem.jsp?processId=" + processId + "&count=" + count + "&num=" + num + "&areaId=" + areaId;
        LogUtils.d("办事流程详情页url->" + url);
        webView.loadUrl(url);

        // The client routes link clicks, history updates and page finishes into this activity's
        // methods of the same names.
        webView.setPcgroupWebClient(webClient);
        webView.setOnKeyListener(onKeyListener);
        // Only a right swipe reacts, closing the page like the back arrow does.
        webView.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void onRight() {
                onBackPressed();
            }

            @Override
            public void onLeft() {

            }
        }));
    }

    /**
     * Reads the Serializable bean that PolicyImpHelper.toJumpFlow stores under key_bean; if it is
     * absent, all four fields stay null.
     */
    private void onTransfer() {
        PolicyImpFlow bean = (PolicyImpFlow)getIntent().getSerializableExtra("key_bean");
        if (bean != null) {
            this.count = bean.getCount();
            this.num = bean.getNum();
            this.processId = bean.getProcessId();
            this.areaId = bean.getAreaId();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Builds the banner title from a step number. With count "5", num "3" gives 第三步 via
     * transfDigit and num "5" gives 最后一步. An empty num or the literal text "null" yields an empty
     * title unless the last-step rule below applies.
     */
    private String getName(String num) {
        String name = "";
        if (!TextUtils.isEmpty(num) && !"null".equals(num)) {
            PolicyImpHelper helper = new PolicyImpHelper();
            name = "第" + helper.transfDigit(num) + "步";
        }
        // A one-step procedure (count "1") keeps 第一步 instead of 最后一步. The comparison always uses
        // the count field from the launching extra, even when num comes from a newly loaded URL.
        if (!TextUtils.isEmpty(count) && !count.equals("1") && count.equals(num)) {
            name = "最后一步";
        }

        return name;
    }

    /**
     * 控制页面跳转情况
     * @return 是否拦截该链接
     */
    private boolean shouldOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Another step of the same procedure loads inside the web view, and its num is read
            // from the URL query. For example, ...processitem.jsp?processId=7&count=4&num=2
            // retitles the banner to 第二步.
            if (url.contains("parenting.example/intf/app/processitem.jsp")) {
                String num = (String)helper.getValue("num", url);
                setCentre(getName(num));
                return false;
            }
            // Every other non-empty URL goes to the helper's scheme dispatch and is reported as
            // consumed, so the web view does not load it even when onJump matches no scheme.
            if (helper != null) {
                helper.onJump(this, url);
                return true;
            }
        }
        return false;
    }

    /**
     * The URL argument is not used; loadContent fetches whatever the web view currently shows.
     */
    private void doUpdateVisitedHistory(String url) {
        loadContent();
    }

    private void loadContent() {
        // Downloads the current page a second time, outside the web view, because onPageFinished
        // parses the meta block from the raw response text. A failed request leaves the banner as
        // it was.
        AsyncHttpRequest.get(webView.getUrl(), false, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
                onPageFinished(content);
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }
        });
    }

    /**
     * Picks the right-side entry from the page meta. A non-empty units array leads to the
     * correction entry. Missing markers, unparseable JSON, or an empty or absent units array lead
     * to the supplement entry. Empty content returns without choosing either.
     */
    private void onPageFinished(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            // 页面元数据包裹在 /*@_HTML_META_START_ 与 _HTML_META_END_@*/ 之间
            int metaStart = content.indexOf("/*@_HTML_META_START_");
            int metaEnd = content.lastIndexOf("_HTML_META_END_@*/");
            if (metaStart < 0 || metaEnd < metaStart) {
                toPolicyImpSupplement();
                return;
            }
            // 18 is the length of the end marker, so the cut keeps that whole marker; stripping
            // both markers then leaves only the JSON between them.
            String metaStr = content.substring(metaStart, metaEnd + 18)
                    .replace("/*@_HTML_META_START_", "").replace("_HTML_META_END_@*/", "");
            try {
                // metaStr转json
                JSONObject jo = new JSONObject(metaStr);
                JSONArray ja = jo.optJSONArray("units"); // 数组名称
                if (ja != null && ja.length() > 0) {
                    toPolicyImpCorrect(ja);
                }
                else {
                    toPolicyImpSupplement();
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
                toPolicyImpSupplement();
            }
        }
        else {
            toPolicyImpSupplement();
        }
    }

    /**
     * Both doUpdateVisitedHistory and onPageFinished call loadContent, so one navigation can cause
     * two fetches and two setRight calls.
     */
    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return PolicyImpFlowActivity.this.shouldOverrideUrlLoading(url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            PolicyImpFlowActivity.this.doUpdateVisitedHistory(url);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PolicyImpFlowActivity.this.loadContent();
            super.onPageFinished(view, url);
        }
    };

    /**
     * The click handler passes the units array to PolicyImpCorrectActivity as its JSON text under
     * key_string.
     */
    private void toPolicyImpCorrect(JSONArray georect) {
        final JSONArray finalUnits = georect;
        if (finalUnits != null && finalUnits.length() > 0) {
            setRight("纠错", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PolicyImpFlowActivity.this, PolicyImpCorrectActivity.class);
                    intent.putExtra("key_string", finalUnits.toString());
                    JumpUtils.toActivity(PolicyImpFlowActivity.this, intent);
                }
            });
        }
    }

    /**
     * The supplement page receives a list holding the location from LocationUtils, or an empty
     * list when that returns null.
     */
    private void toPolicyImpSupplement() {
        setRight("补充", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PolicyImpFlowActivity.this, PolicyImpSupplementActivity.class);
                Bundle args = new Bundle();
                List<LocationMsg> datalist = new ArrayList<>();
                LocationMsg msg = LocationUtils.getLocationMsg(getApplicationContext());
                if (msg != null) {
                    datalist.add(msg);
                }
                // ArrayList implements Serializable, so the cast holds; the list travels under
                // key_bean inside the extras bundle.
                args.putSerializable("key_bean", (Serializable)datalist);
                intent.putExtras(args);
                JumpUtils.toActivity(PolicyImpFlowActivity.this, intent);
            }
        });
    }

    /**
     * Does nothing until setTopBanner has stored the banner.
     */
    private void setCentre(String title) {
        if (topView != null) {
            topView.setCentre(null, title, null);
        }
    }

    private void setRight(String title, View.OnClickListener listener) {
        LogUtils.d("jdoe", "设置右侧：" + title);
        topView.getRightLayout().setVisibility(View.GONE);
    }

    /**
     * The back key going down on the webview closes the page. Returning false leaves the event
     * unconsumed.
     */
    private final View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
                onBackPressed();
            }
            return false;
        }
    };
}
