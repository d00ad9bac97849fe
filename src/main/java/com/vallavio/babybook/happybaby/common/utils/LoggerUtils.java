package com.vallavio.babybook.happybaby.common.utils;

import android.util.Log;

/**
 * Debug log of the new front.
 */
public class LoggerUtils {

    private static final String TAG = "babybook";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String title, String message) {
        Log.e(TAG, title + message);
    }
}
