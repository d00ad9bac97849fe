// Stand-in for the maker's analytics SDK class com.imofan.android.basic.Mofang, written from its callers; analytics is not rebuilt, every call runs and sends nothing.
package com.imofan.android.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * Page and event counts, push statistics and crash collection are dropped. The device id is one
 * random id kept for the install; channel and app key are read from the application's meta-data
 * "mofang.channel" and "mofang.appkey" ("" when absent).
 */
public class Mofang {

    /** True once init(Context) has run. */
    public static boolean init = false;

    public static void init(Context context) {
        init = true;
    }

    public static void onResume(Context context) {
    }

    public static void onResume(Context context, String pageName) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onExtEvent(Context context, int id, String category, String label, int duration,
                                  String[] props, String prop0, String prop1) {
    }

    public static void onNotificationReceive(Context context, String pushId) {
    }

    public static void onNotificationClick(Context context, String pushId) {
    }

    public static void sendDataInBackground(Context context, boolean background) {
    }

    public static void enableCrashCollector(Context context) {
    }

    public static String getChannel(Context context) {
        return metaData(context, "mofang.channel");
    }

    public static String getAppKey(Context context) {
        return metaData(context, "mofang.appkey");
    }

    public static synchronized String getDevId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mofang", Context.MODE_PRIVATE);
        String id = prefs.getString("dev_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("dev_id", id).apply();
        }
        return id;
    }

    private static String metaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
