// Stand-in for the Ximalaya open SDK's NotificationColorUtils: the switch the app sets for its notification's look.
package com.ximalaya.ting.android.opensdk.player.appnotification;

public class NotificationColorUtils {
    public static boolean isTargerSDKVersion24More = false;
}
