package com.vallavio.babybook.audioCouse.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the course players, as "mm:ss" play positions and "HH:mm" clock times.
 */
public class PlayerTimeUtils {

    /** Seconds as "mm:ss". */
    public static String parseintToString(int seconds) {
        int min = seconds / 60;
        int sec = seconds % 60;
        return (min < 10 ? "0" + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }

    /** The position "progress" seconds after the "m:s" start time, as "mm:ss". */
    public static String getCheckTimeBySeconds(int progress, String startTime) {
        return parseintToString(toSeconds(startTime) + progress);
    }

    /** The seconds from the "m:s" position "from" to the "m:s" position "to". */
    public static int totalSeconds(String from, String to) {
        return toSeconds(to) - toSeconds(from);
    }

    /** The clock time, "HH:mm", the given minutes from now. */
    public static String getToLimitTimes(int minutes) {
        return format(System.currentTimeMillis() + minutes * 60000L);
    }

    /** The clock time now, "HH:mm". */
    public static String getNowTime() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private static int toSeconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
