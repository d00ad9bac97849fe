package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;

/**
 * View helpers of the new front.
 */
public class UIUtils {

    /**
     * The text, or "" for null.
     */
    public static String getNoNullStr(String str) {
        return str == null ? "" : str;
    }

    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        com.vallavio.babybook.happybaby.common.utils.statusbar.StatusBarUtil.setRootViewFitsSystemWindows(activity, fitSystemWindows);
    }
}
