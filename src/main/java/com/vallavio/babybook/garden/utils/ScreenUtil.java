package com.vallavio.babybook.garden.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.vallavio.babybook.happybaby.common.utils.statusbar.StatusBarUtil;

/**
 * Sizes of the screen and of views not laid out yet.
 */
public class ScreenUtil {

    /** The height the view wants, measured without limits. */
    public static int getMeasureHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    /** The screen's diagonal in inches. */
    public static double getPhysicsScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double width = dm.widthPixels / (double) dm.xdpi;
        double height = dm.heightPixels / (double) dm.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
