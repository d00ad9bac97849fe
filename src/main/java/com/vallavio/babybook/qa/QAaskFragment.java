/*
 * Shows an expert question page that needs a signed-in user. When signed in, a web view loads an
 * answer URL carrying the account's user id and display name; otherwise a panel with a login
 * button is shown. The root view is inflated once and reused when the view is re-created, and the
 * login and logout callbacks switch between the two states. Layout changes of the root view are
 * read as the soft keyboard opening or closing, to hide or show the main tab bar, and resume and
 * pause are reported through Mofang.
 */
package com.vallavio.babybook.qa;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.main.MainFragment;

public class QAaskFragment extends BaseFragment {
    /**
     * Bound to the thread that constructs the fragment; it delays the tab bar changes.
     */
    private Handler handler = new Handler();
    private PcgroupWebView pcgroupWebView;
    private LinearLayout layout;
    private Button login;
    /**
     * Kept across onCreateView calls so the web view and its loaded page are not rebuilt.
     */
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates, wires the views and picks the login or logout state. Later
        // calls detach the cached view from its old parent, because a view that still has a parent
        // cannot be added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.qa_ask_fragment_layout, container, false);
            initView();
            loadData();

        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        return rootView;
    }

    private void loadData() {
        if (AccountUtils.isLogin(getActivity())) {
            showLoginUI();
        } else {
            showLogoutUI();
        }

    }

    private void initView() {
        TopBannerView bannerView = (TopBannerView) rootView.findViewById(R.id.top_banner_view);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setCentre(null, "专家问答", null);
        pcgroupWebView = (PcgroupWebView) rootView.findViewById(R.id.ask_qa_webview);
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //底部位置变化超过200像素，就认为软键盘弹起或收起
                if (oldBottom > 0
                        && bottom > 0
                        && oldBottom - bottom > 200) {
                    // Example: the bottom moving from 1800 to 1100 shrinks by 700, which is more
                    // than 200, so it counts as the keyboard opening; changes of 200 or less and
                    // zero bounds are ignored. The 50 ms post runs the tab change outside this
                    // layout callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainFragment.mTabHost.setVisibility(View.GONE);
                        }
                    }, 50);

                    LogUtils.d("弹出软键盘");
                } else if (oldBottom > 0
                        && bottom > 0
                        && bottom - oldBottom > 200) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainFragment.mTabHost.setVisibility(View.VISIBLE);
                        }
                    }, 50);

                    LogUtils.d("收起软键盘");
                }
            }
        });
        layout = (LinearLayout) rootView.findViewById(R.id.ask_qa_layout);
        login = (Button) rootView.findViewById(R.id.ask_qa_login);
        pcgroupWebView.setPcgroupWebClient(webClient);
        bannerView.setRight(R.drawable.search_icon_white, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MFEventUtils.appSearchQaEvent(getActivity());
                gotoSearchPage();
            }
        });
    }

    @Override
    public void onLogin( ) {
        super.onLogin();
        showLoginUI();
    }

    @Override
    public void onLogOut() {
        super.onLogOut();
        showLogoutUI();
    }

    private void gotoSearchPage() {
        JumpUtils.startActivity(getActivity(), QASearchActivity.class, null);
    }

    /**
     * Builds the answer URL from the configured base plus query parameters, shows the web view in
     * place of the login panel and loads the URL; it runs on the first view creation and on each
     * login.
     */
    private void showLoginUI() {
        Account user = AccountUtils.getLoginAccount(getActivity());
        // The user id and display name are encoded into the query.
        String url = InterfaceManager.getUrl("LIVE800_ANSWER") + "?userId=" + Uri.encode(String.valueOf(user.getUserId()))
                + "&name=" + Uri.encode(user.getDisplayName()) + "&v="
                + Env.versionCode + "&platform=android";
        // INVISIBLE hides the panel but keeps its layout space, unlike GONE.
        pcgroupWebView.setVisibility(View.VISIBLE);
        layout.setVisibility(View.INVISIBLE);
        pcgroupWebView.loadUrl(url);
    }

    private void showLogoutUI() {
        pcgroupWebView.setVisibility(View.INVISIBLE);
        layout.setVisibility(View.VISIBLE);
        // A new listener is set on each logout; it opens the login screen.
        login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpUtils.toLoginActivity(getActivity());
            }
        });
    }

    private final com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView.PcgroupWebClient webClient = new com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return JumpUtils.dispatchByUrl(getActivity(), webView, url);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume to Mofang under a fixed page name; onPause ends that period.
        Mofang.onResume(getActivity(), "即问即答");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }
}
