/*
 * Stores one boolean preference about playing video off WiFi. setWifiPlay writes true,
 * initWifiPlaySet writes false, and getWifiPlay reads it with false as the default, so the flag
 * reads false until setWifiPlay runs.
 */
package com.vallavio.babybook.expert.utils;

import android.content.Context;

import com.vallavio.babybook.common.utils.PreferencesUtils;

/**
 * @description : 此类主要就是一个缓存是否在WIFI情况下才能播放的视频
 */
public class VideoWifiSet {
    private static final String VIDEO_IS_WIFI_PLAY_PRE="video_is_wifi_play_pre";
    private static final String VIDEO_IS_WIFI_PLAY_KEY="video_is_wifi_play_key";

    /**
     * 设置能够在非wifi下是否播放视频
     */
    public static void setWifiPlay(Context context) {
        // With a null context nothing is written, so the stored value stays as it was.
        if (context == null) {
            return;
        }
        PreferencesUtils.setPreferences(context, VIDEO_IS_WIFI_PLAY_PRE,VIDEO_IS_WIFI_PLAY_KEY,true);
    }

    /**
     * 判断是否在WIFI情况下才能播放的视频
     */
    public static boolean getWifiPlay(Context context) {
        if (context == null) {
            // A null context reads as false, the same result as a value that was never stored.
            return false;
        }
        return PreferencesUtils.getPreference(context,VIDEO_IS_WIFI_PLAY_PRE,VIDEO_IS_WIFI_PLAY_KEY,false);
    }

    /**
     * 初始化非WIFI情况下播放视频
     */
    public static void initWifiPlaySet(Context context) {
        if (context == null) {
            return;
        }
        PreferencesUtils.setPreferences(context, VIDEO_IS_WIFI_PLAY_PRE,VIDEO_IS_WIFI_PLAY_KEY,false);
    }
}
