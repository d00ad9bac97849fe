/*
 * Turns second or millisecond counts into clock-style strings and compact duration strings. The
 * methods are static and independent, with two exceptions. formatTimeS relies on changeSeconds for
 * its minute and second part, and formatDuring(Date, Date) passes the difference to
 * formatDuring(long).
 */
package com.vallavio.babybook.happybaby.common.utils;

import java.util.Date;
import java.util.Formatter;

/**
 * 时间转换工具类
 *
 */

public class TimeChangeUtils {
    /***
     * 秒数格式化
     * **/
    public static String change(int num) {
        // Splits num seconds into hours, minutes and seconds without zero padding. For example,
        // 3725 gives "1:2:5", 3630 gives "1:0:30" and 125 gives "0:2:5".
        int hour = 0;
        int min = 0;
        int ss = num % 3600;
        if (num >= 3600) {
            hour = num / 3600;
            if (ss != 0) {
                if (ss >= 60) {
                    min = ss / 60;
                    ss = ss % 60;
                    if (ss == 0) ss = 0;
                }
            } else {
                ss = 0;
            }
        } else {
            min = num / 60;
            ss = num % 60;
            if (ss == 0) ss = 0;
        }
        return hour + ":" + min + ":" + ss;
    }

    /**
     * 毫秒格式化
     *
     * @param time 毫秒
     * @return 00:00
     */
    public static String timeMilssParse(long time) {
        long min = time / (60 * 1000);
        // Seconds are rounded rather than truncated, and a rounded 60 carries into the minutes, so
        // 59,600 ms gives "01:00". Minutes are never split into hours: 3,725,000 ms gives "62:05".
        int sec = Math.round((time % (60 * 1000)) / 1000f);
        if (sec == 60) {
            min++;
            sec = 0;
        }
        String minString = min < 10 ? "0" + min : min + "";
        minString = minString + ":";
        String secString = sec < 10 ? "0" + sec : sec + "";
        minString = minString + secString;
        return minString;
    }

    /***
     * 输入毫秒格式化为时分秒
     * **/
    public static String generateTime(long time) {
        // Fractions of a second are dropped, and hours appear only when non-zero. So 3,725,000 ms
        // gives "01:02:05" and 125,000 ms gives "02:05".
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * 将毫秒转成字符串的时间
     *
     * @param timeMs 毫秒
     * @return 00:00:00
     */
    public static String stringForTime(long timeMs) {
        // Always three fields, even with zero hours: 125,000 ms gives "00:02:05".
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        Formatter mFormatter = new Formatter();
        return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * 毫秒格式化
     *
     * @param time 毫秒
     * @return 00:00
     */
    public static String timeParse(long time) {
        // Same rounding and carry into minutes as timeMilssParse, with the same output.
        long min = time / (60 * 1000);
        int sec = Math.round((time % (60 * 1000)) / 1000f);
        if (sec == 60) {
            min++;
            sec = 0;
        }
        String minString = min < 10 ? "0" + min : min + "";
        minString = minString + ":";
        String secString = sec < 10 ? "0" + sec : sec + "";
        minString = minString + secString;
        return minString;
    }

    /**
     * 秒数格式化
     *
     * @param duration 秒数
     */
    public static String formatTimeS(long duration) {
        StringBuffer sb = new StringBuffer();
        // The hour part appears only at 3600 seconds or more. For example, 3725 gives "01:02:05" and
        // 125 gives "02:05".
        if (duration >= 60 * 60) {
            sb.append((duration / 3600) < 10 ? "0" + (int) (duration / 3600) + ":" : (int) (duration / 3600) + ":");
            changeSeconds(duration, (int) ((duration % 3600) / 60), sb);
        } else {
            changeSeconds(duration, (int) ((duration % 3600) / 60), sb);
        }
        return sb.toString();
    }

    /**
     * i is the minute count from the caller and is appended padded to two digits. It is then
     * reused for the seconds, which are recomputed from duration.
     */
    private static void changeSeconds(long duration, int i, StringBuffer sb) {
        sb.append(i < 10 ? "0" + i + ":" : "" + i + ":");
        i = (int) ((duration % 3600) % 60);
        sb.append(i < 10 ? "0" + i : "" + i);
    }

    /**
     * 将毫秒时长拆为天、时、分、秒，并依次拼接其中大于0的数值
     *
     * @param ms 毫秒
     */
    public static String formatDuring(long ms) {
        StringBuffer buffer = new StringBuffer();
        long day = ms / (1000 * 60 * 60 * 24);//单位：天
        long hour = (ms % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minute = (ms % (1000 * 60 * 60)) / (1000 * 60);//单位：分
        long second = (ms % (1000 * 60)) / 1000;//单位：秒
        // Zero parts are skipped and the rest are joined with no separator. So 3,661,000 ms (1 h,
        // 1 min, 1 s) gives "111", and 0 ms gives an empty string.
        if (day > 0) {
            buffer.append(day);
        }
        if (hour > 0) {
            buffer.append(hour);
        }
        if (minute > 0) {
            buffer.append(minute);
        }
        if (second > 0) {
            buffer.append(second);
        }
        return buffer.toString();
    }

    /**
     * 按两个时间之差调用 formatDuring(long)
     *
     * @param d1 开始时间
     * @param d2 结束时间
     */
    public static String formatDuring(Date d1, Date d2) {
        // If d1 is later than d2, the difference is negative and every part is zero or below, so
        // the result is empty.
        long diff = d2.getTime() - d1.getTime();
        return formatDuring(diff);
    }
}
