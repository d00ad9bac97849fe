package com.vallavio.babybook.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Rounded colour backgrounds that change colour with the view's state.
 */
public class DrawableUtils {

    /**
     * pressedColor while the view is in one of the given states (e.g. android.R.attr.state_pressed),
     * normalColor otherwise; both with the given corner radius.
     */
    public static Drawable getDrawableSelector(int normalColor, int pressedColor, float radius, int... states) {
        StateListDrawable selector = new StateListDrawable();
        for (int state : states) {
            selector.addState(new int[]{state}, rounded(pressedColor, radius));
        }
        selector.addState(new int[]{}, rounded(normalColor, radius));
        return selector;
    }

    private static GradientDrawable rounded(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
