package com.vallavio.babybook.happybaby.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * String helpers of the new front.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * True for null, empty or white space only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * A count for display: as it is below 10000, else in ten-thousands with one decimal, e.g.
     * 12345 gives "1.2w".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("0.0").format(count / 10000d) + "w";
    }

    /**
     * A number given as text for display: as it is below 10000, else in ten-thousands with one
     * decimal and the unit 万 ("1.0万", or "1万" when keepZero is false). Text that is no number
     * is returned as it is.
     */
    public static String formatNum(String num, boolean keepZero) {
        long value;
        try {
            value = Long.parseLong(num.trim());
        } catch (Exception e) {
            return num;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        String text = new DecimalFormat("0.0").format(value / 10000d);
        if (!keepZero && text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    /**
     * The text URL-encoded as UTF-8; empty for null.
     */
    public static String getUTF8String(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
