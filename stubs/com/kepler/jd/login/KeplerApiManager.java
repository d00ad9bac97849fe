// Stand-in for JD Kepler's KeplerApiManager: the JD app is not to be had, so opening a JD page reports, on the main thread, that the caller must show it itself.
package com.kepler.jd.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public static class WebViewService {
        /** The status the callers take as "not opened in the JD app: load the URL yourself". */
        private static final int STATUS_NOT_OPENED = 3;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void openAppWebViewPage(Context context, final String url, KeplerAttachParameter parameter, final OpenAppAction action) {
            if (action == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    action.onStatus(STATUS_NOT_OPENED, url);
                }
            });
        }
    }
}
