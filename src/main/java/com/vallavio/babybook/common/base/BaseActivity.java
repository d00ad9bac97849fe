/*
 * Base screen that wraps subclass layouts in a shared frame holding a top banner, a night-mode
 * overlay, a load-failure view and a flag view, and ties shared behaviour to the Activity
 * lifecycle. onCreate installs that frame and runs initParams, initOther and initViews, in that
 * order, then reports push-notification clicks. initOther registers the screen with the
 * application, the view server, the floating music control and EventBus. initViews finds the
 * frame's views and styles the banner according to isHomePage. setContentView is overridden so
 * subclass layouts go into the content frame rather than replacing it. Back presses pass through a
 * launch-ad check, then a push-entry check, then either a double-press exit on the home page or a
 * plain finish; closeApp tears down services and ends the process.
 */
package com.vallavio.babybook.common.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.utils.InitUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.ViewServer;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.callback.IBaseLoadingDialogView;
import com.vallavio.babybook.happybaby.common.base.event.CommonEvent;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.base.ui.BaseComActivity;
import com.vallavio.babybook.happybaby.common.base.widght.LoadingDialog;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalTimerService;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.main.InitService;
import com.vallavio.babybook.qa.CytQaTerminalAdHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses implement isHomePage, which drives both banner styling and back-press handling, and
 * setTopBanner, which is called once during onCreate after the default banner styling.
 */
public abstract class BaseActivity extends BaseComActivity implements GlobalObserver.LoginStateChangeObserver, GlobalObserver.UserStateChangeObserver, IBaseLoadingDialogView {
    /**
     * Created lazily by showLoadingDialog and set back to null on hide, so the cancelable flag
     * passed to the next show takes effect.
     */
    protected LoadingDialog loadingDialog; /**加载对话框*/
    private FrameLayout mContentLayout; /**内容布局*/
    /**
     * Uses the runtime subclass name, so each screen logs under its own class name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected TopBannerView topBannerView; /**顶部栏*/
    private LinearLayout nightLayout;         /**值开启了夜间模式时，内容布局上加上的黑色半透明层*/
    protected LoadView mLoadView; /**加载失败页面*/
    protected RelativeLayout mRooView;  /**根布局*/

    /**
     * Found in initViews and handed to the superclass through getFlagView.
     */
    private FrameLayout mFlFlagView;
    /**
     * Read only once, in initOther, when FloatingMusicUtil is built. Set it in a field initializer
     * or in initParams, which both run before initOther; later changes do not reach the control.
     */
    protected boolean forceInvisible = false; /**是否强制隐藏悬浮的音频控制按钮*/
    //是否自定义状态栏颜色
    private boolean enableCustomStatusBar = true;

    /**
     * 是否首页
     */
    protected abstract boolean isHomePage();

    /**
     * 设置标题栏
     */
    protected abstract void setTopBanner(TopBannerView topBarView);

    /**
     * Hook run in onCreate before initViews, so topBannerView, mContentLayout and the other view
     * fields are still null here.
     */
    protected void initParams() {
    }

    /**
     * Zero means unset: the night and day toggles then fall back to the night-mode or primary
     * colour resource.
     */
    private int statusBarColor = 0;
    private int statusBarNightModeColor = 0;

    /**
     * 默认透明模式,子类可重写
     */
    public void initTransStatusBar() {
        StatusBarUtil.initStatusBar(this, true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass setContentView directly, because this class's own override inflates
        // into mContentLayout, which does not exist yet; this installs the shared frame.
        super.setContentView(R.layout.base_activity);
        // initParams must run before initOther so flags such as forceInvisible are in place when
        // the floating music control is built. initViews must run before a subclass calls
        // setContentView after super.onCreate.
        initParams();
        initOther();
        initViews();
        onJpushReport();//jpush消息的统计
    }

    /**
     * Returns the laid-out height. If the banner has not been measured yet and reports 0, it is
     * measured with spec 0, which is UNSPECIFIED mode, to get its natural height. The result is 0
     * when there is no banner.
     */
    public int getTopBannerHeight() {
        int height = 0;
        if (null != getTopBannerView()) {
            height = getTopBannerView().getMeasuredHeight();
            if (height == 0) {
                getTopBannerView().measure(0, 0);
                height = getTopBannerView().getMeasuredHeight();
            }
        }
        return height;
    }

    public TopBannerView getTopBannerView() {
        return topBannerView;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the user has accepted the protocol, none of the steps below run: night mode, the
        // notification prompt and the floating music control are not refreshed on such screens.
        if (!AppManager.getInstance().isUserAcceptProtocol(this)) {
            return;
        }
        // Records the last resumed screen; onJpushBackPress takes over the back key only while
        // this still names the current class.
        isPushActivity = this.getClass().getSimpleName();
        // Applied again on each resume, so a mode change made on another screen shows up when the
        // user returns here.
        if (Env.nightMode) {
            onTurnOnNight();
        } else {
            onTurnOffNight();
        }
        InitUtils.showNotificationIfNecessary(this.getApplicationContext());
        ViewServer.get(this).setFocusedWindow(this);

        // Together with activityCreate in initOther, activityPause in onStop and activityDestroy
        // in onDestroy, this keeps the floating audio control in step with this screen's
        // lifecycle.
        floatingMusicUtil.activityResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        floatingMusicUtil.activityPause();
    }

    /**
     * Set in onDestroy and exposed through isDestroy, so showLoadingDialog does not open a dialog
     * on a destroyed screen.
     */
    private boolean isDestroy;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        ((BabyBookApplication) getApplication()).delActivity(this);
        ViewServer.get(this).removeWindow(this);
        SoftInputUtils.closedSoftInput(this);

        floatingMusicUtil.activityDestroy();//悬浮音频
        // The check is needed because initOther only prints a failed registration, so this screen
        // may not be registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initOther() {
        // 移除GPU过度绘制
        getWindow().setBackgroundDrawable(null);
        // Paired with removeWindow in onDestroy and setFocusedWindow in onResume.
        ViewServer.get(this).addWindow(this);
        ((BabyBookApplication) getApplication()).addActivity(this);
        // 音频播放，初始化FloatingMusicUtil
        floatingMusicUtil = new FloatingMusicUtil(this, forceInvisible);
        floatingMusicUtil.activityCreate();//悬浮音频

        // A registration failure is printed and does not stop onCreate.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates the subclass layout into mContentLayout. With a non-null root, View.inflate
        // attaches the layout and returns that root, so ButterKnife binds against the content
        // frame. Must be called after super.onCreate, because mContentLayout is null until
        // initViews.
        View view = View.inflate(this, layoutResID, mContentLayout);
        ButterKnife.bind(this, view);
    }

    @Override
    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing() || isDestroy()) {
            return;
        }
        // The cancelable flag applies only when the dialog is created. A later call while the
        // dialog exists reuses it unchanged, and a dialog that is already showing is left as is.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, cancelable);
        }

        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            // Dropping the reference lets the next show build a fresh dialog with that call's
            // cancelable value.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    @Override
    public boolean isDestroy() {
        return isDestroy;
    }

    /**
     * 发送全局通知
     */

    public void sendGlobalStateBroadcast(String action) {
        ((BabyBookApplication) getApplication()).sendGlobalBroadcast(action);
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * Set in onCreate from the key_jpush_boolean intent extra. onJpushBackPress clears it on the
     * first back press, so only that press gets the push handling.
     */
    protected boolean isPush = false;// 推送

    private String isPushActivity;// 推送跳转所在的activity

    protected void enableCustomStatusBar(boolean enableCustomStatusBar) {
        this.enableCustomStatusBar = enableCustomStatusBar;
    }

    /**
     * jpush帖子或者圈
     **/
    private void onJpushReport() {
        Intent intent = this.getIntent();
        isPush = intent.getBooleanExtra("key_jpush_boolean", false);
        // Copies the global launch-ad flag so onBackPressed can clear it together with the global
        // one.
        isLaunchAdClick = EnvConfig.isLaunchAdClick;
        //调试用System.out 打印
        System.out.println("jpush>>intent=== " + intent.toString() + "   isPush==" + isPush);
        if (isPush) {
            /**JPush消息推送ID*/
            String jPushId = intent.getStringExtra("key_jpush_id");
            String mgajPushId = intent.getStringExtra("key_mga_jpush_id");
            /**
             * 个推统计推送点击率
             * 参数：
             * Context context：Activity 上下文
             * String taskID：taskID
             * String messageID：messageID
             * String actionID：90001
             * */
            Bundle bundle = intent.getExtras();
            // getExtras cannot be null here, because isPush was read as true from an extra.
            // Missing ids default to empty strings.
            String taskID = bundle.getString("geTaskId", "");
            String messageID = bundle.getString("geMsgId", "");
            PushManager.getInstance().sendFeedbackMessage(this, taskID, messageID, 90001);
            //mga是主动推送统计
            if (!TextUtils.isEmpty(mgajPushId)) {
                Mofang.onNotificationClick(this, mgajPushId);
                LogUtils.d("mga推送的id:" + mgajPushId);
            }
        }
    }

    private void initViews() {
        // The ids refer to views in base_activity, which onCreate installed just before.
        mContentLayout = (FrameLayout) this.findViewById(R.id.contentLL);//内容布局
        topBannerView = (TopBannerView) this.findViewById(R.id.top_banner_view);//顶部栏
        nightLayout = (LinearLayout) this.findViewById(R.id.app_night_layout);
        mRooView = (RelativeLayout) this.findViewById(R.id.rlRootView);//根布局
        mFlFlagView = (FrameLayout) this.findViewById(R.id.flFlagView);
        mLoadView = (LoadView) this.findViewById(R.id.loadView);//加载失败页面

        // Home pages get a primary-colour bar with white text, a white back icon and no bottom
        // line. Other pages get a white bar, dark text, a red back icon and the bottom line.
        // setTopBanner runs last, so subclass settings override these defaults.
        if (topBannerView != null) {
            topBannerView.setBackColor(isHomePage() ? UIUtils.getColor(R.color.app_primary_color) : UIUtils
                    .getColor(R.color.white));
            topBannerView.setCenterTextColor(isHomePage() ? UIUtils.getColor(R.color.white) : UIUtils
                    .getColor(R.color.color_333333));
            topBannerView.setLeftImage(isHomePage() ? R.drawable.back_white : R.drawable.back_red);
            topBannerView.showDownLine(!isHomePage());
            topBannerView.setRightTextColor(isHomePage() ? R.color.white : R.color.app_primary_color);
            setTopBanner(topBannerView);
        }
    }

    public void setTopBarVisibility(int visibility) {
        if (topBannerView == null) {
            return;
        }
        topBannerView.setVisibility(visibility);
    }

    @Override
    protected View getFlagView() {
        return mFlFlagView;
    }

    private boolean isLaunchAdClick = false;

    /**
     *  触发开机广告之后，按返回键，会回到主界面
     */
    @Override
    public void onBackPressed() {

        // After a launch-ad click, back goes to the home screen unless MainActivity is already on
        // top. The global flag is cleared along with this screen's copy.
        if (EnvConfig.isLaunchAdClick && !AppUtils.getTopActivity(this).equals(MainActivity.class.getName())) {
            JumpUtils.enterHome(this);
            isLaunchAdClick = false;
            EnvConfig.isLaunchAdClick = false;

        } else {
            backPress();
        }

    }

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes the app. Shared by onHomePageBackPress and onJpushBackPress.
     */
    private long exitTime;

    /**
     * Protected so subclasses can call the normal back handling without the launch-ad check in
     * onBackPressed. A press consumed by the push check stops here.
     */
    protected void backPress() {
        if (onJpushBackPress()) {
            return;
        }
        if (isHomePage()) {
            onHomePageBackPress();
        } else {
            onOtherBackPress();
        }
    }

    /**
     * jpush统计,返回键的点击
     */

    private boolean onJpushBackPress() {
        // Takes over the first back press on a screen opened from a push while Env.appRunning is
        // false and this screen was the last one resumed. Returns true when it consumed the press.
        if (!isPush) {
            return false;
        }
        System.out.println(">>>>>>>>>>>-1 Env.appRunning?" + Env.appRunning);
        // Cleared before the other checks, so every later back press on this screen takes the
        // normal path.
        isPush = false;
        if (Env.appRunning) {
            return false;
        }
        System.out.println(">>>>>>>>>>>0");
        if (isPushActivity == null || !isPushActivity.equals(getClass().getSimpleName())) {// 说明是其他页的跳转
            return false;
        }

        // Marked running, so screens opened afterwards no longer take this path.
        Env.appRunning = true;
        if (isHomePage()) {
            System.out.println(">>>>>>>>>>>1");
            // A first press shows the toast and starts the 2000 ms window. Because isPush is now
            // false, a second press within that window reaches onHomePageBackPress and closes the
            // app.
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
                ToastUtils.show(getApplicationContext(), R.drawable.app_toast_failure, getString(R.string.app_exit));
            }

        } else {
            System.out.println(">>>>>>>>>>>2");
            // Rather than finishing, a non-home screen initialises the app and opens MainActivity.
            isPushActivity = null;
            InitUtils.init(this);
            JumpUtils.toMainActivity(this);
        }
        System.out.println(">>>>>>>>>>>3");
        return true;
    }

    /**
     * 非首页返回键
     */
    private void onOtherBackPress() {
        finish();
        // Applies the left_in/right_out animation pair to the closing transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 首页返回键
     */
    private void onHomePageBackPress() {
        // Double-press exit: exitTime starts at 0, so the first press always shows the toast. For
        // example, presses at 0 ms and 1500 ms close the app, while presses at 0 ms and 2500 ms
        // only show the toast twice.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            ToastUtils.show(getApplicationContext(), R.drawable.app_toast_failure, getString(R.string.app_exit));
        } else {
            closeApp();
        }
    }

    /**
     * 关闭应用
     */
    public void closeApp() {
        // Stops the floating controllers and services, resets ad state, finishes all tracked
        // activities and this one, and sends analytics data in the background. System.exit is
        // deferred by 350 ms, so work started just before it, such as that send, gets that long
        // before the process ends.
        FloatActionController.getInstance().stopMonkServer(this);
        // The fetal timer service and its floating view are stopped only while a count is running.
        if (FetalContractManger.FETAL_START_COUNT) {
            FetalTimerService.stopTimerService(this);
            FetalFloatActionController.getInstance().stopMonkServer(this);
        }

        // Cleared so that a later push entry passes the Env.appRunning check in onJpushBackPress.
        Env.appRunning = false;
        // 结束服务
        Intent service = new Intent(this, InitService.class);
        stopService(service);

        // 结束广告相关的内容
        CytQaTerminalAdHelper.resetAdStatus(this);

        ((BabyBookApplication) getApplication()).finishAll();
        finish();
        /**结束mga**/
        Mofang.sendDataInBackground(getApplicationContext(), true);
        ThreadPoolManager.getInstance().postUIDelay(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 350L);
    }

    private void setStatusBarColor(int color) {
    }

    /**
     * Shows the translucent overlay and records the mode in Env.isOpenNightMode; nothing happens
     * when nightLayout is null. A non-zero statusBarNightModeColor wins over the night-mode colour
     * resource.
     */
    protected void onTurnOnNight() {
        if (nightLayout != null) {
            nightLayout.setVisibility(View.VISIBLE);
            Env.isOpenNightMode = true;
            if (enableCustomStatusBar) {
                if (statusBarNightModeColor != 0) {
                    setStatusBarColor(statusBarNightModeColor);
                } else {
                    setStatusBarColor(getResources().getColor(R.color.app_primary_color_night_mode));
                }
            }
        }
    }

    /**
     * Mirror of onTurnOnNight: hides the overlay, and a non-zero statusBarColor wins over the
     * primary colour resource.
     */
    protected void onTurnOffNight() {
        if (null != nightLayout) {
            Env.isOpenNightMode = false;
            nightLayout.setVisibility(View.GONE);
            if (enableCustomStatusBar) {
                if (statusBarColor != 0) {
                    setStatusBarColor(statusBarColor);
                } else {
                    setStatusBarColor(getResources().getColor(R.color.app_primary_color));
                }
            }
        }
    }

    /**
     * Created in initOther and driven by the lifecycle callbacks; it is null before onCreate.
     */
    protected FloatingMusicUtil floatingMusicUtil;//悬浮音频


    //动态授权--
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission result is also forwarded to PermissionUtils after the superclass
        // handler.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserStateChange() {

    }

    @Override
    public boolean setFloatViewShow() {
        return true;
    }

    @Override
    public boolean setFetalFloatShow() {
        return true;
    }

    public void onFloatingMusicClick() {

        // The flag reads as false when it has never been saved.
        SharedPreferences sharedPreferences = getSharedPreferences("needStudyRecord", Context.MODE_PRIVATE);

        boolean needStudyRecord = sharedPreferences.getBoolean("needStudyRecord", false);

        Intent intent = new Intent(this, AudioCourseTerminalActivity.class);
        // MusicPlayerService.musicBean is dereferenced directly, so it must hold the current track
        // when the floating control is tapped.
        intent.putExtra("courseId", String.valueOf(MusicPlayerService.musicBean.getSeriesId()));
        intent.putExtra("id", MusicPlayerService.musicBean.getId());
        intent.putExtra("needStudyRecord", needStudyRecord);
        intent.putExtra("isChanged", true);

        // On the audio list page the course screen is started for a result with request code 100;
        // elsewhere it is a plain start.
        if(Env.isAudioListPage) {
            startActivityForResult(intent, 100);
        }
        else {
            startActivity(intent);
        }
    }

    /**
     * 设置统一字体大小
     */
    @Override
    public Resources getResources() {
        // Each call resets the configuration to its defaults, including font scale 1, through
        // updateConfiguration. System font scaling therefore does not change text size on these
        // screens, and the reset repeats on every resource lookup.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onCommonEvent(CommonEvent commonEvent) {
        switch (commonEvent.getWhat()) {

        }
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogOut() {
    }

}
