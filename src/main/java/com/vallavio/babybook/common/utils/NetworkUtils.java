package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class for the util of network status
 * 
 */
public class NetworkUtils {
	/** No network */
	private static final int NETWORK_NONE = 1;
	/** WiFi */
	private static final int NETWORK_WIFI = 2;
	/** Other network */
	private static final int NETWORK_OTHER = 3;

	/**
	 * Check if exist the network.
	 */
	public static boolean isNetwork(Context context) {
		// Returns true only when an active network exists and reports itself as available.
		boolean flag = false;

		// to get the network information from system
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// if has network information
			if (cm == null || cm.getActiveNetworkInfo() != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isAvailable()) {
					flag = true;
				}
			}
		}

		return flag;
	}

	public static boolean isWifiNetwork(Context context) {
		boolean flag = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked, so wifi that is connected but not active counts as
		// false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Returns 1 for no network, 2 for wifi and 3 for any other network. Wifi is checked only after
	 * isNetwork succeeds.
	 */
	public static int getNetworkStatus(Context context) {
		int status = NETWORK_NONE;

		if (isNetwork(context)) {
			if (isWifiNetwork(context)) {
				status = NETWORK_WIFI;
			} else {
				status = NETWORK_OTHER;
			}
		}

		return status;
	}

	/**
	 * @Title: isNetworkAvailable
	 * @Description: check if network is available by system memthod
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean flag = false;

		// get the manager of connection
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// This looks at the mobile and wifi networks by type rather than at the active network. A
		// missing type is treated as UNKNOWN, which counts as not connected.
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = (mobileInfo == null) ? NetworkInfo.State.UNKNOWN : mobileInfo
				.getState();
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = (wifiInfo == null) ? NetworkInfo.State.UNKNOWN : wifiInfo
				.getState();
		// if the types of network is not null and has connected, it can be
		// access network
		if (mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED) {
			flag = true;
		}

		return flag;
	}

	/**
	 * True only when the active network is not wifi and the mobile network is CONNECTED. For
	 * example, wifi active together with mobile connected gives false.
	 */
	public static boolean isMobileOnly(Context context) {
		boolean flag = false;

		if (!isWifiNetwork(context)) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State state = (info != null) ? info.getState() : null;
			if (state != null && state == NetworkInfo.State.CONNECTED) {
				flag = true;
			}
		}

		return flag;
	}

}
