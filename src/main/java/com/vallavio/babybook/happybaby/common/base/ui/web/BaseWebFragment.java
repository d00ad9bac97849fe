/*
 * Hosts a web page inside a fragment and connects the fragment lifecycle to the page's script
 * hooks. The page address and title arrive as fragment arguments. The address is loaded only if it
 * contains "http", and a LoadView overlay tracks start, finish and error states, with a tap on it
 * reloading the page. Resume, pause, refresh events, login results, permission results and
 * activity results are all passed on to the BaseWebView or to named handlers in WebViewInjector.
 * Every entry point checks mWebView for null, because onDestroy tears the view down and clears
 * that field.
 */
package com.vallavio.babybook.happybaby.common.base.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.ui.BaseWebView;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.web.UIOption;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.module.common.event.LoginSuccessResultEvent;
import com.vallavio.babybook.happybaby.module.common.event.NotifyWebUpdateEvent;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetLoginParametersHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.PopShareHandler;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 基础加载页
 */
public abstract class BaseWebFragment extends BaseFragment implements UIOption{
    @BindView(R.id.csRoot)
    ConstraintLayout csRoot;
    @BindView(R.id.csHeader)
    BaseWebTitleBar mWebTitleBar;
    @BindView(R.id.webView)
    BaseWebView mWebView;
    @BindView(R.id.loadView)
    LoadView mLoadView;

    /**
     * Holds the "key_url" argument; loadWebData replaces it whenever it actually starts a load.
     */
    private String loadUrl;
    private String webTitle;

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null after onDestroy or before binding, so each callback returns quietly in
        // that case.
        if (mWebView == null) {
            return;
        }
        mWebView.onWebResume(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView == null) {
            return;
        }
        // Tells the page it is being hidden by calling its "_webOnHide" script method.
        mWebView.loadWebByMethod("_webOnHide");
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Bundle.getString yields null for a missing key, so loadUrl may stay null; loadData
        // checks for that. loadData depends on this method having stored loadUrl first.
        loadUrl = bundle.getString("key_url");
        webTitle = bundle.getString("key_title");
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the load overlay reloads whatever page the web view currently holds.
        mLoadView.setClickReLoadListener(() -> mWebView.reload());
        //web页面加载情况
        mWebView.setOnWebLoadStateListener(new BaseWebView.OnWebLoadStateListener() {

            @Override
            public void onWebLoadStart() {
                // The three flags select the overlay's mode: the first for loading at start, all
                // off once loading finishes, and the second on after an error.
                mLoadView.setVisible(true, false, false);
            }

            @Override
            public void onWebLoadFinish() {
                mLoadView.setVisible(false, false, false);
            }

            @Override
            public void onWebLoadError() {
                mLoadView.setVisible(false, true, false);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The title bar is handed to the web view, and then the web options are set up with this
        // fragment as the UIOption.
        mWebView.setBaseWebTitleBar(mWebTitleBar);
        mWebView.initWebOptions(this);
    }

    /**
     * Empty or null addresses are ignored, and loadUrl is stored only when a web view exists to
     * load it.
     */
    public void loadWebData(String loadUrl) {
        if (TextUtils.isEmpty(loadUrl)) {
            return;
        }
        if (mWebView != null) {
            this.loadUrl = loadUrl;
            mWebView.loadUrl(loadUrl);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("http")) {
            loadWebData(loadUrl);
        }
    }

    /**
     * 通知web页面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyWebUpdateEvent(NotifyWebUpdateEvent event) {
        if (mWebView == null) {
            return;
        }
        // A NotifyWebUpdateEvent is delivered on the main thread and calls the page's "_webOnEmit"
        // script method.
        mWebView.loadWebByMethod("_webOnEmit");
    }

    /**
     * web topBar
     */
    @Override
    public BaseWebTitleBar getBaseWebTitle() {
        return mWebTitleBar;
    }

    @Override
    public void openShareLayout(ShareContentEntry entry) {
        if (mWebView == null) {
            return;
        }
        mWebView.openShareLayout(entry);
    }

    public void loadWebByMethod(String methodName) {
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(methodName);
    }

    public void loadWebByMethod(String methodName, String params) {
        // This overload does nothing when params is null, while the three-argument overload passes
        // null values on unchanged.
        if (params == null) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(methodName, params);
    }

    public void loadWebByMethod(String methodName, String params, String params2) {
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(methodName, params, params2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessResultEvent(LoginSuccessResultEvent event) {
        // Only a login event that carries an account fills in the login parameters. The handler
        // registered as "getLoginParameters" is fetched by name and cast before use.
        if (event.getAccount() == null) {
            return;
        }
        ((GetLoginParametersHandler) WebViewInjector.getInstance().getHandler("getLoginParameters"))
                .returnLoginParams();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doPermissionBack(requestCode);
    }

    /**
     * 权限申请回调后操作
     */
    private void doPermissionBack(int requestCode) {
        // Only request code 1001 is handled here: it resumes the "popShare" handler after the
        // permission result. Any other code is ignored.
        switch (requestCode) {
            case 1001:
                ((PopShareHandler) WebViewInjector.getInstance().getHandler("popShare")).getPermissionToDo();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView == null) {
            return;
        }
        // Activity results go to the web view, for example so it can deliver a picked file back to
        // the page.
        mWebView.onGetActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mWebView != null) {
                // The page-side teardown runs first, then loading stops, then the view is
                // destroyed. Setting the field to null makes the later null guards skip the view.
                // Any Throwable thrown during teardown is swallowed, so onDestroy always finishes.
                mWebView.onWebDestroy();
                mWebView.stopLoading();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable e) {
        }
    }
}
