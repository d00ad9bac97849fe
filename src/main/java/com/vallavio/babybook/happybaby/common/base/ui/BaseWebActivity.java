/*
 * Hosts a BaseWebView in an activity and loads the URL taken from the launching Intent. initParams
 * reads the URL, title and top-bar flag from the Intent. onCreate sets the layout, sizes the four
 * selection images and loads the URL. A later intent either reloads the same URL or switches to a
 * new one. Load callbacks drive the LoadView overlay and an optional finish listener, while
 * lifecycle, keyboard, EventBus and activity-result events are passed into the page through the
 * web view. Subclasses fill in the empty hooks for the title bar, music bar, share, search and
 * type selection.
 */
package com.vallavio.babybook.happybaby.common.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebBackForwardList;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.event.ChangeTopTitleEvent;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.web.UIOption;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.SoftKeyBoardListener;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.module.common.callback.OnWebLoadFinishListener;
import com.vallavio.babybook.happybaby.module.common.event.LoginSuccessResultEvent;
import com.vallavio.babybook.happybaby.module.common.event.NotifyWebUpdateEvent;
import com.vallavio.babybook.happybaby.module.common.music.widght.MiniMusicPlayBar;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetLoginParametersHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.OpenPageHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.PopShareHandler;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements UIOption; the activity passes itself to initWebOptions and onWebResume.
 */
public abstract class BaseWebActivity extends BaseActivity implements UIOption {

    /**
     * Type codes that onClickView passes to onSelectSwitchListener; HUAI_YUN_TYPE is the one sent
     * for the ivYunQi image.
     */
    public static final int HAO_YUN_TYPE = 1;
    public static final int HUAI_YUN_TYPE = 2;
    public static final int YUE_ZI_TYPE = 3;
    public static final int BAO_BAO_TYPE = 4;

    @BindView(R.id.csHeader)
    BaseWebTitleBar mWebTitleBar;

    @BindView(R.id.webView)
    protected BaseWebView mWebView;

    @BindView(R.id.musicMiniBar)
    MiniMusicPlayBar mMusicPlayBar;
    @BindView(R.id.ivHaoYun)
    ImageView ivHaoYun;
    @BindView(R.id.ivBaoBao)
    ImageView ivBaoBao;
    @BindView(R.id.ivYunQi)
    ImageView ivYunQi;
    @BindView(R.id.ivYueZi)
    ImageView ivYueZi;
    @BindView(R.id.viewOtherBg)
    View viewOtherBg;
    @BindView(R.id.csSelectLayout)
    protected ConstraintLayout csSelectLayout;

    @BindView(R.id.loadView)
    LoadView mLoadView;

    @BindView(R.id.csRoot)
    protected ConstraintLayout csRoot;

    /**
     * Read from key_show_top_bar, default false; it decides whether setDefaultTransStatus shows
     * the web title bar.
     */
    private boolean showTopBar;

    /**
     * URL of the current page; while it is null, loadData does nothing. onNewIntent compares a new
     * URL against it.
     */
    private String mTargetUrl;

    private String mTargetTitle;

    /**
     * The one optional callback run after a page finishes loading; setWebpageLoadFinish replaces
     * it.
     */
    private OnWebLoadFinishListener webLoadFinishListener;

    public ConstraintLayout getCsSelectLayout() {
        return csSelectLayout;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The inherited banner is always hidden; this screen uses its own BaseWebTitleBar.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent data = getIntent();
        // Missing extras give null for the URL and the title, and false for the top-bar flag.
        mTargetUrl = data.getStringExtra("key_url");
        mTargetTitle = data.getStringExtra("key_title");
        showTopBar = data.getBooleanExtra("key_show_top_bar",false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultTransStatus and initView both use the bound views, so they must run after the
        // layout is set.
        setContentView(R.layout.base_web_layout);

        setDefaultTransStatus();
        initView();

        // Order here: hand over the title bar, set up the web options, then load the first page.
        mWebView.setBaseWebTitleBar(mWebTitleBar);
        mWebView.initWebOptions(this);

        loadData();

        // From here on, each keyboard show or hide is reported to the page.
        listenKeyBoard(this);
    }


    /**
     * 监听软键盘
     * @param activity
     */
    public void listenKeyBoard(Context activity){

        // Only an Activity can be watched; for any other Context the keyboard is not tracked.
        if (!(activity instanceof Activity)){
            return;
        }

        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener((Activity) activity);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // Sends the string "true" or "false" as data; the two-argument loadWebByMethod
                // drops only null data.
                loadWebByMethod("getKeyBoardShowState","true");
            }

            @Override
            public void keyBoardHide(int height) {
                loadWebByMethod("getKeyBoardShowState","false");

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("key_url");
        String title = intent.getStringExtra("key_title");
        // A missing or empty URL in the new intent is ignored and the current page stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same URL as the one already shown: the page is refreshed, not loaded again.
        if (url.equals(mTargetUrl)) {
            mWebView.reload();
            return;
        }
        // A different URL replaces both the stored URL and the title before loading.
        mTargetUrl = url;
        mTargetTitle = title;
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView == null) {
            return;
        }
        mWebView.onWebResume(this,this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView == null) {
            return;
        }
        // Tells the page it is going to the background by calling its _webOnHide method.
        mWebView.loadWebByMethod("_webOnHide");
    }

    /**
     * Turns off system-window fitting on both root views so content can draw under the status bar,
     * then sets up the status bar.
     */
    private void setDefaultTransStatus() {
        setTopBarVisibility(View.GONE);
        mWebTitleBar.setVisibility(showTopBar ? View.VISIBLE : View.GONE);
        csRoot.setFitsSystemWindows(false);
        mRooView.setFitsSystemWindows(false);
        StatusBarUtil.initStatusBar(this, true, true);
    }

    /**
     * Width in pixels shared by all four selection images.
     */
    private int mPerIvWidth;

    protected void initView() {
        initBaseWebTitle(mWebTitleBar);
        initMusicMiniBar(mMusicPlayBar);
        // Half of the screen width less 40dp. For example, a 1080px screen at density 3 gives
        // (1080 - 120) / 2 = 480px wide, and 480 / 1.344 = 357px high after truncation.
        mPerIvWidth = (DisplayUtils.getScreenWidth(this)- DisplayUtils.dip2px(this,40f))/2;
        int mPerIvHeight = (int) (mPerIvWidth / 1.344f);

        ViewGroup.LayoutParams layoutParams1 = ivHaoYun.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = ivYunQi.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = ivYueZi.getLayoutParams();
        ViewGroup.LayoutParams layoutParams4 = ivBaoBao.getLayoutParams();

        layoutParams1.width = mPerIvWidth;
        layoutParams1.height = mPerIvHeight;

        layoutParams2.height = mPerIvHeight;
        layoutParams2.width = mPerIvWidth;

        layoutParams3.height = mPerIvHeight;
        layoutParams3.width = mPerIvWidth;

        layoutParams4.width = mPerIvWidth;
        layoutParams4.height = mPerIvHeight;

        ivHaoYun.setLayoutParams(layoutParams1);
        ivYunQi.setLayoutParams(layoutParams2);
        ivYueZi.setLayoutParams(layoutParams3);
        ivBaoBao.setLayoutParams(layoutParams4);

        // The title from the intent is applied only when present; null keeps the title bar's own
        // text.
        if (mTargetTitle != null) {
            mWebTitleBar.setTvCenterTitle(mTargetTitle);
        }
        // A reload click on LoadView reloads the current page.
        mLoadView.setClickReLoadListener(() -> mWebView.reload());
        mWebView.setOnWebLoadStateListener(loadStateListener);

    }

    protected void loadData() {
        // Nothing to load until the intent or a later loadUrl call supplies a URL.
        if (mTargetUrl == null) {
            return;
        }
        loadUrl(mTargetUrl);
    }

    /**
     * Hook for subclasses, called from initView before the images are sized; empty here.
     */
    protected void initBaseWebTitle(BaseWebTitleBar baseWebTitleBar) {

    }

    /**
     * Hook for subclasses, called from initView right after the title-bar hook; empty here.
     */
    protected void initMusicMiniBar(MiniMusicPlayBar miniMusicPlayBar) {

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


    /**
     * 是否显示状态栏高度
     */
    public void showStatusBarHeight() {
        // Sets up the status bar again, with the third flag false where setDefaultTransStatus
        // passes true.
        StatusBarUtil.initStatusBar(this, true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTopTitleEvent(ChangeTopTitleEvent event){
       if (mWebView==null){
           return;
       }
       // The web view applies the title change and is given both root views.
       mWebView.onChangeTopTitleEvent(event,csRoot,mRooView);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyWebUpdateEvent(NotifyWebUpdateEvent event) {
        if (mWebView == null) {
            return;
        }
        // Tells the page about an update by calling its _webOnEmit method.
        mWebView.loadWebByMethod("_webOnEmit");
    }

    protected void loadUrl(String url) {
        // Stores the URL so that onNewIntent can compare against it later.
        this.mTargetUrl = url;
        mWebView.loadUrl(mTargetUrl);
    }

    /**
     * Drives LoadView: load start sets its first flag, an error sets the second, and finish clears
     * all flags before calling the finish listener.
     */
    private BaseWebView.OnWebLoadStateListener loadStateListener = new BaseWebView.OnWebLoadStateListener() {
        @Override
        public void onWebLoadStart() {
            mLoadView.setVisible(true, false, false);
        }

        @Override
        public void onWebLoadFinish() {
            mLoadView.setVisible(false, false, false);
            if (webLoadFinishListener == null) {
                return;
            }
            webLoadFinishListener.loadFinish();
        }

        @Override
        public void onWebLoadError() {
            mLoadView.setVisible(false, true, false);
        }
    };


    /**
     * Only one listener is kept; passing null clears it.
     */
    public void setWebpageLoadFinish(OnWebLoadFinishListener loadFinish) {
        this.webLoadFinishListener = loadFinish;
    }

    @Override
    public BaseWebTitleBar getBaseWebTitle() {
        return mWebTitleBar;
    }

    @Override
    public void openShareLayout(ShareContentEntry shareContentEntry) {
        if (mWebView == null) {
            return;
        }
        mWebView.openShareLayout(shareContentEntry);
    }

    public void loadWebByMethod(String method) {
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(method);
    }

    public void loadWebByMethod(String method, String data) {
        // Null data is dropped here; the one- and three-argument versions pass on whatever they
        // get.
        if (data == null) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(method, data);
    }


    public void loadWebByMethod(String method, String data, String ext) {
        if (mWebView == null) {
            return;
        }
        mWebView.loadWebByMethod(method, data, ext);
    }

    @OnClick({R.id.ivLeftBack, R.id.ivShare, R.id.ivSearch, R.id.viewOtherBg, R.id.ivCloseSelect,
             R.id.ivHaoYun, R.id.ivYunQi, R.id.ivYueZi, R.id.ivBaoBao})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ivLeftBack:
                finish();
                break;
            case R.id.ivShare:
                toGoShare();
                break;
            case R.id.viewOtherBg:
            case R.id.ivCloseSelect:
                // Tapping the background view or the close icon hides the selection panel without
                // choosing a type.
                csSelectLayout.setVisibility(View.GONE);
                break;
            case R.id.ivHaoYun:
                //好孕
                csSelectLayout.setVisibility(View.GONE);
                onSelectSwitchListener(HAO_YUN_TYPE);
                break;
            case R.id.ivYueZi:
                //月子
                csSelectLayout.setVisibility(View.GONE);
                onSelectSwitchListener(YUE_ZI_TYPE);
                break;
            case R.id.ivYunQi:
                //孕期
                csSelectLayout.setVisibility(View.GONE);
                onSelectSwitchListener(HUAI_YUN_TYPE);
                break;
            case R.id.ivBaoBao:
                //宝宝
                csSelectLayout.setVisibility(View.GONE);
                onSelectSwitchListener(BAO_BAO_TYPE);
                break;
            case R.id.ivSearch:
                toGoSearch();
                break;
            default:
                break;
        }

    }

    /**
     * Hook that receives one of the four *_TYPE constants after the panel is hidden; it does
     * nothing here.
     */
    public void onSelectSwitchListener(int type) {

    }

    /**
     * Hook for the share icon; does nothing here.
     */
    protected void toGoShare() {

    }

    /**
     * Hook for the search icon; does nothing here.
     */
    protected void toGoSearch() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessResultEvent(LoginSuccessResultEvent event) {
        // Events with no account are ignored.
        if (event.getAccount() == null) {
            return;
        }
        // LoginSuccessEvent.FETAL_MOVEMENT is a shared static value that both branches reset to 0,
        // so it is acted on only once. At 263 the oppenUrl handler dispatches; otherwise the
        // getLoginParameters handler returns the login values.
        if (LoginSuccessEvent.FETAL_MOVEMENT == 263) {
            LoginSuccessEvent.FETAL_MOVEMENT = 0;
            OpenPageHandler handler = (OpenPageHandler) WebViewInjector.getInstance().getHandler("oppenUrl");
            handler.dispatch();
        } else {
            LoginSuccessEvent.FETAL_MOVEMENT = 0;
            GetLoginParametersHandler loginParametersHandler = (GetLoginParametersHandler) WebViewInjector.getInstance().getHandler("getLoginParameters");
            loginParametersHandler.returnLoginParams();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, permission results are routed by request code.
        doPermissionBack(requestCode);
    }

    private void doPermissionBack(int requestCode) {
        switch (requestCode) {
            // Request code 1001 resumes the popShare handler's pending work; any other code is
            // ignored.
            case 1001:
                PopShareHandler handler = (PopShareHandler) WebViewInjector.getInstance().getHandler("popShare");
                handler.getPermissionToDo();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView == null) {
            return;
        }
        // All three result values go to the web view.
        mWebView.onGetActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the web view's own destroy hook, stop loading, destroy, then null the
        // field so later forwarding calls return early. Any Throwable raised is swallowed, so
        // onDestroy always finishes.
        try {
            if (mWebView != null) {
                mWebView.onWebDestroy();
                mWebView.stopLoading();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable e) {
        }
        if (loadStateListener != null) {
            loadStateListener = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back inside the page history only when the current entry is an http or https URL;
        // otherwise the activity's own back handling runs.
        if (mWebView!=null&&mWebView.canGoBack()){
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            // At the first history entry, a non-network URL such as a file: page closes the
            // activity instead of going back.
            if (mWebBackForwardList.getCurrentIndex() ==0) {
                if (!URLUtil.isNetworkUrl(mWebBackForwardList.getItemAtIndex(0).getUrl())) {
                    super.onBackPressed();
                    return;
                }
            }
            // If there is no current history item, the activity's own back handling runs.
            if (mWebBackForwardList.getCurrentItem()==null){
                super.onBackPressed();
            }else{
                if (!URLUtil.isNetworkUrl(mWebBackForwardList.getCurrentItem().getUrl())) {
                    super.onBackPressed();
                }else {
                    mWebView.goBack();
                }
            }
        }else {
            super.onBackPressed();
        }
    }

}
