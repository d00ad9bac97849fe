/*
 * Converts between epoch milliseconds and date strings in several fixed patterns, and turns
 * millisecond durations into Chinese day/hour/minute text or "mm:ss". Most methods build a new
 * SimpleDateFormat with Locale.CHINA on each call. long2StrYyMmDd, getFirstDay and getToday
 * instead reuse the shared static df and df1. The boolean overloads use getFormatPattern to choose
 * between the minute-precision dash pattern and the 年月日 pattern. When parsing fails, the str2Long
 * methods return 0 and formatDate returns null instead of throwing.
 */
package com.vallavio.babybook.happybaby.module.common.widght.DatePicker;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {


    public static final String DATE_FORMAT_PATTERN_YMD_HM_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_PATTERN_YMD_HM_SS = "yyyy:MM:dd HH:mm:ss";

    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy年MM月dd日";
    private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_POINT = "yyyy.MM.dd";

    /**
     * These are shared formatters: df uses yyyy-MM-dd HH:mm and df1 uses yyyy-MM-dd. Both use the
     * default locale, unlike the per-call formatters below that fix Locale.CHINA.
     */
    public static SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM);
    public static SimpleDateFormat df1 = new SimpleDateFormat(DATE_FORMAT_PATTERN);

    public static String long2Str(long time, boolean isYMDHm) {
        return long2Str(time, getFormatPattern(isYMDHm));
    }

    public static String long2Str(long time, String formatPattern) {
        return new SimpleDateFormat(formatPattern, Locale.CHINA).format(new Date(time));
    }

    public static String long2StrYyMmDd(long time) {
        return df1.format(new Date(time));
    }

    public static String long2Str(long time) {
        return new SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM, Locale.CHINA).format(new Date(time));
    }

    public static String long2Str2(long time) {
        return new SimpleDateFormat(DATE_FORMAT_PATTERN_POINT, Locale.CHINA).format(new Date(time));
    }

    public static long str2Long(String time, boolean isYMDHm) {
        return str2Long(time, getFormatPattern(isYMDHm));
    }

    public static long str2Long(String time, String formatPattern) {
        // Any exception while parsing leaves the result at 0, so a caller can't tell a failure
        // apart from the epoch instant itself. str2Long(String) and str2Long1 follow the same
        // rule.
        long mTime = 0;
        try {
            mTime = new SimpleDateFormat(formatPattern, Locale.CHINA)
                    .parse(time).getTime();
        } catch (Throwable ignore) {

        }

        return mTime;
    }

    public static long str2Long(String time) {
        long mTime = 0;
        try {
            mTime = new SimpleDateFormat(DATE_FORMAT_PATTERN_YMD_HM, Locale.CHINA)
                    .parse(time).getTime();
        } catch (Throwable ignore) {

        }

        return mTime;
    }

    public static long str2Long1(String time) {
        long mTime = 0;
        try {
            mTime = new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.CHINA)
                    .parse(time).getTime();
        } catch (Throwable ignore) {

        }

        return mTime;
    }

    public static String long2Str1(long time) {
        return new SimpleDateFormat(DATE_FORMAT_PATTERN, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时长转为“天/小时/分”文本
     */
    public static String parseTimestamp(long time) {
        String result;
        // Example: 90,061,000 ms is 90,061 s, which is 1,501 minutes. That gives 25 hours, so days
        // is 1, hours % 24 is 1, minutes is 1, and the result is "1天1小时1分".
        long second = time / 1000L;
        int timeResult = (int) (second / 60L);
        // The thresholds are strict: exactly 60 minutes still gives "60分钟", and exactly 1,440
        // minutes gives "24小时" rather than a day.
        if (timeResult > 60) {
            int hours = timeResult / 60;
            if (hours > 24) {
                int days = hours / 24;
                int minutes = timeResult % 60;

                if (minutes == 0) {
                    result = days + "天" + hours % 24 + "小时";
                } else {
                    result = days + "天" + hours % 24 + "小时" + minutes + "分";
                }

            } else {
                int minutes = timeResult % 60;
                if (minutes == 0) {
                    result = hours + "小时";
                } else {
                    result = hours + "小时" + minutes + "分";
                }
            }
        } else {
            result = timeResult + "分钟";
        }

        return result;
    }

    // 两周前当天的开始时间
    public static String getFirstDay() {
        // 14 * 24 * 3600 * 1000 is 1,209,600,000, which still fits in an int. Only the hour and
        // minute are zeroed, since df doesn't show seconds.
        Date date = new Date(new Date().getTime() - 14 * 24 * 3600 * 1000);
        date.setHours(0);
        date.setMinutes(0);
        return df.format(date);
    }

    public static String getToday() {
        Date date = new Date();
        return df.format(date);
    }


    public static Date formatDate(String date) {
        Date date1 = null;
        if (!TextUtils.isEmpty(date)) {
            // This expects the full seconds pattern. Empty or unparseable input returns null,
            // after the stack trace is printed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                date1 = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date1;
    }

    public static String formatSecondDate(String date) {

        if (TextUtils.isEmpty(date)) {
            return "00:00";
        }
        // The string is a millisecond count. A non-numeric value makes Integer.parseInt throw, and
        // that exception isn't caught here.
        int temp = Integer.parseInt(date);
        temp = temp / 1000;
        // Example: "125000" is 125 s, which gives "02:" and then 5 padded to "05". Minutes aren't
        // capped at 59, so 3,725,000 gives "62:05".
        String minute = String.format(Locale.CHINA, "%02d:", temp / 60);
        temp = temp % 60;

        if (temp < 10) {

            return minute + "0" + temp;
        } else {
            return minute + temp;
        }

    }

    private static String getFormatPattern(boolean isYMDHm) {
        // true selects minute precision with dashes, and false selects the date-only pattern with
        // 年, 月 and 日.
        return isYMDHm ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
