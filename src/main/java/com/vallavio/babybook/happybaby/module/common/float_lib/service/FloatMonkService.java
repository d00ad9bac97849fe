/*
 * Runs the floating window as an Android service that registers itself with the
 * FloatActionController singleton as its FloatCallBack, so callback calls made through the
 * controller reach this service. Each callback method forwards to a static FloatWindowManager
 * method and passes the service as the context where one is needed. onCreate registers the
 * callback and a close-system-dialogs receiver, creates the window and only then sets the icon.
 * onDestroy removes the window and unregisters that receiver.
 */
package com.vallavio.babybook.happybaby.module.common.float_lib.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatCallBack;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatWindowManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.receiver.HomeWatcherReceiver;

public class FloatMonkService extends Service implements FloatCallBack {
    /**
     * Created and registered in onCreate and kept so that onDestroy can unregister the same
     * instance.
     */
    private HomeWatcherReceiver mHomeKeyReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        FloatActionController.getInstance().registerCallLittleMonk(this);
        mHomeKeyReceiver = new HomeWatcherReceiver();
        //注册广播,监听关闭系统对话框(Home键)
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
        initWindowData();
        FloatWindowManager.setIconImg();
    }

    private void initWindowData() {
        FloatWindowManager.createFloatWindow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowManager.removeFloatWindowManager();
        // The guard skips unregistering when the receiver was never assigned.
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }


    @Override
    public void guideUser(int state) {
        // The state argument is not used, so every call runs the same update.
        FloatWindowManager.updataRedAndDialog(FloatMonkService.this);
    }

    @Override
    public void hide() {
        FloatWindowManager.hide();
    }

    @Override
    public void show() {
        FloatWindowManager.show();
    }

    @Override
    public void addObtainNumer() {
        FloatWindowManager.addObtainNumer(FloatMonkService.this);
        // Runs the guide update after the count increases; the 4 has no effect because guideUser
        // ignores its argument.
        guideUser(4);
    }

    @Override
    public void setObtainNumber(int number) {
        FloatWindowManager.setObtainNumber(FloatMonkService.this, number);
    }

    @Override
    public boolean isBarShow() {
        return FloatWindowManager.isShowBar();
    }

    @Override
    public void closeExtraView() {
        FloatWindowManager.closeExtraView();
    }

    @Override
    public void openExtraView() {
        FloatWindowManager.openExtraView();
    }

    @Override
    public boolean isExtraVewOpen() {
        return FloatWindowManager.isExtraVewOpen();
    }

    @Override
    public void setIconImg() {
        FloatWindowManager.setIconImg();
    }

    @Override
    public void updateProgress() {
        FloatWindowManager.updateProgress();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so the service runs only when started.
        return null;
    }
}
