/*
 * Caches display, device and version data in public static fields of three nested holders, so the
 * rest of the app can read them without a Context. initNeedPermission fills all three in turn;
 * until it runs, every field keeps its Java default of zero or null. The display holder reads the
 * status bar height through AppUtils, and the device holder passes the Android ID to
 * PrivacyCollection as soon as it is read.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.Surface;
import android.view.WindowManager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.main.utils.PrivacyCollection;

/**
 * <pre>
 *     desc   : 展示相关数据初始化和获取
 * </pre>
 */

public class AppEnvUtils {
    public static void initNeedPermission(Context context) {
        DisplayMetrics.init(context);
        DeviceInfo.init(context);
        VersionInfo.init(context);
    }

    public static class DisplayMetrics {
        public static int screenWidth;
        public static int screenHeight;
        public static float density;//屏幕密度
        public static int statusBarHeight;//状态栏高度

        public static void init(Context context) {
            int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();

            android.util.DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Any rotation other than ROTATION_0, including 180, swaps the two values, so both
            // sizes are measured as if at rotation 0; e.g. 2340x1080 pixels at ROTATION_90 gives
            // screenWidth 1080 and screenHeight 2340.
            screenWidth = (rotation == Surface.ROTATION_0 ? displayMetrics.widthPixels : displayMetrics.heightPixels);
            screenHeight = (rotation == Surface.ROTATION_0 ? displayMetrics.heightPixels : displayMetrics.widthPixels);
            density = displayMetrics.density;
            // Becomes 0 when AppUtils.getStatusBarHeight cannot resolve the internal dimension.
            statusBarHeight = AppUtils.getStatusBarHeight(context);
        }
    }

    public static class DeviceInfo {

        public static String android_id;

        public static void init(Context ctx) {
            android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The value is recorded through PrivacyCollection on every init call, not just the
            // first.
            PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_ANDROID_ID, android_id);
        }
    }


    public static class VersionInfo {
        /**
         * 包名
         */
        public static String packageName;
        public static String versionName;
        public static int versionCode;
        /**
         * 安装渠道
         */
        public static String installChannel;

        /**
         * 网络环境
         */
        public static int httpEnv;

        public static void init(Context context) {
            packageName = context.getPackageName();
            // Version code and name are fixed literals, not read from the package manager, so they
            // change only when these lines change.
            versionCode = 5398;
            versionName = "5.3.18";
            installChannel = Mofang.getChannel(context);
            // Takes whatever environment the AppManager singleton reports at the moment of this
            // call; a later switch is not reflected until init runs again.
            httpEnv = AppManager.getInstance().getCurrentHttpEnv();
        }
    }
}
