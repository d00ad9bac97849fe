package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.vallavio.babybook.common.base.CommonApplication;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Resources, sizes and main-thread posting through the application context.
 */
public class UIUtils {

    public static Context getContext() {
        return CommonApplication.getContext();
    }

    public static Handler getHandler() {
        return CommonApplication.getHandler();
    }

    public static int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getDimen(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static boolean isRunOnUIThread() {
        return android.os.Process.myTid() == CommonApplication.getMainThreadId();
    }

    public static void runOnUiThread(Runnable r) {
        if (isRunOnUIThread()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }

    public static void postDelay(Runnable r, long delay) {
        getHandler().postDelayed(r, delay);
    }

    /**
     * True when position names an item of list.
     */
    public static boolean checkOnItemClick(int position, List<?> list) {
        return list != null && position >= 0 && position < list.size();
    }

    public static boolean checkJsonDataValid(JSONObject response) {
        return response != null && response.length() > 0;
    }

    public static String get2PointData(float value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * Shows the drawable over [start, end) of a leading space put before text.
     */
    public static void setSpannableString(TextView textView, int drawableId, int start, int end, String text) {
        SpannableString spannable = new SpannableString(" " + text);
        Drawable drawable = textView.getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        spannable.setSpan(new ImageSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
