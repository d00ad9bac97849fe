// Stand-in for Baidu's old map SDK's MKSearch: Baidu's search server is not to be had, so a geocode reports no result, on the main thread.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;

public class MKSearch {
    /** The error code the stand-in reports with an empty result. */
    private static final int ERROR_NO_RESULT = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int geocode(String address, String city) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetAddrResult(null, ERROR_NO_RESULT);
                }
            }
        });
        return 0;
    }

    public void destory() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
