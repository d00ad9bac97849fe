package com.vallavio.babybook.happybaby.module.common.float_lib.util;

import android.provider.Settings;

import com.vallavio.babybook.BabyBookApplication;

/**
 * The device's id, the same on every call (the system's ANDROID_ID).
 */
public class DeviceUtil {

    public static String getUniqueID() {
        return Settings.Secure.getString(BabyBookApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
