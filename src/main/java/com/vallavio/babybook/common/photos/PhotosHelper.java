/*
 * Static helpers for the photos package: six slide animations loaded into shared static fields, a
 * landscape test based on the display size, and a cache key derived from a URL. initAnim must run
 * before any animation field is used, because each field starts as null. Each later call replaces
 * all six instances.
 */
package com.vallavio.babybook.common.photos;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vallavio.babybook.R;

import java.util.UUID;

public class PhotosHelper {

    /**
     * All six fields are shared across callers and stay null until initAnim has loaded them from
     * R.anim.
     */
    public static Animation animRightOut = null;
    public static Animation animRightIn = null;
    public static Animation animBottomOut = null;
    public static Animation animBottomIn = null;
    public static Animation animTopIn = null;
    public static Animation animTopOut = null;

    public static void initAnim(Context context) {
        animRightOut = AnimationUtils.loadAnimation(context, R.anim.right_out);
        animRightIn = AnimationUtils.loadAnimation(context, R.anim.right_in);
        animBottomOut = AnimationUtils.loadAnimation(context, R.anim.bottom_out);
        animBottomIn = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
        animTopIn = AnimationUtils.loadAnimation(context, R.anim.top_in);
        animTopOut = AnimationUtils.loadAnimation(context, R.anim.top_out);
        // Fill-after keeps each view at the animation's final transformation once it ends, instead
        // of snapping back.
        animRightOut.setFillAfter(true);
        animRightIn.setFillAfter(true);
        animBottomOut.setFillAfter(true);
        animBottomIn.setFillAfter(true);
        animTopIn.setFillAfter(true);
        animTopOut.setFillAfter(true);

    }

    /**
     * Only orientation 1 returns false; 0 and any other value count as landscape. Example: a
     * 1080x1920 display gives 1, so the result is false.
     */
    public static boolean isLandscape(Activity activity) {
        int orientation = getScreenOrientation(activity);
        if (orientation == 0) {
            return true;
        } else if (orientation == 1) {
            return false;
        } else {
            return true;
        }
    }

    private static int getScreenOrientation(Activity activity) {// 获取屏幕的方向: 0 横屏, 1 竖屏
        int orientation = 0;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // A square display (width equal to height) is classed as portrait.
        orientation = width <= height ? 1 : 0;// 设置横竖屏
        return orientation;
    }

    /**
     * Returns null for a null or blank URL. Otherwise it returns a name-based (MD5, version 3)
     * UUID of the URL bytes in the platform charset, so the same URL always maps to the same
     * 36-character key.
     */
    public static String getCacheKey(String url) {
        String key = null;
        if (url != null && url.trim().length() > 0) {
            key = UUID.nameUUIDFromBytes(url.getBytes()).toString();
        }
        return key;
    }
}
