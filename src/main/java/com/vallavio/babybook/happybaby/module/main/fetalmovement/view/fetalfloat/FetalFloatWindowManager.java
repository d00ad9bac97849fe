package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.view.FetalFloatLayout;

/**
 * Holds the one fetal-movement float window that FetalFloatMonkService puts on the screen.
 */
public class FetalFloatWindowManager {
    private static FetalFloatLayout mFloatLayout;
    private static WindowManager mWindowManager;
    private static int mObtainNumber;

    public static void createFloatWindow(Context context) {
        if (mFloatLayout != null) return;
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // setParams reads x and y as the screen size
        params.x = metrics.widthPixels;
        params.y = metrics.heightPixels;
        mFloatLayout = new FetalFloatLayout(context.getApplicationContext());
        mFloatLayout.setParams(params);
        // starts at the right edge, half way down
        params.y = metrics.heightPixels / 2;
        mWindowManager.addView(mFloatLayout, params);
    }

    public static void removeFloatWindowManager() {
        if (mFloatLayout == null) return;
        mFloatLayout.destory();
        mFloatLayout = null;
        mObtainNumber = 0;
    }

    public static void updataRedAndDialog(Context context) {
        if (mFloatLayout != null) {
            mFloatLayout.setOverProgress();
        }
    }

    public static void hide() {
        if (mFloatLayout != null) {
            mFloatLayout.hide();
        }
    }

    public static void show() {
        if (mFloatLayout != null) {
            mFloatLayout.show();
        }
    }

    public static boolean isShow() {
        return mFloatLayout != null && mFloatLayout.getVisibility() == View.VISIBLE;
    }

    public static void addObtainNumer(Context context) {
        mObtainNumber++;
    }

    public static void setObtainNumber(Context context, int number) {
        mObtainNumber = number;
    }

    public static void updateProgress(String progressMinute, int progressValue) {
        if (mFloatLayout != null) {
            mFloatLayout.updateProgress(progressMinute, progressValue);
        }
    }
}
