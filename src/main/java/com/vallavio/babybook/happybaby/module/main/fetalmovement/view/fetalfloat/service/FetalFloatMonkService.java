/*
 * A started service that owns the fetal-movement float window for its lifetime. In onCreate it
 * registers itself as the controller's callback, registers a FetalHomeWatcherReceiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS, and then creates the window. onDestroy removes the window and
 * unregisters the receiver. Every FetalFloatCallBack method forwards to the static
 * FetalFloatWindowManager, passing this service where the manager takes a context.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatCallBack;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatWindowManager;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.receiver.FetalHomeWatcherReceiver;

public class FetalFloatMonkService extends Service implements FetalFloatCallBack {

    /**
     * Held so that onDestroy can unregister the same instance that onCreate registered.
     */
    private FetalHomeWatcherReceiver mHomeKeyReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        //注册广播
        FetalFloatActionController.getInstance().registerCallLittleMonk(this);
        mHomeKeyReceiver = new FetalHomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered at runtime, so Home and recent-apps presses are only observed while this
        // service exists.
        registerReceiver(mHomeKeyReceiver, homeFilter);
        //初始化控件实例
        initWindowData();
    }


    private void initWindowData() {
        FetalFloatWindowManager.createFloatWindow(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FetalFloatWindowManager.removeFloatWindowManager();
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void guideUser(int step) {
        // The step argument is ignored, so every call refreshes the red dot and dialog the same
        // way.
        FetalFloatWindowManager.updataRedAndDialog(this);
    }

    @Override
    public void hide() {
        FetalFloatWindowManager.hide();
    }

    @Override
    public boolean isShow() {
        return FetalFloatWindowManager.isShow();
    }

    @Override
    public void show() {
        FetalFloatWindowManager.show();
    }


    @Override
    public void addObtainNumer() {
        FetalFloatWindowManager.addObtainNumer(this);
        // 刷新悬浮窗红点与提示
        guideUser(4);
    }

    @Override
    public void setObtainNumber(int number) {
        FetalFloatWindowManager.setObtainNumber(this, number);
    }

    @Override
    public void updateProgress(String progressMinute, int progressValue) {
        // Progress text and value go straight to the manager; unlike the count methods, no context
        // is passed.
        FetalFloatWindowManager.updateProgress(progressMinute, progressValue);
    }
}
