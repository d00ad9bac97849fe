package com.vallavio.babybook.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered at run time by the player screens: on each connectivity change it tells its callback
 * whether the active network is Wi-Fi, mobile data, and whether any network is available.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public interface Callback {
        void isAvailable(boolean wifi, boolean mobile, boolean available);
    }

    private final Callback mCallback;

    public NetworkConnectChangedReceiver(Callback callback) {
        mCallback = callback;
    }

    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || mCallback == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        boolean wifi = available && info.getType() == ConnectivityManager.TYPE_WIFI;
        boolean mobile = available && info.getType() == ConnectivityManager.TYPE_MOBILE;
        mCallback.isAvailable(wifi, mobile, available);
    }
}
