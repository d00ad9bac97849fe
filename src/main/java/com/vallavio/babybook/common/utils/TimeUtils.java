package com.vallavio.babybook.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The older screens' time helper: the shared formats of happybaby's TimeUtils plus the list-time
 * formats only these screens use.
 */
public class TimeUtils extends com.vallavio.babybook.happybaby.common.utils.TimeUtils {

    public static String getTimeFromStampWithHour(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(stamp));
    }

    /**
     * A post's action time (seconds since 1970, as text) the way the lists show times; "" when it
     * is not a number.
     */
    public static String getStandardDate(String seconds) {
        try {
            return formatDisplayTime(Long.parseLong(seconds.trim()) * 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * A discount's publish time ("yyyy-MM-dd HH:mm:ss") the way the lists show times; the text
     * itself when it is in another form.
     */
    public static String getDisscountListTime(String pubDate) {
        String time = formatDisplayTime(pubDate, "yyyy-MM-dd HH:mm:ss");
        return time.isEmpty() && pubDate != null ? pubDate : time;
    }
}
