/*
 * Shows the procedure list web page for the area in Env.HOUSEHOLD_ID_LAST, and the web view itself
 * is the fragment's view. Link clicks go to PolicyImpHelper.toJumpFlow, which opens
 * PolicyImpFlowActivity for procedure-detail links; any other link loads normally. A right swipe
 * acts as back.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * 办事流程首页
 */
public class PolicyImpGuideFragment extends BaseFragment {

    private PolicyImpHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView installs the client that uses it.
        helper = new PolicyImpHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PcgroupWebView webView = new PcgroupWebView(getActivity());
        // With no area id the web view stays blank and gets no client, so no link interception is
        // installed.
        if (!TextUtils.isEmpty(Env.HOUSEHOLD_ID_LAST)) {
            String url = "https://banshi.parenting.example/intf/app/process.jsp?areaId=" + Env.HOUSEHOLD_ID_LAST;
            LogUtils.d("PolicyImpGuideFragment->" + url);
            webView.loadUrl(url);
            webView.setPcgroupWebClient(webClient);
        }
        webView.setOnGestureListener(GestureListenerHelper.getGestureListener(getActivity(), new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void onRight() {
                getActivity().onBackPressed();
            }

            @Override
            public void onLeft() {

            }
        }));
        return webView;
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (helper != null) {
                LogUtils.d("PolicyImpGuideFragment-shouldOverrideUrlLoading->url:" + url);
                // True means a procedure-detail link opened a step page; false lets the web view
                // load the link itself.
                return helper.toJumpFlow(getActivity(), url);
            }
            return false;
        }
    };
}
