package com.vallavio.babybook.happybaby.module.common.float_lib;

import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.module.common.float_lib.service.FloatMonkService;

/**
 * 音乐浮窗 通信: starts and stops FloatMonkService and hands every call on to the callback that
 * the service registers.
 */
public class FloatActionController {

    private boolean isStartService = false;

    private FloatCallBack mFloatCallBack;

    private FloatActionController() {
    }

    private static class LittleMonkProviderHolder {
        private static final FloatActionController sInstance = new FloatActionController();
    }

    public static FloatActionController getInstance() {
        return LittleMonkProviderHolder.sInstance;
    }

    public boolean isStartService() {
        return isStartService;
    }

    public void startMonkServer(Context context) {
        if (AppUtils.isAppForeground()) {
            isStartService = true;
            context.startService(new Intent(context, FloatMonkService.class));
        }
    }

    public void stopMonkServer(Context context) {
        isStartService = false;
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    public void registerCallLittleMonk(FloatCallBack callBack) {
        mFloatCallBack = callBack;
    }

    public void show() {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.show();
    }

    public void hide() {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.hide();
    }

    public void setObtainNumber(int number) {
        if (mFloatCallBack == null) {
            return;
        }
        mFloatCallBack.setObtainNumber(number);
    }

    public boolean isShow() {
        if (mFloatCallBack == null) {
            return false;
        }
        return mFloatCallBack.isBarShow();
    }
}
