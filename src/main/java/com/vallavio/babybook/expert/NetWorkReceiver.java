package com.vallavio.babybook.expert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Hears network changes for the video lists and hands the new state to the listener on the
 * handler's thread: 0 Wi-Fi, 1 mobile data, 2 no network.
 */
public class NetWorkReceiver extends BroadcastReceiver {
	/** The type name of the network of the last change ("WIFI", "MOBILE"), empty with none. */
	public static String NET_STATE_WIFI_NAME = "";

	private VideoNetWorkListener videoNetWorkListener;
	private final Handler handler;

	public NetWorkReceiver(VideoNetWorkListener videoNetWorkListener, Handler handler) {
		this.videoNetWorkListener = videoNetWorkListener;
		this.handler = handler;
	}

	public void setVideoNetWorkListener(VideoNetWorkListener videoNetWorkListener) {
		this.videoNetWorkListener = videoNetWorkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		final int state;
		if (info == null || !info.isConnected()) {
			state = 2;
			NET_STATE_WIFI_NAME = "";
		} else {
			state = info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
			NET_STATE_WIFI_NAME = info.getTypeName();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (videoNetWorkListener != null) {
					videoNetWorkListener.transmitNetState(state);
				}
			}
		});
	}

	public interface VideoNetWorkListener {
		void transmitNetState(int netState);
	}
}
