package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;

/**
 * Sizes, colours and strings of the new front, in the app's context.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return dip2px(BabyBookApplication.getContext(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int convertPX2DIP(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static float px2sp(float px) {
        return px / metrics(BabyBookApplication.getContext()).scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeigth(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(BabyBookApplication.getContext(), colorId);
    }

    public static String getString(int stringId) {
        return BabyBookApplication.getContext().getString(stringId);
    }

    /**
     * The message shown when there is no network.
     */
    public static String getNetString() {
        return getString(R.string.app_network_failure);
    }

    /**
     * The text with the characters from start to end (exclusive) in the colour colorId.
     */
    public static SpannableString getSomePartColor(String text, int colorId, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(getColor(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * An EXIF coordinate "deg/1,min/1,sec/100" as decimal degrees.
     */
    public static double score2dimensionality(String rational) {
        String[] parts = rational.split(",");
        double result = 0;
        double unit = 1;
        for (String part : parts) {
            String[] fraction = part.trim().split("/");
            double value = Double.parseDouble(fraction[0].trim());
            if (fraction.length > 1) {
                value = value / Double.parseDouble(fraction[1].trim());
            }
            result += value / unit;
            unit *= 60;
        }
        return result;
    }
}
