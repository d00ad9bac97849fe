/*
 * Abstract base activity that runs app-level work for the activities extending it. It re-syncs
 * message counts when "msg_push" posts on LiveDataBus, forwards location fixes to EventBus, and
 * shows the home ad dialog, the notification-permission dialog and the update dialog. Update flow:
 * toCheckUpdate asks AppConfigManager, which answers with an UpdateEvent handled in onUpdateEvent.
 * That handler compares versions, then registers DownloadApkFailedBroadcast and opens
 * AppUpdateDialog. Download broadcasts then drive the dialog, and onDestroy unregisters the
 * receiver. Subclasses must implement onSyncMessageCount to show the synced counts.
 */
package com.vallavio.babybook.happybaby.module.common.UI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.LiveDataBus;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.appUpdate.model.PrivacyToken;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateEvent;
import com.vallavio.babybook.happybaby.module.appUpdate.model.UpdateInfoBean;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.AppConfigManager;
import com.vallavio.babybook.happybaby.module.appUpdate.view.AppAdDialog;
import com.vallavio.babybook.happybaby.module.appUpdate.view.AppUpdateDialog;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.float_lib.permission.FloatPermissionManager;
import com.vallavio.babybook.happybaby.module.common.admodule.AdConstant;
import com.vallavio.babybook.happybaby.module.common.admodule.AdvertisementBean;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.NotifyOpenDialog;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.MainPagePresenter;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AppConfigActivity extends BaseFragmentActivity<MainPagePresenter> {

    /**
     * Set in onUpdateEvent. The download receiver ignores every broadcast while this or
     * appUpdateDialog is null.
     */
    private UpdateInfoBean updateInfo;
    /**
     * True from the start broadcast until the success broadcast. A failed broadcast leaves it
     * true, so a later reconnect still calls showUpdate.
     */
    private boolean isDownLoadStart = false;
    private AdvertisementBean advertisementBean;
    /**
     * Created and registered at most once per activity, on the first update that is needed, and
     * unregistered in onDestroy.
     */
    private DownloadApkFailedBroadcast recevierApk;
    private AppUpdateDialog appUpdateDialog;
    private AppAdDialog appAdDialog;
    private NotifyOpenDialog mNotifyOpenDialog;

    /**
     * Returns null until onUpdateEvent has had to show an update.
     */
    public AppUpdateDialog getAppUpdateDialog() {
        return appUpdateDialog;
    }

    /**
     * The answer comes back as an UpdateEvent carrying this fromType. In MainActivity, events with
     * fromType 2 are dropped.
     */
    public void toCheckUpdate(int fromType) {
        AppConfigManager.getInstance().getUpdateInfo(fromType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to this activity's lifecycle, so it stops when the activity is destroyed. The
        // pushed text is only logged; any value triggers a fresh sync.
        LiveDataBus.getInstance().with("msg_push", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                Log.d("AppConfig", "onChanged: msg=" + msg);

                AppConfigActivity.this.syncMessage();
            }
        });
    }

    public void syncMessage() {
        AppConfigManager.getInstance().syncMessageState(new HttpCallBack<MessageStateBean>() {
            @Override
            public void onSuccess(MessageStateBean messageStateBean) {
                Log.d("AppConfig", "onSuccess: bean=" + messageStateBean.toString());

                AppConfigActivity.this.onSyncMessageCount(messageStateBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Only 403 gets a reply: a newly built MessageStateBean with its default values is
                // passed on. Any other failure leaves the shown counts unchanged.
                if (errorCode == 403) {
                    MessageStateBean pushStateBean = new MessageStateBean();
                    AppConfigActivity.this.onSyncMessageCount(pushStateBean);
                }
            }
        });
    }

    public abstract void onSyncMessageCount(MessageStateBean messageStateBean);

    /**
     * 获取定位
     */
    public void toStartLocation() {
        // The activity is passed as a WeakReference so the location manager does not keep it
        // alive. Fixes arrive in locationListener.
        StartLocationManager.getInstance().startGetLocation(new WeakReference<>(this), locationListener);
    }

    /**
     * 获取当前城市信息
     */
    protected void getCityInfo(int from) {
        // Returns nothing here. from is only passed on to AppConfigManager.
        AppConfigManager.getInstance().getCityInfoList(from);
    }


    /**
     * The overlay-permission request happens only while music is playing. The system notification
     * check runs every time.
     */
    protected void initOtherOptions() {
        StageHelper.initStageInfo(this);
        SensorsUtils.trackInstallation(this);

        if (MusicPlayManager.getInstance().isPlayingMusic()) {
            getFloatPermission();
        }
        toCheckSystemNotify();
    }

    /**
     * The music float draws over other apps: asks for that permission while music plays.
     */
    private void getFloatPermission() {
        FloatPermissionManager.getInstance().applyFloatWindow(this);
    }

    /**
     * 获取广告信息
     */
    protected void getAd() {
        // Requests the "首页-浮窗" (home float) ad with argument 0. A null result or any failure shows
        // nothing.
        AdApiModel.getInstance().getAdvertisement("首页-浮窗", 0,
                new HttpCallBack<AdvertisementBean>() {
                    @Override
                    public void onSuccess(AdvertisementBean bean) {
                        if (bean == null) {
                            return;
                        }
                        advertisementBean = bean;
                        // Stores the current time in milliseconds under key_today_ad before the
                        // dialog opens.
                        MmkvManger.getDefaultMmkv().encode("key_today_ad", System.currentTimeMillis());
                        adDialog();
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {

                    }


                });
    }

    /**
     * Drops null fixes and posts the others through EventBusUtils. onDestroy sets this field to
     * null.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            EventBusUtils.sendLocationResultEvent(bdLocation);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    /**
     * 显示广告弹窗
     */
    private void adDialog() {
        // One dialog is reused across calls. Each call reloads the image from advertisementBean
        // before showing it.
        if (appAdDialog == null) {
            appAdDialog = new AppAdDialog(this);
        }
        appAdDialog.setAdImage(advertisementBean);
        appAdDialog.show();
        AdConstant.isAppAdDialog = true;
    }

    /**
     * 增加弹窗显示次数
     */
    protected void showAdDialog() {
        // Calls vcUri only while the ad dialog exists and is on screen. Otherwise it does nothing.
        if (appAdDialog == null) {
            return;
        }
        if (!appAdDialog.isShowing()) {
            return;
        }
        appAdDialog.vcUri();
    }


    /**
     * Reports the resume to Mofang. With a push id already known, the stage is uploaded once,
     * guarded by Env.isPost. Without one, the push SDK is initialized.
     */
    protected void initOnResumeOptions() {
        Mofang.onResume(this);
        int lastVersionCode = Env.versionCode;
        String pushId = Env.pushId;
        boolean isPostStageToService = Env.isPost;
        //初始化推送服务
        if (pushId != null) {
            //有pushId 直接提交服务器
            if (!isPostStageToService) {
                IndexUtils.upLoadStageToService();
            }
        } else {
            PushManager.getInstance().initialize(this);
        }
    }

    private void toCheckSystemNotify() {
        // Returns at once if notifications are allowed. The dialog is created lazily and shown
        // through showByOnlyOne.
        if (AppUtils.isHasSystemNotifyPermission()) {
            return;
        }
        if (mNotifyOpenDialog == null) {
            mNotifyOpenDialog = new NotifyOpenDialog(this);
        }
        mNotifyOpenDialog.showByOnlyOne();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        // Events with fromType 2 are dropped in MainActivity. what 2 carries version info to
        // compare, and what 3 means no update.
        if (event.getFromType() == 2 && this instanceof MainActivity) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                updateInfo = event.getArg3();
                if (updateInfo == null) {
                    return;
                }
                // The "already latest" toast shows only outside MainActivity, in both the what 2
                // and what 3 paths.
                if (!isNeedUpdate(updateInfo)) {
                    if (!(this instanceof MainActivity)) {
                        ToastUtils.showShort("当前已是最新版本");
                    }
                    return;
                }
                // The receiver is registered before the dialog starts the download, so the start
                // broadcast is not missed.
                registerBroadCast();
                if (appUpdateDialog == null) {
                    appUpdateDialog = new AppUpdateDialog(this);
                }
                appUpdateDialog.toUpdateApk(updateInfo);
                break;
            case 3:
                if (!(this instanceof MainActivity)) {
                    ToastUtils.showShort("当前已是最新版本");
                }
                break;
        }
    }


    /**
     * 判断是否需要更新
     *
     * @return
     */
    private boolean isNeedUpdate(UpdateInfoBean appVersionBean) {
        // Compares against the installed version part by part as integers, not as strings. With
        // 5.3.18 installed, "5.3.9" gives 9 > 18 false, so no update. "5.4.0" gives minor 4 > 3,
        // so an update. A version with more than three parts counts as newer at once. Otherwise at
        // least three parts are expected, each parsable by Integer.parseInt.
        if (appVersionBean == null) {
            return false;
        }
        String loadVersion = appVersionBean.getVersion();
        String currentVersion = Env.versionName;
        // split takes a regex, so the dot is escaped. "5.3.18" gives ["5", "3", "18"].
        String[] loadVersions = loadVersion.split("\\.");
        String[] currentVersions = currentVersion.split("\\.");
        if (loadVersions.length > currentVersions.length) {
            return true;
        }
        // 高位不同时由高位决定，不再比较低位
        if (Integer.parseInt(loadVersions[0]) != Integer.parseInt(currentVersions[0])) {
            return Integer.parseInt(loadVersions[0]) > Integer.parseInt(currentVersions[0]);
        }
        if (Integer.parseInt(loadVersions[1]) != Integer.parseInt(currentVersions[1])) {
            return Integer.parseInt(loadVersions[1]) > Integer.parseInt(currentVersions[1]);
        }
        // Equal versions fall through to false: 5.3.18 against 5.3.18 returns false.
        if (Integer.parseInt(loadVersions[2]) > Integer.parseInt(currentVersions[2])) {
            return true;
        }
        return false;
    }

    /**
     * Turns download broadcasts into AppUpdateDialog states. progress is read before the switch
     * and is 0 when the extra is absent. Empty or null actions are ignored.
     */
    private class DownloadApkFailedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            int progress = intent.getIntExtra("progress", 0);
            if (action == null || TextUtils.isEmpty(action)) {
                return;
            }
            if (updateInfo == null || appUpdateDialog == null) {
                return;
            }
            switch (action) {
                case "android.down.start.action":
                    isDownLoadStart = true;
                    appUpdateDialog.showStartUpdateView();
                    break;
                case "android.down.failed.action":
                    appUpdateDialog.showLoadFailedView();
                    break;
                case "android.down.progress.action":
                    appUpdateDialog.updateProgress(progress);
                    break;
                case "android.down.success.action":
                    isDownLoadStart = false;
                    // The downloaded file's path comes from the "filePath" extra and is handed to
                    // the dialog.
                    String filePath = intent.getStringExtra("filePath");
                    appUpdateDialog.downloadSuccess(filePath);
                    break;

                // Reacts only after a download has started and only when the network is available
                // again. It then shows the update view again.
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    if (!isDownLoadStart) {
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable(AppConfigActivity.this)) {
                        return;
                    }
                    if (appUpdateDialog != null && updateInfo != null) {
                        appUpdateDialog.showUpdate();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver only if it was registered, because unregistering one that never
        // was throws.
        super.onDestroy();
        if (recevierApk != null) {
            unregisterReceiver(recevierApk);
        }
        if (mNotifyOpenDialog != null) {
            mNotifyOpenDialog.cancel();
            mNotifyOpenDialog = null;
        }

        if (locationListener != null) {
            locationListener = null;
        }
    }

    private void registerBroadCast() {
        // Registers once: later updates reuse the same receiver.
        if (recevierApk != null) {
            return;
        }
        recevierApk = new DownloadApkFailedBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.down.start.action");
        intentFilter.addAction("android.down.failed.action");
        intentFilter.addAction("android.down.success.action");
        intentFilter.addAction("android.down.progress.action");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From Android 13 on not exported, so other apps cannot send to it. System broadcasts such
        // as connectivity changes still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(recevierApk, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(recevierApk, intentFilter);
        }
    }

    /**
     * 获取隐私 token
     */
    public void getPrivacyToken() {
        // Saves a non-null token under key_private_token. A null token or any failure leaves the
        // stored value as it was.
        AppConfigManager.getInstance().getPrivacyToken(new HttpCallBack<PrivacyToken>() {
            @Override
            public void onSuccess(PrivacyToken privacyToken) {
                if (privacyToken == null || privacyToken.getToken() == null) {
                    return;
                }
                MmkvManger.getDefaultMmkv().encode("key_private_token", privacyToken.getToken());
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

}
