package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name and key; the type of the default value picks the typed getter.
 */
public class PreferencesUtils {

    private static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getPreference(Context context, String name, String key, String defValue) {
        return sp(context, name).getString(key, defValue);
    }

    public static boolean getPreference(Context context, String name, String key, boolean defValue) {
        return sp(context, name).getBoolean(key, defValue);
    }

    public static int getPreference(Context context, String name, String key, int defValue) {
        return sp(context, name).getInt(key, defValue);
    }

    public static long getPreference(Context context, String name, String key, long defValue) {
        return sp(context, name).getLong(key, defValue);
    }

    public static float getPreference(Context context, String name, String key, float defValue) {
        return sp(context, name).getFloat(key, defValue);
    }

    public static void setPreferences(Context context, String name, String key, String value) {
        sp(context, name).edit().putString(key, value).apply();
    }

    public static void setPreferences(Context context, String name, String key, boolean value) {
        sp(context, name).edit().putBoolean(key, value).apply();
    }

    public static void setPreferences(Context context, String name, String key, int value) {
        sp(context, name).edit().putInt(key, value).apply();
    }

    public static void setPreferences(Context context, String name, String key, long value) {
        sp(context, name).edit().putLong(key, value).apply();
    }

    public static void setPreferences(Context context, String name, String key, float value) {
        sp(context, name).edit().putFloat(key, value).apply();
    }

    public static void removePreferences(Context context, String name, String key) {
        sp(context, name).edit().remove(key).apply();
    }

    public static void clearPreference(Context context, String name) {
        sp(context, name).edit().clear().apply();
    }
}
