/*
 * Holds one fetal-movement counting session as process-wide static fields and keeps them in step
 * with storage through MmKvFetalConstant and MmkvManger. isFetal decides the state (NO_FETAL,
 * FETAL_ING or FETAL_EDN) from the stored start and time-over flags and the time since the last
 * recorded action. While a session is under sixty minutes old, isFetal loads the stored data and
 * restarts FetalTimerService. cleanContract resets the session fields and clears storage,
 * sendNotif sends at most one reminder per session, and finishFetal posts the result once the
 * recorded duration equals sixty minutes.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import android.content.Context;

import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.utils.NotificationUtil;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalTimerService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetalContractManger {
    public static final int FETAL_ING = 2;
    public static final int NO_FETAL = 1;
    public static final int FETAL_EDN = 3;
    /**
     * Cleared in place by cleanContract, so any caller holding this reference sees it emptied.
     */
    public static List<FetalClickWordBean> mFclwList = new ArrayList<>();
    public static int FETAL_TYPE = 0;
    /**
     * Kept in memory only and not reset by cleanContract, so a closed banner stays closed for the
     * life of the process.
     */
    public static boolean isCloseNotif = false;

    /**
     * Restores the same defaults as the field initializers, leaving FETAL_TYPE and isCloseNotif
     * untouched. It then clears stored session data, so the next load starts empty.
     */
    public static void cleanContract() {

        FETAL_CLICK_COUNT = 0;
        FETAL_VALID_CLICK_COUNT = 0;
        FETAL_CLICK_CURRENT_TIME = 0;
        ACTION_CLICK_CURRENT_TIME = 0;
        ACTION_START_TIME = 1;
        FETAL_CLICK_SCALE = 0;
        FETAL_ACTION_TIME = "--:--";
        FETAL_ACTION_TIME_ALL = "";
        FETAL_END_TIME_ALL = "";
        FETAL_TIMERED_TIME = "00:00";
        FETAL_TIMER_TIME = SIXTY_MIN_TIME;
        isClickFirst = false;
        FETAL_START_COUNT = false;
        isFiveTeenPush = false;
        isALLTimeOver = false;
        typeDialog = 0;
        mFclwList.clear();
        LoggerUtils.e("清空");

        MmkvManger.clearFetalMmkv();
    }
    public static void isFetal(Context context){

        FETAL_START_COUNT = getStartCount();
        isALLTimeOver = getIsALLTimeOver();
        // A finished session cannot also be running. The start flag is cleared and stored, so the
        // check below takes the else branch and ends at FETAL_EDN after loading the stored data.
        if (isALLTimeOver){
            FETAL_START_COUNT = false;
            MmKvFetalConstant.encodeStartCount();
        }

        if (!(FETAL_START_COUNT || isALLTimeOver)) {
            //数据初始化-未开启胎动记录
            FETAL_TYPE = NO_FETAL;
            cleanContract();

        } else {
            //有效点击数据
            getMmkvFetalData();
            if (!FETAL_START_COUNT && isALLTimeOver){
                FETAL_TYPE = FETAL_EDN;
                return;
            }
            // The time elapsed since the last recorded action decides expiry: more than 3,600,000
            // ms ends the session and stores both flags.
            ACTION_CLICK_CURRENT_TIME = geActionClickCurrentTime();
            long currentTime = System.currentTimeMillis();
            long time1 = currentTime - ACTION_CLICK_CURRENT_TIME;
            // Exactly 3,600,000 ms falls to the else branch, where neither dialog case matches, so
            // typeDialog keeps its previous value.
            if (time1 > SIXTY_MIN_TIME) {
                //任务过期
                isALLTimeOver = true;
                MmKvFetalConstant.encodeIsALLTimeOver();
                FETAL_TYPE = FETAL_EDN;
                FETAL_START_COUNT = false;
                MmKvFetalConstant.encodeStartCount();

            } else {
                //任务执行中
                isALLTimeOver = false;
                MmKvFetalConstant.encodeIsALLTimeOver();
                if (time1 < THIRTY_MIN_TIME) {
                    typeDialog = typeMinDialog;
                } else if (time1 < SIXTY_MIN_TIME) {
                    typeDialog = typeHourDialog;
                }
                FETAL_TYPE = FETAL_ING;
                String strCurrent = TimeChangeUtils.generateTime(time1);
                String[] split = strCurrent.split(":");
                // The two fields are treated as minutes and seconds. For example, "12" and "34"
                // give 754 s, leaving 3,600,000 - 754,000 = 2,846,000 ms on the timer.
                int time = Integer.parseInt(split[0]);
                int time2 = Integer.parseInt(split[1]);

                int time3 = (time * 60 + time2);
                FETAL_TIMER_TIME = SIXTY_MIN_TIME - time3 * 1000;
                LoggerUtils.e("清空：时间==currentTime=" + currentTime + "==" + "ACTION_CLICK_CURRENT_TIME=" + ACTION_CLICK_CURRENT_TIME);
                LoggerUtils.e("清空：时间==strCurrent=" + strCurrent);
                LoggerUtils.e("清空：时间==time1=" + time3 + "==" + "FETAL_TIMER_TIME=" + FETAL_TIMER_TIME);
                //任务未过期-开启service
                FetalTimerService.startTimerService(context);

            }

        }

    }

    /**
     * Loads stored values into the static fields. The start flag, the time-over flag, the
     * last-action time and typeDialog are not loaded here; isFetal reads or derives those itself.
     */
    public static void getMmkvFetalData(){
        getActionTime();
        getClickCount();
        getValidClickCount();
        getClicCurrentTime();
        getActionStartTime();
        getClickScale();
        getActionTimeAll();
        getEndnTimeAll();
        getTimeredTime();
        getIsClickFirst();
        getIsFiveTeenPush();
        getmFclwList();

    }

    public static final int typeMinDialog = 1;
    public static final int typeHourDialog = 2;
    public static boolean FETAL_START_COUNT = false;
    public static final long THIRTY_MIN_TIME = 1000L * 60 * 30;
    public static final long FIVE_MIN_TIME = 1000L * 60 * 5;
    public static final long FIVETEEN_MIN_TIME = 1000L * 60 * 15;
    public static final long SIXTY_MIN_TIME = 60 * 60 * 1000;
    public static int FETAL_CLICK_COUNT = 0;
    public static int FETAL_VALID_CLICK_COUNT = 0;
    public static long FETAL_CLICK_CURRENT_TIME = 0;
    public static long ACTION_CLICK_CURRENT_TIME = 0;
    /**
     * Starts at 1, and finishFetal uploads only when it equals SIXTY_MIN_TIME.
     */
    public static int ACTION_START_TIME = 1;
    public static int FETAL_CLICK_SCALE = 0;
    public static String FETAL_ACTION_TIME = "--:--";
    public static String FETAL_ACTION_TIME_ALL = "";
    public static String FETAL_END_TIME_ALL = "";
    public static String FETAL_TIMERED_TIME = "00:00";
    public static long FETAL_TIMER_TIME = 60 * 60 * 1000;
    public static boolean isClickFirst = false;
    public static boolean isFiveTeenPush = false;
    public static boolean isALLTimeOver = false;
    public static int typeDialog = 0;
    /**
     * Each getter calls the matching MmKvFetalConstant method, then returns the static field as it
     * stands after that call.
     */
    public static String getActionTime() {
        MmKvFetalConstant.getActionTime();
        return FETAL_ACTION_TIME;
    }
    public static int getClickCount() {
        MmKvFetalConstant.getClickCount();
        return FETAL_CLICK_COUNT;
    }
    public static int getValidClickCount() {
        MmKvFetalConstant.getValidClickCount();
        return FETAL_VALID_CLICK_COUNT;
    }
    public static long getClicCurrentTime() {
        MmKvFetalConstant.getClicCurrentTime();
        return FETAL_CLICK_CURRENT_TIME;
    }
    /**
     * 最后一次有效点击事件记录，根据此刻计算滚动结束时间
     */
    public static long geActionClickCurrentTime() {
        MmKvFetalConstant.geActionClickCurrentTime();
        return ACTION_CLICK_CURRENT_TIME;
    }
    /**
     * 判断开始计时时间
     */
    public static long getActionStartTime() {
        MmKvFetalConstant.getActionStartTime();
        return ACTION_START_TIME;
    }
    public static long getClickScale() {
        MmKvFetalConstant.getClickScale();
        return FETAL_CLICK_SCALE;
    }
    public static String getActionTimeAll() {
        MmKvFetalConstant.getActionTimeAll();
        return FETAL_ACTION_TIME_ALL;
    }
    public static String getEndnTimeAll() {
        MmKvFetalConstant.getEndnTimeAll();
        return FETAL_END_TIME_ALL;
    }
    public static String getTimeredTime() {
        MmKvFetalConstant.getTimeredTime();
        return FETAL_TIMERED_TIME;
    }
    public static boolean getIsClickFirst() {
        MmKvFetalConstant.getIsClickFirst();
        return isClickFirst;
    }
    public static boolean getStartCount() {
        MmKvFetalConstant.getStartCount();
        return FETAL_START_COUNT;
    }
    public static boolean getIsFiveTeenPush() {
        MmKvFetalConstant.getIsFiveTeenPush();
        return isFiveTeenPush;
    }
    public static boolean getIsALLTimeOver() {
        MmKvFetalConstant.getIsALLTimeOver();
        return isALLTimeOver;
    }
    public static int getTypeDialog() {
        MmKvFetalConstant.getTypeDialog();
        return typeDialog;
    }
    public static List<FetalClickWordBean> getmFclwList() {
        MmKvFetalConstant.getmFclwList();
        return mFclwList;
    }

    /**
     * 发起消息提示主方法
     */
    public static void sendNotif(Context mContext) {
        // Returns early unless a session is running, the system notification permission is held,
        // no reminder was sent yet, and fifteen minutes have passed since
        // FETAL_CLICK_CURRENT_TIME. For example, with the last click at T, a call at T+14 min
        // returns, while one at T+15 min sends.
        if (!FETAL_START_COUNT) return;
        if (!AppUtils.isHasSystemNotifyPermission()) return;
        long nowTime = System.currentTimeMillis();
        if (isFiveTeenPush) return;
        if (nowTime < FETAL_CLICK_CURRENT_TIME + FIVETEEN_MIN_TIME) return;

        // The flag is set and stored before sending, so repeated calls send nothing more until
        // cleanContract resets it.
        isFiveTeenPush = true;
        MmKvFetalConstant.encodeIsFiveTeenPush();
        NotificationUtil.sendFetalNotif(mContext);

    }

    /**
     * 保存胎动数据至服务器
     */
    public static void finishFetal(Context context) {


        // Compares the int with 3,600,000; since cleanContract sets it to 1, no upload happens
        // until the full duration has been recorded.
        if (ACTION_START_TIME == SIXTY_MIN_TIME) {
            String strDate_end = TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss");
            String curUserTimeLine = UserManager.getInstance().getTimeLineId(context);
            //保存服务器
            Map<String, Object> params = new HashMap<>();
            params.put("startTime", FETAL_ACTION_TIME_ALL);
            params.put("recordDuration", ACTION_START_TIME);
            params.put("endTime", strDate_end);
            params.put("clickCount", FETAL_CLICK_COUNT);
            // Long.parseLong throws NumberFormatException for a null or non-numeric timeline id,
            // before saveMovement is called.
            params.put("babyTimeline", Long.parseLong(curUserTimeLine));
            params.put("status", 1);
            params.put("effectiveMovementCount", FETAL_VALID_CLICK_COUNT);
            FetalMovementSaveUtil.saveMovement(params);

        }
    }

}
