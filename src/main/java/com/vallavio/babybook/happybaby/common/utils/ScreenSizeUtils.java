package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;

/**
 * Screen-size conversions.
 */
public class ScreenSizeUtils {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dip2px(context, dp);
    }
}
