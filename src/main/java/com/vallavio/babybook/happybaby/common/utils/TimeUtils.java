/*
 * Formats epoch-millisecond timestamps into fixed-pattern and relative Chinese display strings,
 * parses date strings back into timestamps, and answers calendar questions such as same day, this
 * week, month or year, and whether a leap day lies ahead. Calendar work and formatting use the
 * device default time zone; a few formatters are pinned to Locale.US. Shared static
 * SimpleDateFormat fields serve the fixed patterns, while methods that take a pattern build a new
 * formatter on each call. Countdown helpers subtract System.currentTimeMillis() from a target, so
 * their text shrinks as the target approaches. Several midnight helpers strip the time of day by
 * formatting to a date-only pattern and parsing the result back.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Milliseconds in a day, 86,400,000; the product fits in an int before it is widened to long.
     */
    public static long ONEDAY = 24 * 3600 * 1000;
    /**
     * Formats only the year; formatDisplayTime formats the current date with it and parses that
     * back to get midnight on January 1 of this year, and isThisYear(String) compares against it.
     */
    static SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
    /**
     * Also parsed back in formatDisplayTime to get today's local midnight.
     */
    public static SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
    static SimpleDateFormat halfDf = new SimpleDateFormat("MM月dd日");
    static SimpleDateFormat ymdDf = new SimpleDateFormat("yyyy年MM月dd日");
    static SimpleDateFormat yearDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat yearDfs = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat hourDf = new SimpleDateFormat("HH:mm");
    /**
     * Month, day, hour and minute with no year; used for the older times in formatDisplayTime.
     */
    static SimpleDateFormat monthDf = new SimpleDateFormat("MM-dd HH:mm");
    static SimpleDateFormat simpleymdDf = new SimpleDateFormat("yyyy年M月d日");

    public static String getTimeStrFromDate(Date date) {
        // The US locale fixes the digit style regardless of the device locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

    }

    public static String getTimeStrFromStamp(long stamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(stamp);

    }

    public static String getTimeFromYYYY(long stamp) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(stamp);
    }

    /**
     * Parses a yyyy-MM-dd string and returns local midnight of that day; a string that fails to
     * parse yields the current instant with its time of day intact.
     */
    public static long parserTimeToLongFormat1(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date temp = dateFormat.parse(time);
            return TimeUtils.getTimeExclusiveHHMMSS(temp.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (new Date()).getTime();
    }

    /**
     * Same as parserTimeToLongFormat1, but for the 年月日 pattern.
     */
    public static long parserTimeToLongFormat2(String time) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date temp = dateFormat.parse(time);
            return TimeUtils.getTimeExclusiveHHMMSS(temp.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return (new Date()).getTime();
    }

    public static String formatDisplayTime(long time) {

        String stf="yyyy-MM-dd  HH:mm:ss";
        SimpleDateFormat sdfff=new SimpleDateFormat(stf);
        Date date22 = new Date(time);
        String temp = sdfff.format(date22);

        // Formats with the same two-space pattern that the two-argument overload falls back to on
        // a null pattern, so the round trip parses; milliseconds are dropped on the way.
        return formatDisplayTime(temp,null);
    }


    /**
     * Picks a relative label by comparing the parsed time with now. Times before January 1 of this
     * year get yyyy-MM-dd. Under a minute ago, future times included, gets the just-now label.
     * Under an hour gets whole minutes, and under a day but after today's midnight gets whole
     * hours. Everything else this year gets MM-dd HH:mm. A null input or any parse failure returns
     * the empty string.
     */
    public static String formatDisplayTime(String showtime, String pattem) {
        String text = "";

        if (showtime != null) {
            // A null or blank pattern falls back to the default, which has two spaces between date
            // and time.
            pattem = (pattem != null && !StringUtils.isBlank(pattem)) ? pattem
                    : "yyyy-MM-dd  HH:mm:ss";
            SimpleDateFormat df = new SimpleDateFormat(pattem);
            try {
                Date showDate = df.parse(showtime);
                Date curDate = new Date();
                Date curYearDate = new Date(thisYearDf.parse(
                        thisYearDf.format(curDate)).getTime());
                Date curDayDate = new Date(todayDf.parse(
                        todayDf.format(curDate)).getTime());
                Date yesterdayDate = new Date(curDayDate.getTime() - ONEDAY);

                long during = 0;
                if (showDate != null) {
                    during = curDate.getTime() - showDate.getTime();

                    if (showDate.before(curYearDate)) {
                        text = todayDf.format(showDate);
                    } else if (during < 60 * 1000) {
                        text = "刚刚";
                    } else if (during < 60 * 60 * 1000) {
                        // during / 60 / 1000 is long division, so the value is already truncated
                        // before Math.ceil; 150,000 ms gives 2, shown as 2分钟前.
                        text = (int) (Math.ceil(during / 60 / 1000)) + "分钟前";
                    } else if (during < 24 * 60 * 60 * 1000
                            && showDate.after(curDayDate)) {
                        // Example: 5,400,000 ms ago and after midnight gives 1小时前. A time from
                        // late yesterday fails the after(curDayDate) check, even when under 24
                        // hours ago, and gets the month-day format.
                        text = (int) (Math.ceil(during / 60 / 60 / 1000))
                                + "小时前";
                    } else if (showDate.before(yesterdayDate)
                            && showDate.before(curDayDate)) {
                        // Both remaining branches produce the same MM-dd HH:mm text.
                        text = monthDf.format(showDate);
                    } else {
                        text = monthDf.format(showDate);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return text;
    }

    /**
     * 到秒 (yyyy-MM-dd HH:mm:ss)
     */
    public static String getFormatToSecond(long time) {
        Date date = new Date(time);
        return yearDfs.format(date);
    }

    public static String getFormatNoSecond(long time) {
        Date date = new Date(time);
        return yearDf.format(date);
    }

    /**
     * 年月日 （yyyy-MM-dd）
     */
    public static String getFormatNYR(long time) {
        Date date = new Date(time);
        return todayDf.format(date);
    }

    /**
     * 格式为  2018年3月23日
     */
    public static String getSimpleNYR() {
        return simpleymdDf.format(new Date());
    }

    /**
     * 把date按给定格式转化成String
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * long按给定格式转化为date
     */
    public static Date longToDate(long time, String format) throws ParseException {
        // Formatting and parsing back resets the fields the pattern omits; with yyyy-MM-dd the
        // result is local midnight of that day.
        Date dt = new Date(time);
        String sDateTime = dateToString(dt, format);
        Date date = stringToDate(sDateTime, format);
        return date;
    }

    //String-->Date
    public static Date stringToDate(String time, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.parse(time);
    }


    /**
     * Builds an unpadded countdown to time, such as 5时3分. Trace: 90,061,000 ms ahead (1 day, 1 h,
     * 1 min, 1 s) gives 1天 1时, plus 1分 when isSecondStatus is true. At or past the target the text
     * is 00时00分, prefixed by 00天 when isSecondStatus is true.
     */
    public static String getReceiveTime(long time, boolean isSecondStatus) {
        long end = time - System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (end > 0) {
            if (end >= 1000 * 60 * 60 * 24) {
                int day = (int) (end / (1000 * 60 * 60 * 24));
                end = end % (1000 * 60 * 60 * 24);
                sb.append(day + "天 ");
                // Greater-than, not greater-or-equal: a remainder of exactly one hour takes the
                // 00时 branch.
                if (end > 1000 * 60 * 60) {
                    int hour = (int) (end / (1000 * 60 * 60));
                    sb.append(hour + "时");
                    if (isSecondStatus) {
                        end = end % (1000 * 60 * 60);
                        // In the day branch, minutes are appended only when isSecondStatus is
                        // true, and nothing is appended when a minute or less remains.
                        if (end > 1000 * 60) {
                            int minute = (int) (end / (1000 * 60));
                            sb.append(minute + "分");
                        }
                    }
                } else {
                    sb.append("00时");
                    if (isSecondStatus) {
                        sb.append("00分");
                    }
                }
            } else {
                // Under one day, both hours and minutes always appear, with 00 placeholders for a
                // unit that is zero.
                if (end > 1000 * 60 * 60) {
                    int hour = (int) (end / (1000 * 60 * 60));
                    end = end % (1000 * 60 * 60);
                    sb.append(hour + "时");
                } else {
                    sb.append("00时");
                }
                if (end > 1000 * 60) {
                    int minute = (int) (end / (1000 * 60));
                    sb.append(minute + "分");
                } else {
                    sb.append("00分");
                }
            }
        } else {
            if (isSecondStatus) {
                sb.append("00天");
            }
            sb.append("00时00分");
        }

        return sb.toString();
    }


    /**
     * 格式化剩余时间
     *
     * @param time 目标时间戳
     */
    public static String getFormartRecTime(long time) {
        // Turns the target timestamp into remaining milliseconds; a target in the past gives
        // 00:00:00.
        time = time - System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        if (time < 0) {
            sb.append("00").append(":").append("00").append(":").append("00");
        } else {
            // With a day or more left, the text is days plus zero-padded hours, such as 2天05时;
            // minutes and seconds are not shown.
            int days = (int) (time / (24 * 60 * 60 * 1000));
            if (days >= 1) {
                sb.append(days);
                sb.append("天");
                //剩余时间/小时
                int a = (int) ((time - (days * 24 * 60 * 60 * 1000L)) / (60 * 60 * 1000));
                if (a < 1) {
                    sb.append("00时");
                } else if (a <= 9) {
                    sb.append("0");
                    sb.append(a);
                    sb.append("时");
                } else {
                    sb.append(a);
                    sb.append("时");
                }
            } else {
                //小时
                int hours = (int) (time / (60 * 60 * 1000));
                if (hours < 1) {
                    sb.append("00:");
                } else if (hours <= 9) {
                    sb.append("0");
                    sb.append(hours);
                    sb.append(":");
                } else {
                    sb.append(hours);
                    sb.append(":");
                }
                //剩余时间/分钟
                int minites = (int) ((time - (hours * 60 * 60 * 1000)) / (60 * 1000));
                if (minites < 1) {
                    sb.append("00:");
                } else if (minites <= 9) {
                    sb.append("0");
                    sb.append(minites);
                    sb.append(":");
                } else {
                    sb.append(minites);
                    sb.append(":");
                }

                //剩余时间/秒
                int second = (int) ((time - (hours * 60 * 60 * 1000) - (minites * 60 * 1000)) / 1000);
                if (second < 1) {
                    sb.append("00");
                } else if (second <= 9) {
                    sb.append("0");
                    sb.append(second);
                } else {
                    sb.append(second);
                }
            }

        }
        return sb.toString();
    }


    public static int differentDaysByMillisecond(long startdate, long enddate) {
        // Division truncates toward zero: 36 hours apart gives 1, and an end before the start
        // gives a negative count.
        return (int) ((enddate - startdate) / (24 * 60 * 60 * 1000));
    }

    /**
     * 将时分秒置为0
     */
    public static long getTimeExclusiveHHMMSS(long millisecond) {
        // Uses the default time zone, so the result is local midnight of the day that contains
        // millisecond.
        Calendar ca = Calendar.getInstance();
        ca.clear();
        ca.setTimeInMillis(millisecond);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTime().getTime();
    }

    /**
     * 转换成时分秒
     */
    public static CharSequence format(long millisecond) {

        // A cleared Calendar resolves to the epoch in the default time zone, and adding the
        // duration lets the formatter print it as a clock time. For example, 125,000 ms gives
        // 02:05 and 3,725,000 ms gives 01:02:05. HH is hour of day, so 24 hours or more wraps. The
        // cast to int limits the duration to the int range.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.add(Calendar.MILLISECOND, (int) millisecond);
        String format = "mm:ss";
        if (millisecond / (3600 * 1000) > 0) {
            format = "HH:mm:ss";
        }
        return DateFormat.format(format, c);
    }

    public static boolean isSameDate(long time1, long time2) {
        // Both strings are yyyy-MM-dd of the same length, so endsWith matches only when the local
        // dates are equal.
        if (getTimeStrFromStamp(time1).endsWith(getTimeStrFromStamp(time2))) {
            return true;
        }
        return false;
    }

    /**
     * 判断从该日期起的一年内是否包含闰年的2月29日
     *
     * @return true 代表包含
     */
    public static boolean isRunYear(long time) {
        // If this year is a leap year, February 29 still lies ahead only in January or February.
        // Otherwise it lies within the year when next year is a leap year and the date is in March
        // or later. The day of the month is not checked.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int year = c.get(Calendar.YEAR);
        int month = (c.get(Calendar.MONTH) + 1);
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400.
        boolean flag = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
        if (flag) {
            return month < 3;
        } else {
            year = year + 1;
            flag = year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
            return flag && month > 2;
        }
    }


    /**
     * 获取当前日期往前 distanceDay 天的零点时间
     */
    public static long getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // The lenient default Calendar rolls a day below 1 into earlier months, so distanceDay can
        // exceed the current day of month; a negative value moves forward.
        date.set(Calendar.DATE, date.get(Calendar.DATE) - distanceDay);
        Date endDate = null;
        try {
            // Formatting and parsing back yyyy-MM-dd drops the time of day, giving local midnight;
            // a parse failure makes the method return 0.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (endDate == null) {
            return 0;
        } else {
            return endDate.getTime();
        }
    }

    static long stringToLong(String strTime, String formatType)
            throws ParseException {
        // Throws ParseException when strTime does not match formatType.
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    //date-->Long
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();

        return ts;
    }

    public static long dateToStampYMD(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();

        return ts;
    }

    /**
     * 两个时间(时间戳)是否在一天里面
     */
    public static boolean isSameData(String date1, String date2) {

        // Despite the names, date1 and date2 are epoch milliseconds written as decimal text; a
        // value new Long cannot parse, or any other exception, returns false.
        try {

            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();

            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            Long t1 = new Long(date1);

            Long t2 = new Long(date2);

            String d1 = simpleDateFormat1.format(t1);

            String d2 = simpleDateFormat2.format(t2);

            // Formatting and parsing back drops milliseconds; isSameDay then compares the local
            // calendar day.
            Date datet1 = simpleDateFormat1.parse(d1);

            Date datet2 = simpleDateFormat2.parse(d2);

            c1.setTime(datet1);

            c2.setTime(datet2);

            boolean isSameDay = isSameDay(c1, c2);

            return isSameDay;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Era, year and day of year together identify one calendar day in each Calendar's own
            // time zone; a null argument gives false.
            return ((cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)) &&
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) &&
                    (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)));
        } else {
            return false;
        }

    }


    public static boolean isThisYear(String time) {
        // Expects the string to begin with a four-digit year; empty or shorter strings give false.
        if (TextUtils.isEmpty(time) || time.length() < 4) {
            return false;
        }
        String thisYear = thisYearDf.format(new Date());
        String check = time.substring(0, 4);
        return thisYear.equals(check);
    }


    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // Only WEEK_OF_YEAR values are compared, using the default locale's week rules.
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        Date date = new Date(time);
        calendar.setTime(date);
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * 判断选择的日期是否是本月
     */
    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    /**
     * 判断选择的日期是否是今年
     */
    public static boolean isThisYear(long time) {
        return isThisTime(time, "yyyy");
    }


    /**
     * Two instants match when the pattern renders them identically, so the pattern sets the
     * granularity: yyyy-MM-dd means the same local day, and yyyy-MM means the same month.
     */
    public static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }


    public static String mdTime(long time) {
        Date date = new Date(time);
        return halfDf.format(date);
    }

    public static String ymdTime(long time) {
        Date date = new Date(time);
        return ymdDf.format(date);
    }

    public static String simpleYmdDf(long time) {
        Date date = new Date(time);
        return simpleymdDf.format(date);
    }

    /**
     * 根据小时返回时段：凌晨、上午、下午、晚上
     *
     * @param time 小时 (0-23)
     */
    public static String timeFrame(int time) {
        // Hours outside 0–23 return the empty string.
        String text = "";
        if (time < 6 && time >= 0) {
            text = "凌晨";
        } else if (time >= 6 && time < 12) {
            text = "上午";
        } else if (time >= 12 && time < 18) {
            text = "下午";
        } else if (time >= 18 && time < 24) {
            text = "晚上";
        }
        return text;
    }


}
