// Stand-in for the maker's self-update service com.imofan.android.basic.update.MFUpdateService, written from its callers; its update server can't be had.
package com.imofan.android.basic.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * No update server is reachable, so check reports the installed version as the newest
 * (onDetectedError) when online and netWorkError when offline. Started as a service, it has no
 * download to run and stops.
 */
public class MFUpdateService extends Service {

    public interface MFUpdateCallback {
        void onDetectSuccess(MFUpdateAPKInfo info);

        void onDetectedError();

        void netWorkError();
    }

    /** Where a downloaded package would be stored. */
    public static String filePath;

    public static void check(Context context, final MFUpdateCallback callback, boolean silent) {
        if (callback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online) {
                    callback.onDetectedError();
                } else {
                    callback.netWorkError();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
