// Stand-in for the maker's analytics SDK class com.imofan.android.basic.MFNetSpeedMonitor, written from its callers; measures and sends nothing.
package com.imofan.android.basic;

import android.content.Context;

public class MFNetSpeedMonitor {

    public static void start(Context context, String url) {
    }
}
