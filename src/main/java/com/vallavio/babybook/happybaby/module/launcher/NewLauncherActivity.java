/*
 * Splash screen activity. When the task is only being brought back to the front, it forwards
 * straight to the main screen. Otherwise it shows its layout and asks the presenter to show its
 * dialog. Once initUserAcceptProtocol is called back, app-wide setup runs and a cached launcher ad
 * is read from MMKV and shown with a countdown. The presenter then parses ad data, and deep-link
 * parameters are stored for later. The single timer field is created in onCount and cancelled in
 * onDestroy, and its finish only enters the home screen if the activity is not already finishing.
 */
package com.vallavio.babybook.happybaby.module.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.InitUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.utils.GetExpertChannelUtils;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.admodule.AdvertisementBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NewLauncherActivity extends BaseFragmentActivity<NewLauncherPresenter> implements NewLauncherContract.View {
    @BindView(R.id.noAdImg)
    ImageView noAdImg;
    @BindView(R.id.adImg)
    ImageView adImg;
    @BindView(R.id.adJump)
    TextView adJump;
    @BindView(R.id.tvPreload)
    TextView tvPreload;
    @BindView(R.id.tvAd)
    ImageView tvAd;
    @BindView(R.id.adLauncherImg)
    ImageView adLauncherImg;
    @BindView(R.id.clLauncher)
    ConstraintLayout clLauncher;

    private CountDownTimer timer;
    /**
     * Countdown length in milliseconds: 1500 when no cached ad exists and 3000 when an ad is
     * shown. It must be set before onCount reads it.
     */
    private long millisInFuture;
    private Gson mGson = new Gson();
    /**
     * Static handle to the latest instance, held weakly so that keeping it does not keep a
     * finished activity in memory.
     */
    public static WeakReference<NewLauncherActivity> instance;

    @Override
    protected void setPresenter() {
        presenter = new NewLauncherPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the reference already points here while base-class
        // creation runs.
        instance = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
        // Launched again while the app task already exists: go straight to the main screen
        if (((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            Log.d("deeplink","onCreate: ");
            // Link parameters from this intent are still read and stored before leaving, so a link
            // that reopened the app is not lost.
            getUmLinkParams();
            JumpUtils.toMainActivity(this);
            finish();
            return;
        }
        initTransStatusBar();

        setContentView(R.layout.new_launcher_layout);
        // No ad or timer starts here; both begin only when initUserAcceptProtocol is called back.
        presenter.showDialog();
        Env.isFromAppLauncher = true;
        Env.isFirstIn = AppUtils.isFirstIn(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }

        // Cancelling stops onFinish from opening the home screen after this activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppManager.getInstance().isUserAcceptProtocol(this)) {
        }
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
    public void initUserAcceptProtocol() {
        // The isInited flag keeps the application config from being initialised a second time.
        if (!BabyBookApplication.isInited) {
            Log.d("xyc", "initUserAcceptProtocol: ");
            BabyBookApplication.mContext.initConfig();
        }
        InitUtils.init(this);
        GetExpertChannelUtils.getExpertChannelJson(this, null);
        StageManager.getInstance().syncStageInfo(this);
        // The cached ad is shown first; parseAD runs afterwards with the same Gson instance.
        loadLocalData();
        presenter.parseAD(mGson);
        getUmLinkParams();
    }

    /**
     * Reads the cached ad JSON stored under key_launcher_ad. An empty string or a null parse
     * result shows the static image and starts a 1.5 s countdown that does not update the skip
     * label. Otherwise the ad layout is shown, a 3 s countdown with skip text starts, and the
     * non-empty tracking URIs are requested.
     */
    private void loadLocalData() {
        String json = MmkvManger.getLauncherAdMmkv().decodeString("key_launcher_ad");
        if (StringUtils.isEmpty(json)) {
            noAdImg.setVisibility(View.VISIBLE);
            clLauncher.setVisibility(View.GONE);
            millisInFuture = 1500;
            onCount(false);
            return;
        }

        AdvertisementBean data = mGson.fromJson(json, new TypeToken<AdvertisementBean>() {
        }.getType());

        if (data == null) {
            noAdImg.setVisibility(View.VISIBLE);
            clLauncher.setVisibility(View.GONE);
            millisInFuture = 1500;
            onCount(false);
            return;
        }
        millisInFuture = 3000;
        noAdImg.setVisibility(View.GONE);
        clLauncher.setVisibility(View.VISIBLE);
        String url = data.getMedia();
        // A media URL ending in ".gif" shows the preload label.
        tvPreload.setVisibility(url.endsWith(".gif") ? View.VISIBLE : View.GONE);
        // A fromType of 1 shows the ad marker image; any other value hides it.
        tvAd.setVisibility(1 == data.getFromType() ? View.VISIBLE : View.GONE);
        Glide.with(BabyBookApplication.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int picWidth = resource.getWidth();
                int screenWidth = DisplayUtils.getScreenWidth(BabyBookApplication.getContext());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) adImg.getLayoutParams();
                // Width is capped at the screen width: a 1200 px image on a 1080 px screen gets
                // 1080, while a 720 px image keeps 720.
                layoutParams.width = picWidth > screenWidth ? screenWidth : picWidth;
                adImg.setLayoutParams(layoutParams);

                Glide.with(BabyBookApplication.getContext()).load(resource).into(adImg);
            }
        });
        // The countdown starts right away and does not wait for the image to load.
        onCount(true);

        if (!TextUtils.isEmpty(data.getVcUri())) {
            AdApiModel.getInstance().getVcOrCcUrl(data.getVcUri());
        }
        // The value "none" is skipped the same way as an empty URI.
        if (!TextUtils.isEmpty(data.getVc3dUri()) &&
                !"none".equals(data.getVc3dUri())) {
            AdApiModel.getInstance().getVcOrCcUrl(data.getVc3dUri());
        }

        // Clicking the ad sets the launch-click flag, dispatches the ad's protocol and finishes.
        // The running timer then sees isFinishing and does not also enter home.
        adImg.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(data.getCc3dUri()) &&
                    !"none".equals(data.getCc3dUri())) {
                AdApiModel.getInstance().getVcOrCcUrl(data.getCc3dUri());
            }
            EnvConfig.isLaunchAdClick = true;
            URIUtils.dispatch(this,data.getProtocol());
            finish();
        });
        adJump.setOnClickListener(view -> {
            com.vallavio.babybook.common.utils.JumpUtils.enterHome(NewLauncherActivity.this);
        });
    }

    /**
     * Starts a countdown of millisInFuture ms that ticks every 500 ms and stores it in timer.
     * isJump only decides whether each tick rewrites the skip label.
     */
    public void onCount(boolean isJump) {
        timer = new CountDownTimer(millisInFuture, 500) {
            @Override
            public void onTick(long millis) {
                // The label shows whole seconds left plus one: 2500 ms left gives 2500 / 1000 = 2
                // by integer division, plus one, so 3.
                if (isJump)
                    adJump.setText(" 跳过 " + String.valueOf(Math.round(millis / 1000) + 1));
            }

            @Override
            public void onFinish() {
                // The home jump is skipped when the activity is already finishing, such as after
                // an ad click.
                if (NewLauncherActivity.this != null && !NewLauncherActivity.this.isFinishing()) {
                    com.vallavio.babybook.common.utils.JumpUtils.enterHome(NewLauncherActivity.this);
                }
            }
        }.start();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded so the presenter can handle the permission requests it made.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Runs link parsing on the thread pool, using this activity's launch URI.
     */
    private void getUmLinkParams() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MobclickLink.handleUMLinkURI(NewLauncherActivity.this, getIntent().getData(), new UMLinkListener() {
                    @Override
                    public void onLink(String path, HashMap<String, String> params) {
                        String protocol = params.get("protocol");
                        Log.d("deeplink", "onLink2: protocol=" + protocol);
                        // A link without a protocol parameter clears the whole link store, so an
                        // older stored protocol is not left behind.
                        if (protocol == null) {
                            MmkvManger.getUmLinkMmkv().clear();
                            return;
                        }
                        // Stored so the protocol can be read later from the link store; the
                        // install and error callbacks below only log.
                        MmkvManger.getUmLinkMmkv().encode("um_link_params",protocol);
                    }

                    @Override
                    public void onInstall(HashMap<String, String> params, Uri uri) {
                        String protocol = params.get("protocol");
                        Log.d("deeplink", "onInstall2: protocol=" + protocol);

                    }

                    @Override
                    public void onError(String s) {
                        Log.d("deeplink", "onError2: s=" + s);
                    }
                });

            }
        });

    }
}
