package com.vallavio.babybook.common.utils;

import android.app.Activity;

/**
 * Reads and sets the colour of the system navigation bar of a screen.
 */
public class NavigationUtils {

    public static int getCurrentNavogationBgColor(Activity activity) {
        return activity.getWindow().getNavigationBarColor();
    }

    public static void setNavigationBg(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
