// Stand-in for the Ximalaya open SDK's XmPlayerConfig: keeps the options the app sets; the notification text is the one the player's notification shows.
package com.ximalaya.ting.android.opensdk.player.service;

import android.content.Context;

public class XmPlayerConfig {
    private static XmPlayerConfig instance;
    private boolean preventHijack;
    private boolean useTrackHighBitrate;
    private String notificationNickName;
    private String notificationInfo;

    public static synchronized XmPlayerConfig getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerConfig();
        }
        return instance;
    }

    public void usePreventHijack(boolean preventHijack) {
        this.preventHijack = preventHijack;
    }

    public void setDefualtNotificationNickNameAndInfo(String nickName, String info) {
        this.notificationNickName = nickName;
        this.notificationInfo = info;
    }

    public String getNotificationNickName() {
        return notificationNickName;
    }

    public String getNotificationInfo() {
        return notificationInfo;
    }

    public void setUseTrackHighBitrate(boolean useTrackHighBitrate) {
        this.useTrackHighBitrate = useTrackHighBitrate;
    }
}
