package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;

/**
 * The app's network checks (common.utils.NetworkUtils) under the names the new front calls.
 */
public class NetworkUtils extends com.vallavio.babybook.common.utils.NetworkUtils {

    public static boolean isNetWork(Context context) {
        return isNetwork(context);
    }

    public static boolean isWifiAvailable(Context context) {
        return isWifiNetwork(context);
    }
}
