package com.vallavio.babybook.common.utils;

import android.util.Log;

/**
 * Debug log helper: one default tag for the one-argument calls, the caller's tag otherwise.
 */
public class LogUtils {
    private static final String TAG = "babybook";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Tagged with the simple class name of the calling object.
     */
    public static void d(Object caller, String msg) {
        Log.d(caller.getClass().getSimpleName(), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Tagged with the simple class name of the calling object; title and message joined.
     */
    public static void i(Object caller, String title, String msg) {
        Log.i(caller.getClass().getSimpleName(), title + " " + msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
