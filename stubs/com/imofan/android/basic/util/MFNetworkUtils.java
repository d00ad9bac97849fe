// Stand-in for the maker's SDK class com.imofan.android.basic.util.MFNetworkUtils, written from its callers; reads Android's WifiManager.
package com.imofan.android.basic.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class MFNetworkUtils {

    /** 1 when Wi-Fi is switched on, 0 when it is not. */
    public static int getWifiIsEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled() ? 1 : 0;
    }
}
