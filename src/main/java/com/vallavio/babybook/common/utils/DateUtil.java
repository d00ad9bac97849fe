package com.vallavio.babybook.common.utils;

import android.content.Context;

import com.vallavio.babybook.record.RecordConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the weight and consultation records, as yyyy-MM-dd strings and millisecond stamps.
 */
public class DateUtil {

    /**
     * A millisecond stamp (as text) in the given pattern; "" when it is not a number.
     */
    public static String timeStamp2Date(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurDateYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The millisecond stamp of a yyyy-MM-dd date, as text; "" when it does not parse.
     */
    public static String getTimeStamp(String date) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime());
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * The stamp of the record date the weight screens work on.
     */
    public static String getTimeStamp(Context context) {
        return getTimeStamp(RecordConfig.getLemanIdDate(context));
    }

    /**
     * The record date the weight screens work on, in milliseconds; 0 when it does not parse.
     */
    public static long getLemanIdDate(Context context) {
        String stamp = getTimeStamp(context);
        return stamp.isEmpty() ? 0 : Long.parseLong(stamp);
    }
}
