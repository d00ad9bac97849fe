package com.vallavio.babybook.personal.settings;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.networkTest.NetworkTestData;
import cn.com.pc.framwork.module.http.networkTest.NetworkTestManager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络诊断
 */
public class NetworkCheckActivity extends BaseActivity {
    private PcgroupWebView webview;
    private String title;
    private String url;

    /**
     * Null until a page load yields parsable marker JSON; link taps before that show the failure
     * toast.
     */
    private JSONArray netArray;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Tools bean, when present, takes priority over the key_title and key_url extras.
        Tools tools = (Tools) getIntent().getSerializableExtra("key_bean");
        if (tools != null) {
            title = tools.getName();
            url = tools.getUrl();
        } else {
            title = getIntent().getStringExtra("key_title");
            url = getIntent().getStringExtra("key_url");
        }
        super.onCreate(savedInstanceState);
        webview = new PcgroupWebView(this);
        webview.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onDown() {

            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                onBackPressed();
            }
        }));
        ((ViewGroup) findViewById(R.id.contentLL)).addView(webview);
        loadWebView();
        webview.setPcgroupWebClient(new PcgroupRealWebView.PcgroupWebClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.trim().startsWith("pcbabybrowser://net-diagno/")) {
                    JSONArray domainTmp = null;
                    int index;
                    try {
                        index = Integer.valueOf(url.trim().replace("pcbabybrowser://net-diagno/", ""));
                    } catch (NumberFormatException e) {
                        index = -1;
                    }
                    if (netArray != null && netArray.length() > 0 && index >= 0 && index < netArray.length()) {
                        try {
                            JSONObject obj = (JSONObject) netArray.get(index);
                            domainTmp = obj.optJSONArray("domain");
                            doNetCheck(domainTmp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.show(getApplicationContext(), "诊断失败,请联系客服");
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), "诊断失败,请联系客服");
                    }
                }
                // Returns true for every url, so the web view never navigates by itself; links
                // outside the diagnosis scheme are ignored.
                return true;
            }
        });
        webview.setOnWebViewLoadListener(new PcgroupRealWebView.OnWebViewLoadListener() {
            @Override
            public void onLoadSuccess(String html) {
                // Because indexOf must be greater than 0, a start marker at the very first
                // character is not accepted. The text between the markers is trimmed and parsed,
                // and a parse error leaves netArray unchanged.
                if (!TextUtils.isEmpty(html) && html.indexOf("/*@_HTML_META_START_") > 0 && html.indexOf("_HTML_META_END_@*/") > 0) {
                    int beginIndex = html.indexOf("/*@_HTML_META_START_") + "/*@_HTML_META_START_".length();
                    int endIndex = html.indexOf("_HTML_META_END_@*/");
                    String jsonStrArray = html.substring(beginIndex, endIndex).trim();
                    try {
                        netArray = new JSONArray(jsonStrArray);
                    } catch (JSONException e) {
                    }
                }
            }

            @Override
            public void onLoadFailure() {

            }

            @Override
            public void onReloadStart() {

            }

            @Override
            public void onReloadSuccess() {

            }
        });
    }

    private void loadWebView() {
        if (webview != null && !TextUtils.isEmpty(url))
            webview.loadcomplexUrl(url);
    }

    /**
     * Copies the domain entries into a list of host strings; a null or empty domain array returns
     * before any test or toast.
     */
    private void doNetCheck(JSONArray domainTmp) throws JSONException {
        final ArrayList<String> hostsUrl = new ArrayList<>();
        if (domainTmp != null && domainTmp.length() > 0) {
            for (int i = 0; i < domainTmp.length(); i++) {
                hostsUrl.add((String) domainTmp.get(i));
            }
        }
        if (hostsUrl.size() <= 0) {
            return;
        }
        // Listener callbacks switch to the UI thread with runOnUiThread before showing toasts, and
        // they use the application context, which outlives this page after onBackPressed.
        NetworkTestManager.getInstants().checkNetwork(this, new NetworkTestManager.OnNetworkTestListener() {
            @Override
            public void onFinished(NetworkTestData data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(), "提交成功，我们会尽快排查解决");
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(), errorInfo);
                    }
                });
            }
        }, hostsUrl);

        // The no-argument Handler binds to the current thread's Looper. After one second it shows
        // the estimate and leaves the page without waiting for the test.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hostsUrl.size() >= 3) {
                    // At 25 seconds per host, 5 hosts give 125 s, shown as 2 minutes 5 seconds; 2
                    // hosts take the else branch and show 50 seconds.
                    int retainMinute = hostsUrl.size() * 25 / 60;
                    int retainSecond = hostsUrl.size() * 25 % 60;
                    Toast.makeText(getApplicationContext(), "诊断将会在" + retainMinute + "分" + retainSecond + "秒后完成并提交,请勿退出应用", Toast.LENGTH_LONG)
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), "诊断将会在" + hostsUrl.size() * 25 + "秒后完成并提交,请勿退出应用", Toast.LENGTH_LONG)
                            .show();
                }
                onBackPressed();
            }
        }, 1000);
    }

    @Override
    protected void setTopBanner(TopBannerView mBanner) {
        // With an empty title the banner is left unset, including its back button.
        if (mBanner != null && !TextUtils.isEmpty(title)) {
            mBanner.setCentre(null, title, null);
            mBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang gets this page label on resume, and the onPause call below closes the pairing.
        Mofang.onResume(this, "网络诊断页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

    }
}
