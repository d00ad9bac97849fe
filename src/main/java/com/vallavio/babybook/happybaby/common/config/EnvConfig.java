package com.vallavio.babybook.happybaby.common.config;

/**
 * Process-wide state of the new front: launch-ad click, music progress and player set-up, and the
 * recommendation switch.
 */
public class EnvConfig {

    /**
     * The screen was opened from the launch ad; back then leads to the home screen.
     */
    public static boolean isLaunchAdClick = false;

    /**
     * Progress of the playing track, 0 to 100.
     */
    public static int currentProgress = 0;

    /**
     * Position of the playing track in ms.
     */
    public static long currentPos = 0;

    public static boolean isInitPlaySdkService = false;

    public static boolean isInitPlayServiceWithNofy = false;

    /**
     * "1" when recommendations are switched on, "0" when off.
     */
    public static String START_RECOMMEND_STATE = "1";
}
