// Stand-in for the maker's utility class cn.com.pc.framwork.utils.network.NetworkUtils, written from its callers; reads Android's ConnectivityManager.
package cn.com.pc.framwork.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        return activeNetwork(context) != null;
    }

    /** The connected network's type in lower case ("wifi", "mobile", ...), or "" when there is none. */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || info.getTypeName() == null ? "" : info.getTypeName().toLowerCase();
    }

    /** 0 when not connected, 1 on Wi-Fi, 2 on any other network. */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
