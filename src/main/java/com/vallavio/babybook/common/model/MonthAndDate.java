/*
 * Keeps two static day cursors in milliseconds. Each getNextdayTime call moves the forward cursor
 * on by one day, each getYesterdayTime call moves the backward cursor back by one day, and nextDay
 * and yesDay mirror the latest results.
 */
package com.vallavio.babybook.common.model;

public class MonthAndDate {

	public static final long DIFFERENCE=24*60*60*1000;
    private static long startYesterday;  //昨天时间差
    private static long startTodayTime; //开始时间
    public static long nextDay;
    public static long yesDay;

    /**
     * Call setStartNextday first. From a start of 0, successive calls return 86400000, then
     * 172800000.
     */
    public static long getNextdayTime() {
        startTodayTime = startTodayTime+DIFFERENCE;
        nextDay=startTodayTime;
        return nextDay;
    }
    
    public static void setStartNextday(long startTodayTime) {
    	MonthAndDate.startTodayTime = startTodayTime;
    } 

    public static void setStartYesterday(long startYesterday) {
        MonthAndDate.startYesterday = startYesterday;
    }

    public static long getYesterdayTime() {
        startYesterday = startYesterday-DIFFERENCE;
        yesDay=startYesterday;
        return startYesterday;
    }

}
