/*
 * Presents the entry login screen with three choices: one-tap login, continue without logging in,
 * or another login method. onCreate builds the views, wires the click listener and then asks
 * LoginUtils whether one-tap login can run here. That answer is stored in isAvailable and decides
 * both the main button's label and what a tap on it does. Login choices are reported through
 * track() and SensorsUtils. The activity adds itself to ActivityUtils in onCreate and removes
 * itself in onDestroy.
 */
package com.vallavio.babybook.happybaby.module.login.check;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.ui.ScrollRecyclerView;
import com.vallavio.babybook.happybaby.common.base.widght.ScrollLinearLayoutManager;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.common.utils.statusbar.StatusBarUtil;
import com.vallavio.babybook.happybaby.module.login.check.adapter.ImageAdapter;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;

/**
 * @desc: 一键登录
 */
public class LoginCheckActivity extends BaseFragmentActivity<LoginCheckPresenter> implements LoginCheckContract.View, View.OnClickListener {
    private ScrollRecyclerView mImgRv;
    private TextView mOneKeyLoginTv;
    private TextView mNoLoginTv;
    private TextView mOtherLoginTv;
    private TextView mExpertTv;
    private TextView mCourseTv;
    private TextView mCircleTv;
    private TextView mToolsTv;
    /**
     * Extras of the launching intent, read in initParams and passed on only when the skip path
     * opens stage selection.
     */
    private Bundle bundle;
    /**
     * Result of the environment check in getMobileAvailable. It stays false until that check runs,
     * so the main button would fall back to the account-login path.
     */
    private boolean isAvailable;

    @Override
    protected void setPresenter() {
        presenter = new LoginCheckPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_check_layout);
        // The root view does not fit system windows and the status bar is translucent, so the
        // layout draws underneath it.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏暗色主题
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            // If dark status-bar text cannot be applied, the status bar is made transparent.
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        }
        // initView must run before initListener and getMobileAvailable, since both use the
        // TextViews it looks up and would hit null fields otherwise.
        initView();
        initListener();
        getMobileAvailable();
        ActivityUtils.addActivity(this);
    }

    /**
     * Passes LoginUtils an intent aimed at MobileActivity and keeps its boolean answer. When it is
     * true, the main button reads as one-tap login and the other-login option is shown; when it is
     * false, the main button becomes account login.
     */
    private void getMobileAvailable() {
        Intent intent = new Intent();
        intent.setClass(this, MobileActivity.class);
        isAvailable = LoginUtils.getInstance().checkEnvAvailable(this, intent);
        if (isAvailable) {
            mOtherLoginTv.setVisibility(View.VISIBLE);
            mOneKeyLoginTv.setText("一键登录");
        } else {
            // INVISIBLE rather than GONE, so the hidden option keeps its space and the layout does
            // not shift.
            mOtherLoginTv.setVisibility(View.INVISIBLE);
            mOneKeyLoginTv.setText("账号登录");
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        bundle = getIntent().getExtras();
        // Sets the global launcher flag, which onClick copies into EnvConfig.isLaunchAdClick when
        // it falls back to mobile login.
        Env.isFromAppLauncher = true;
    }

    private void initView() {
        mImgRv = (ScrollRecyclerView) findViewById(R.id.img_rv);
        mImgRv.setAdapter(new ImageAdapter());
        mImgRv.setLayoutManager(new ScrollLinearLayoutManager(this));
        // The adapter reports Integer.MAX_VALUE rows, so scrolling toward the middle (1073741823)
        // leaves room for the list to move far in either direction.
        mImgRv.smoothScrollToPosition(Integer.MAX_VALUE / 2);
        mOneKeyLoginTv = (TextView) findViewById(R.id.onekey_login_tv);
        mNoLoginTv = (TextView) findViewById(R.id.no_login_tv);
        mOtherLoginTv = (TextView) findViewById(R.id.other_login_tv);

        mExpertTv = (TextView) findViewById(R.id.expert_tv);
        mCourseTv = (TextView) findViewById(R.id.course_tv);
        mCircleTv = (TextView) findViewById(R.id.circle_tv);
        mToolsTv = (TextView) findViewById(R.id.tools_tv);

    }


    private void initListener() {
        mOneKeyLoginTv.setOnClickListener(this);
        mNoLoginTv.setOnClickListener(this);
        mOtherLoginTv.setOnClickListener(this);
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onekey_login_tv:
                // With one-tap login available, the tap is tracked and LoginUtils starts the
                // login. Otherwise MobileActivity opens with a new empty Bundle, which hides the
                // field of the same name, so the launch extras are not passed on.
                if (isAvailable) {
                    track("一键登录");
                    LoginUtils.getInstance().onLogin(this);
                }else {
                    Bundle bundle = new Bundle();
                    EnvConfig.isLaunchAdClick = Env.isFromAppLauncher;
                    JumpUtils.startActivity(this, MobileActivity.class,bundle);
                }
                break;
            case R.id.no_login_tv:
                // The skip choice goes both to the one-tap login event and to the general login
                // tracker.
                track("不登录");
                SensorsUtils.onLoginTrack("不登录");
                // If StageManager reports a stage as already set, the user goes straight to the
                // main screen. Otherwise stage selection opens with the launch extras.
                if (StageManager.getInstance().getStageIfSet(false)) {
                    JumpUtils.toMainActivity(this);
                } else {
                    JumpUtils.startActivity(this, StageMainActivity.class, bundle);
                }
                break;
            case R.id.other_login_tv:
                track("其他方式登录");
                JumpUtils.startActivity(this, MobileActivity.class, null);
                break;
        }
    }

    /**
     * Sends a VallaVioOneKeyLogin event whose login type is the tapped button's label.
     */
    private void track(String click) {
        SensorBuilder sensorBuilder = SensorBuilder.getBuilder();
        sensorBuilder.setVallavio_onekey_login_type(click);
        SensorsUtils.track("VallaVioOneKeyLogin", sensorBuilder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            // The presenter is detached before the activity goes away, so it no longer refers to
            // this view.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
