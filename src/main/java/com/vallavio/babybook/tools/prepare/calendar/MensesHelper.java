/*
 * Stores cycle settings in SharedPreferences and derives predictions from them: last period start,
 * cycle length, period length, a first-run flag and a first baby date. With a logged-in account,
 * keys carry the user id as a prefix and reads fall back to the unprefixed key; with no account,
 * only unprefixed keys are used. Day classification sets the last start to midnight, then projects
 * the period span and an ovulation day 14 days before the next start, with a five-day fertile
 * margin on each side. It tries the current cycle first and the next one if that gives nothing.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MensesHelper {

    public static final String TAG ="MensesHelper";
    private final SharedPreferences preferences;



    /**
     * getDayType checks these bounds; shouldShowDelayNotification repeats 20 and 45 as literals.
     */
    private static final int MAX_MENSES_CYCLE = 45;
    private static final int MIN_MENSES_CYCLE = 20;
    public static final int MIN_MENSES_LENGTH = 2;
    public static final int MAX_MENSES_LENGTH = 14;

    private static final String MENSES_PREFERENCE = "menses_preference";
    private static final String KEY_LAST_MENSES = "last_menses";
    private static final String KEY_MENSES_CYCLE = "cycle";
    private static final String KEY_MENSES_LENGTH = "length";
    private static final String KEY_FIRST_BABY_DATE = "first_baby_date";
    private static final String KEY_NOT_FIRST_IN = "not_first_in";
    /**
     * Read once in the constructor; while it stays null, every read and write uses the unprefixed
     * keys.
     */
    private Account account;


    public enum DAY_TYPE {
        TYPE_MENSES_BEGIN,     //月经开始
        TYPE_MENSES_END,       //月经结束
        TYPE_MENSES_RANGE,     //月经范围 除了头尾
        TYPE_EASY_PREGNANCY,   //容易怀孕时期
        TYPE_OVULATION_DAY,         //排卵日,
        TYPE_INVALID_DAY,      //无效的数据
    }

    public MensesHelper(Context context) {
        preferences = context.getSharedPreferences(MENSES_PREFERENCE, Context.MODE_PRIVATE);
        if(preferences != null){
            account = AccountUtils.getLoginAccount(context);
        }
    }

    public void saveFirstConfig(long lastMenses, int cycle, int length, Long firstBabyDate) {
        SharedPreferences.Editor editor = preferences.edit();
        if(account != null){
            editor.putLong(account.getUserId()+"_last_menses", lastMenses);//上次月经
            editor.putInt(account.getUserId()+"_cycle", cycle);//周期
            editor.putInt(account.getUserId()+"_length", length); //长度
            // isFirstIn reads this flag, so after this save it returns false for the same key set.
            editor.putBoolean(account.getUserId()+"_not_first_in", true);
            if (firstBabyDate != null) {
                editor.putLong(account.getUserId()+"_first_baby_date", firstBabyDate);
            }
            LogUtils.d("saveFirstConfig->key:"+account.getUserId()+" cycle:"+getMensesCycle()+" length:"+getMensesLength()+" lastMenses:" + new SimpleDateFormat("yyyy-MM-dd").format(getLastMenses()));
        }
        else {
            editor.putLong(KEY_LAST_MENSES, lastMenses);
            editor.putInt(KEY_MENSES_CYCLE, cycle);
            editor.putInt(KEY_MENSES_LENGTH, length);
            editor.putBoolean(KEY_NOT_FIRST_IN, true);
            if (firstBabyDate != null) {
                editor.putLong(KEY_FIRST_BABY_DATE, firstBabyDate);
            }
        }
        LogUtils.d("MensesHelper->备孕保存的周期："+cycle+" 上次月经时间:"+new SimpleDateFormat("yyyy-MM-dd").format(lastMenses));
        // commit writes synchronously, so values read right after this call are already stored.
        editor.commit();
    }

    public long getBigBabyDate(){
        long bigBabyData = 0;
        if(account != null){
            // When no prefixed value exists, the value saved without an account is used, and 0 if
            // neither exists.
            bigBabyData = preferences.getLong(account.getUserId()+"_first_baby_date", preferences.getLong(KEY_FIRST_BABY_DATE,0));
        }
        else {
            bigBabyData = preferences.getLong(KEY_FIRST_BABY_DATE, 0);
        }
        return bigBabyData;
    }


    /**
     * 保存上次月经信息
     * @param lastMenses 上次月经时间
     */
    public void updateLastMenses(long lastMenses){
        SharedPreferences.Editor editor = preferences.edit();
        if(account != null) {
            editor.putLong(account.getUserId()+"_last_menses", lastMenses);
        }
        else {
            editor.putLong(KEY_LAST_MENSES, lastMenses);
        }
        editor.commit();
    }

    /**
     * Returns the number of days since the last period start, counting the start day as day 1. A
     * start yesterday gives 2, and a start today gives 1.
     */
    public int getMensesFar(){
        getMensesCycle();
        long l = getLastMenses();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        calendar.set(Calendar.HOUR, 0);
        // HOUR and HOUR_OF_DAY are both zeroed, along with minutes, seconds and millis, so both
        // ends of the difference sit at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        l = calendar.getTimeInMillis();
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        long bornTime = calendar.getTimeInMillis();
        // Rounding instead of truncating absorbs 23- or 25-hour days around daylight-saving
        // changes.
        int x = (int)Math.round((double)((bornTime) - (l)) / (double)(1000 * 60 * 60 * 24));
        return x+1;
    }


    public String getShowMessage(){
        int mensesCycle = getMensesCycle();
        long l = getLastMenses();
        // With no stored start, the countdown is measured from today.
        if(l == 0){
            l = System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        l = calendar.getTimeInMillis();
        LogUtils.d("MensesHelper->月经周期: "+mensesCycle+" 上次月经的日期:"+new SimpleDateFormat("yyyy年MM月dd日").format(l));
        // The predicted next start is the last start plus mensesCycle whole days of milliseconds.
        l = l+(1000L*60*60*24*mensesCycle*1);
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        long bornTime = calendar.getTimeInMillis();
        LogUtils.d("MensesHelper-->下次月经开始时间："+new SimpleDateFormat("yyyy年MM月dd日").format(l));
        LogUtils.d("MensesHelper-->当前时间："+new SimpleDateFormat("yyyy年MM月dd日").format(bornTime));
        int x = (int)Math.round((double)((l) - (bornTime)) / (double)(1000 * 60 * 60 * 24));
        LogUtils.d("MensesHelper->距离下次月经还剩"+x+" 天");
        // x is the number of days until the predicted start. For example, with a 28-day cycle and
        // a start 30 days ago, x is -2, which gives the in-period message. A value of 0 means the
        // start is today, -1 to -6 means within the period, -7 or less is reported as a delay of
        // |x| days, and a positive value is a countdown.
        if(x==0){
            return "今天是预测经期开始";
        }
        if(x<0 && Math.abs(x)<7){
            return "今天是预测经期";
        }
        if(x<0 && Math.abs(x)>=7){
            return "你的月经已经推迟"+Math.abs(x)+"天了";
        }
        return "距离大姨妈还有"+x+"天";
    }

    public boolean shouldShowDelayNotification(){
        int mensesCycle = getMensesCycle();
        long l = getLastMenses();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        l = calendar.getTimeInMillis();
        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        long bornTime = calendar.getTimeInMillis();
        // Only a past start and a cycle within 20..45 can trigger the notice; otherwise the result
        // is false.
        if(l < System.currentTimeMillis() && mensesCycle<=45 && mensesCycle>=20){
            long nextMenses = l+(1000L*60*60*24*mensesCycle*1);
            int x = (int)Math.round((double)((nextMenses) - (bornTime)) / (double)(1000 * 60 * 60 * 24));
            if(x>=0){
                return false;
            }
            else{
                // True once the predicted start is at least 7 days past. For example, a 28-day
                // cycle with a start 35 days ago gives x = -7.
                return Math.abs(x)>=7;
            }
        }
        return false;
    }

    public void updateMensesLength(int length){
        SharedPreferences.Editor editor = preferences.edit();
        if(account != null){
            editor.putInt(account.getUserId()+"_length",length);
        }
        else {
            editor.putInt(KEY_MENSES_LENGTH,length);
        }
        editor.commit();
    }

    public void clearConfig() {
        SharedPreferences.Editor editor = preferences.edit();
        // Clears every key in the preference file, including those of other user ids and the
        // unprefixed ones.
        editor.clear();
        editor.commit();

    }
    public boolean isFirstIn() {
        boolean flag = true;
        if (account != null) {
            // Stays true until saveFirstConfig has run for this account's key or, without an
            // account, for the shared key.
            flag = !preferences.getBoolean(account.getUserId() + "_not_first_in", false);
        } else {
            flag = !preferences.getBoolean(KEY_NOT_FIRST_IN, false);
        }
        return flag;
    }

    public int getMensesCycle() {
        if(account != null){
            // Each getter returns 0 when nothing is stored, and 0 fails the range checks in
            // getDayType.
            return preferences.getInt(account.getUserId()+"_cycle",preferences.getInt(KEY_MENSES_CYCLE,0));
        }
        return preferences.getInt(KEY_MENSES_CYCLE, 0);

    }

    public long getLastMenses() {
        if(account != null){
            return  preferences.getLong(account.getUserId()+"_last_menses",preferences.getLong(KEY_LAST_MENSES, 0));
        }
        return preferences.getLong(KEY_LAST_MENSES, 0);
    }

    public int getMensesLength() {
        if(account != null){
            return  preferences.getInt(account.getUserId()+"_length",preferences.getInt(KEY_MENSES_LENGTH, 0));
        }
        return preferences.getInt(KEY_MENSES_LENGTH, 0);
    }

    /**
     * Tries the cycle that starts at the stored date, then the next one. Days before the last
     * start, or beyond the second cycle, come back invalid. With a 28-day cycle, the next period
     * begins 28 days after the stored start.
     */
    public DAY_TYPE getDayType(Calendar calendar){
        DAY_TYPE dayType = getDayType(calendar, 0);
        if(dayType == DAY_TYPE.TYPE_INVALID_DAY){
            return getDayType(calendar, 1);
        }
        else {
            return dayType;
        }
    }

    /**
     * 当前是否时排卵日
     */
    public boolean isInOvulationDay(){
        DAY_TYPE type= getDayType(Calendar.getInstance());
        return DAY_TYPE.TYPE_OVULATION_DAY == type;
    }

    /**
     * cycleOffset picks which cycle to project, counted in whole cycles from the stored start.
     */
    private DAY_TYPE getDayType(Calendar calendar,int cycleOffset) {
        int mensesLength = getMensesLength();
        int mensesCycle = getMensesCycle();
        long lastMenses = getLastMenses();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastMenses);
        lastCalendar.set(Calendar.HOUR, 0);
        lastCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lastCalendar.set(Calendar.MINUTE, 0);
        lastCalendar.set(Calendar.MILLISECOND, 0);
        lastCalendar.set(Calendar.SECOND, 0);
        lastMenses = lastCalendar.getTimeInMillis();
        // Stored values must lie within both bound pairs, and the start must be set and not in the
        // future. Otherwise every day is invalid.
        if(calendar != null && MIN_MENSES_CYCLE <= mensesCycle && mensesCycle <= MAX_MENSES_CYCLE && MIN_MENSES_LENGTH <= mensesLength
                && mensesLength <= MAX_MENSES_LENGTH && lastMenses > 0 && lastMenses <= System.currentTimeMillis()) {
            long targetTime = calendar.getTimeInMillis();
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTimeInMillis(lastMenses);
            // Adding whole days through Calendar keeps the period start at midnight across
            // daylight-saving changes.
            beginCalendar.add(Calendar.DAY_OF_YEAR, cycleOffset * mensesCycle);
            long beginTime = beginCalendar.getTimeInMillis();
            // The period end is length - 1 days after the start, so a 5-day period ends four days
            // after it begins.
            long endTime = beginTime + (long)(mensesLength - 1) * 1000 * 60 * 60 * 24;
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime);
            Calendar ovulationCalendar = Calendar.getInstance();
            ovulationCalendar.setTimeInMillis(lastMenses);
            // With a 28-day cycle and offset 0, ovulation lands 14 days after the start; with
            // offset 1, it lands 42 days after.
            ovulationCalendar.add(Calendar.DAY_OF_YEAR, (cycleOffset + 1) * mensesCycle - 14);//排卵日在下次月经前14天
            long ovulationTime = ovulationCalendar.getTimeInMillis();
            long easyRange = 1000L * 60 * 60 * 24 * 5; //before and after ovulation, there are 5 days easy pregnant day
            long easyStart = ovulationTime - easyRange;  //容易怀孕日基准时间启
            long easyEnd = ovulationTime + easyRange; //容易怀孕日基准时间到
            // Period checks come before ovulation, so overlaps count as period days. With a 20-day
            // cycle and a 14-day period, ovulation falls on day 6, which is reported as a period
            // day.
            if(this.isSameDay(calendar, beginCalendar)) {
                return DAY_TYPE.TYPE_MENSES_BEGIN;  //月经开始日
            } else if(this.isSameDay(calendar, endCalendar)) {
                return DAY_TYPE.TYPE_MENSES_END;    //月经结束日
            } else if(targetTime > beginTime && targetTime < endTime) {
                return DAY_TYPE.TYPE_MENSES_RANGE;        //一个周期的其他月经日
            } else if(this.isSameDay(calendar, ovulationCalendar)) {
                return DAY_TYPE.TYPE_OVULATION_DAY;        //排卵日
            } else {
                // The window is exclusive and measured in milliseconds from ovulation's midnight.
                // The day five days after ovulation never qualifies, and the day five days before
                // qualifies only when the target's time is after midnight.
                return targetTime > easyStart && targetTime < easyEnd? DAY_TYPE.TYPE_EASY_PREGNANCY :DAY_TYPE.TYPE_INVALID_DAY;     //容易怀孕日期
            }
        } else {
            return DAY_TYPE.TYPE_INVALID_DAY; //数据不合法，无效
        }
    }

    private boolean isSameDay(Calendar first, Calendar second) {
        // Compares only year, month and day of month; time of day is ignored, and null on either
        // side gives false.
        return first == null ?false: (second == null ? false: (first.get(Calendar.YEAR) != second.get(Calendar.YEAR) ? false: (first.get(Calendar.MONTH) != second.get(Calendar.MONTH) ? false: first.get(Calendar.DATE) == second.get(Calendar.DATE))));
    }
}
