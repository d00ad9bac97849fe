package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.vallavio.babybook.common.base.CommonApplication;

/**
 * dp to px conversion and a visibility test for a view on screen.
 */
public class DisplayUtils {

    public static int convertDIP2PX(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return convertDIP2PX(context, dp);
    }

    public static int dp2px(float dp) {
        return convertDIP2PX(CommonApplication.getContext(), dp);
    }

    /**
     * True when less than visibleHeight pixels of the view show on screen (or it is not shown).
     */
    public static boolean isCover(View view, int visibleHeight) {
        if (view == null || !view.isShown()) {
            return true;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return true;
        }
        return rect.height() < visibleHeight;
    }
}
