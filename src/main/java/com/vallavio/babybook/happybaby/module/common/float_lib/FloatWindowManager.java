package com.vallavio.babybook.happybaby.module.common.float_lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.happybaby.module.common.float_lib.view.FloatLayout;

/**
 * Holds the one music float window that FloatMonkService puts on the screen.
 */
public class FloatWindowManager {
    private static FloatLayout mFloatLayout;
    private static int mObtainNumber;

    public static void createFloatWindow(Context context) {
        if (mFloatLayout != null) return;
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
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
        mFloatLayout = new FloatLayout(context.getApplicationContext());
        mFloatLayout.setParams(params);
        params.y = metrics.heightPixels / 2;
        windowManager.addView(mFloatLayout, params);
    }

    public static void removeFloatWindowManager() {
        if (mFloatLayout == null) return;
        mFloatLayout.destory();
        mFloatLayout = null;
        mObtainNumber = 0;
    }

    public static void updataRedAndDialog(Context context) {
        if (mFloatLayout != null) {
            mFloatLayout.setDragFlagViewText(mObtainNumber);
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

    public static boolean isShowBar() {
        return mFloatLayout != null && mFloatLayout.getVisibility() == View.VISIBLE;
    }

    public static void addObtainNumer(Context context) {
        mObtainNumber++;
    }

    public static void setObtainNumber(Context context, int number) {
        mObtainNumber = number;
    }

    public static void closeExtraView() {
        if (mFloatLayout != null) {
            mFloatLayout.closeControlView();
        }
    }

    public static void openExtraView() {
        if (mFloatLayout != null) {
            mFloatLayout.openControlView();
        }
    }

    public static boolean isExtraVewOpen() {
        return mFloatLayout != null && mFloatLayout.isExtraVewOpen();
    }

    public static void setIconImg() {
        if (mFloatLayout != null) {
            mFloatLayout.setCoverImg();
        }
    }

    public static void updateProgress() {
        if (mFloatLayout != null) {
            mFloatLayout.updateProgress();
        }
    }
}
