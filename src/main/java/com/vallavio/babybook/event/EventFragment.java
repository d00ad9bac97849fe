/*
 * Builds a WebView inside a RelativeLayout that loads the app's activity list page, tagged with
 * the app version. Each link tapped in the page gets a fromVallavioApp marker and is then routed.
 * The baby-webview scheme opens EventDetailActivity with parameters from getUrlParamsBundle, and
 * the invite-share scheme runs login, phone-bind, address and share checks. The daily-sign scheme
 * opens EveryDaySignActivity, and anything else opens the common terminal page. Each onResume
 * refetches inviter action info into actionInfoBean for the invite-share flow, and EventActivity
 * calls onSelect to store the tab index used for page naming.
 */
package com.vallavio.babybook.event;

import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.myaction.activity.ActionShareActivity;
import com.vallavio.babybook.personal.myaction.bean.ActionInfoBean;
import com.vallavio.babybook.personal.myaddress.AddressActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 文件名称:	EventFragment.java
 * <p>
 * 文件描述:	活动页 webview
 * <p>
 */
public class EventFragment extends BaseFragment {
    /**
     * Latest inviter action info from getInviterActionItemInfo; null until a status-200 response
     * arrives, and kept as is when a later request fails.
     */
    private ActionInfoBean actionInfoBean;
    private PcgroupWebView webView;
    private PcgroupWebView webView1;
    /**
     * Tab index from onSelect: 0 reports external links under the trial page name, and any other
     * value under the event detail name.
     */
    private int index = 0;
    /**
     * Makes only the first switch to a non-zero tab reload webView; later switches just change
     * visibility.
     */
    private boolean hasShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new PcgroupWebView(getActivity());
        webView.setPcgroupWebClient(webClient);
        webView.setLayoutParams(layoutParams);
        relativeLayout.addView(webView);
        // The app version is sent with the list page, and fromVallavioApp marks the request as
        // coming from the app.
        webView.loadUrl("https://www.app-host.example/app/qzbd2/activity/?fromVallavioApp&v=" + Env.versionCode);
        return relativeLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on each resume, so returning from login, phone binding or address entry sees
        // the current award and address state.
        getInviterActionItemInfo();
    }

    private void toEventContentActivity(String url) {
        // The bundle is filled from the URL query, so keys such as url, title and showShare travel
        // as extras alongside the key_* copies added here.
        Bundle bundle = getUrlParamsBundle(url);
        if (bundle != null) {
            bundle.putString("key_url", bundle.getString("url"));
            bundle.putString("key_title", bundle.getString("title"));
            // The query values are stored as strings, so "showShare" is parsed here. A missing or
            // non-numeric value yields the default 1.
            int showShare = 1;
            try {
                showShare = Integer.parseInt(bundle.getString("showShare"));
            } catch (NumberFormatException e) {
            }
            // Read back by EventDetailActivity.showShare, where only 1 shows sharing.
            bundle.putInt("key_id", showShare);
            EventConfig.onExtEvent(getActivity(), 2837);
        }
        // Starts the detail screen whether or not the block above ran.
        JumpUtils.startActivity(getActivity(), EventDetailActivity.class, bundle);
    }

    public static Bundle getUrlParamsBundle(String url) {
        Bundle bundle = new Bundle();
        try {
            if (!StringUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    bundle.putString("protocol", url.substring(0, url.indexOf("?")));
                    String params = url.substring(url.indexOf("?") + 1);
                    if (params.contains("&")) {
                        // Takes the raw text after the query's first four characters (e.g. "url=")
                        // up to the first '&'; when that name is url, the loop below stores the
                        // decoded value under the same key, replacing this one.
                        bundle.putString("url", params.substring(4, params.indexOf("&")));
                    }
                    // When the query has no further '?', indexOf returns -1 and params stays
                    // unchanged.
                    params = params.substring(params.indexOf("?") + 1);
                    String[] value = params.split("&");
                    for (String s : value) {
                        // Only the text between the first and second "=" is kept as the value.
                        // Segments without "=", such as the appended fromVallavioApp, are skipped.
                        String[] t = s.split("=");
                        if (t.length > 1) {
                            String decodeValue = t[1];
                            try {
                                // A malformed escape throws IllegalArgumentException, which the
                                // outer catch takes, so the remaining pairs are dropped.
                                decodeValue = URLDecoder.decode(t[1], "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bundle.putString(t[0], decodeValue);
                        }
                    }
                } else {
                    bundle.putString("protocol", url);
                }
            }
        } catch (Exception e) {

        }
        return bundle;
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError
                error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // webView is the outer PcgroupWebView field that this client was set on in
            // onCreateView.
            webView.getWebView().addUUID(getActivity(), url, 2758, 0, null);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("活动页中点击的url: " + url);

            if (url.contains("?")) {
                url = url + "&fromVallavioApp";
            } else {
                url = url + "?fromVallavioApp";
            }

            if (!TextUtils.isEmpty(url) && url.startsWith("pcbabybrowser://baby-webview/?")) {
                toEventContentActivity(url);
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("pcbabybrowser://invite_action_share/")) {
                toActionShareActivty(url);
                return true;
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("pcbabybrowser://every_day_sign/")) {
                JumpUtils.startActivity(getActivity(), EveryDaySignActivity.class, null);
                return true;
            }
            // Reports the page name for the tab last passed to onSelect just before leaving for
            // the terminal page.
            if (index == 0) {
                Mofang.onResume(getActivity(), "试用详情");
            } else {
                Mofang.onResume(getActivity(), "活动详情");
            }
            // Returning true keeps this WebView on the list page while the link opens in a
            // separate screen.
            JumpUtils.toCommonTerminalActivity(getActivity(), url, null, null);
            return true;
        }
    };

    private void toActionShareActivty(String url) {
        // These defaults apply when no inviter info has been fetched: awardType 0 sends a
        // logged-in user with a bound phone straight to ActionShareActivity with an empty wapUrl.
        int awardType = 0;
        boolean hasAddress = false;
        boolean neddIdCard = false;
        String wapUrl = "";
        int actionId = 0;
        if (actionInfoBean != null) {
            awardType = actionInfoBean.getAwardType();
            hasAddress = actionInfoBean.getHasAddress();
            neddIdCard = actionInfoBean.getNeddIdCard();
            actionId = actionInfoBean.getActionId();
            wapUrl = actionInfoBean.getWapUrl();
        }
        if (AccountUtils.isLogin(getActivity())) {
            if (AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
                // 实物奖品且未填写地址时先去填写地址
                if (awardType == 3 && !hasAddress) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNeddIdCard", neddIdCard);
                    bundle.putInt("actionId", actionId);
                    JumpUtils.startActivity(getActivity(), AddressActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("wapUrl", wapUrl);
                    JumpUtils.startActivity(getActivity(), ActionShareActivity.class, bundle);
                }
            } else {
                JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
            }
        } else {
            JumpUtils.toLoginActivity(getActivity());
        }
        // Logged after every branch, including the login redirect.
        EventConfig.onExtEvent(getActivity(), 10419);
    }

    public void onSelect(int index) {
        // Stored even when the early return below is taken, so shouldOverrideUrlLoading still sees
        // the current tab.
        this.index = index;
        if (webView1 == null) {
            return;
        }
        // Index 0 shows webView1 and hides webView; any other index shows webView and reloads it
        // on the first such switch only.
        if (index == 0) {
            webView1.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            if (!hasShow) {
                hasShow = true;
                webView.reload();
            }
            webView1.setVisibility(View.GONE);
        }
    }

    public void getInviterActionItemInfo() {
        Map<String, String> header = new HashMap<String, String>();
        // The Cookie header goes out only for a logged-in user; otherwise the header map is sent
        // empty.
        if (AccountUtils.isLogin(getActivity())) {
            String cookie = AccountUtils.getLoginCookieByEnv();
            header.put("Cookie", cookie);
        }
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("IS_HAS_ACTION_INVITER"), new
                RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        // An unparseable body returns null, which onResponse ignores.
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            return jsonObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return null;
                    }

                    @Override
                    public void onResponse(Object data, HttpManager.PCResponse response) {
                        if (data == null) {
                            return;
                        }
                        try {
                            // The JSONObject from doInBackground is turned back into text and
                            // parsed again here.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            LogUtils.d(" jsonObject   " + jsonObject);
                            // Only status 200 replaces actionInfoBean; other statuses and
                            // onFailure leave the previous value.
                            if (jsonObject.optInt("status") == 200) {
                                actionInfoBean = ActionInfoBean.parse(jsonObject);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Exception e) {

                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

}
