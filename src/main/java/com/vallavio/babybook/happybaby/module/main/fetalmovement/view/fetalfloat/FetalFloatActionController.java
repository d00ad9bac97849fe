/*
 * A process-wide singleton that starts and stops FetalFloatMonkService and passes floating-window
 * commands to one registered FetalFloatCallBack. Each relay method returns quietly when no
 * callback is registered, and isShow returns false in that case, so callers may call them before
 * the window side registers. The isStartService flag only records start and stop requests made
 * through this class.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat;

import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.service.FetalFloatMonkService;

/**
 * 胎动浮窗 通信
 */
public class FetalFloatActionController {

    //判断浮窗服务是否启动
    private boolean isStartService = false;


    private FetalFloatActionController() {

    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class LittleMonkProviderHolder {
        private static final FetalFloatActionController sInstance =
                new FetalFloatActionController();
    }

    public static FetalFloatActionController getInstance() {
        return FetalFloatActionController.LittleMonkProviderHolder.sInstance;
    }

    public boolean isStartService() {
        return isStartService;
    }



    public void startMonkServer(Context context) {
        // When the app is not in the foreground, nothing starts and isStartService keeps its
        // previous value.
        if (AppUtils.isAppForeground()) {
            isStartService = true;
            Intent intent = new Intent(context, FetalFloatMonkService.class);
            context.startService(intent);
        }
    }

    public void stopMonkServer(Context context) {
        // The flag is cleared before stopService, even if the service was never started.
        isStartService = false;
        Intent intent = new Intent(context, FetalFloatMonkService.class);
        context.stopService(intent);
    }


    private FetalFloatCallBack mFloatCallBack;

    /**
     * 绑定回调接口
     */
    public void registerCallLittleMonk(FetalFloatCallBack callBack) {
        // This replaces any earlier callback, so only one receiver is driven at a time, and
        // passing null turns every relay into a no-op.
        mFloatCallBack = callBack;
    }

    /**
     * 指引气泡
     */
    public void callGuide(int type) {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.guideUser(type);
    }


    /**
     * 显示
     */
    public void show() {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.show();
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.hide();
    }

    /**
     * 当前获得胎动数+1
     */
    public void addObtainNumer() {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.addObtainNumer();
    }

    /**
     * 当前获得胎动数
     */
    public void setObtainNumber(int number) {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.setObtainNumber(number);
    }

    /**
     *  更新进度条
     */
    public void updateProgress(String text, int number) {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.updateProgress(text,number);
    }

    public boolean isShow() {
        if (mFloatCallBack == null) {
            return false;
        }
        // Visibility comes from the callback, not from isStartService.
        return mFloatCallBack.isShow();
    }

}
