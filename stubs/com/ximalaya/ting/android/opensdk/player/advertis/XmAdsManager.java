// Stand-in for the Ximalaya open SDK's XmAdsManager: the audio-ad manager; the stand-in serves no ads.
package com.ximalaya.ting.android.opensdk.player.advertis;

import android.content.Context;

public class XmAdsManager {
    private static XmAdsManager instance;

    public static synchronized XmAdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmAdsManager();
        }
        return instance;
    }
}
