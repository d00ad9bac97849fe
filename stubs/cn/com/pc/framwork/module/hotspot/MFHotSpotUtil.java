// Stand-in for the maker's hotspot helper cn.com.pc.framwork.module.hotspot.MFHotSpotUtil, written from its callers.
package cn.com.pc.framwork.module.hotspot;

import android.content.Context;

/** The app opens no Wi-Fi hotspot of its own (apps can't drive the device's tethering), so there is none to close. */
public class MFHotSpotUtil {

    public static void closeHotSpotServer(Context context) {
    }
}
