/*
 * Decides from FetalContractManger's static counting state whether the fetal-movement floating
 * window should be shown, hidden or have its service stopped. showFetalFloat is the entry point.
 * It stops the service when no count is running or finished, hides the window when show is false,
 * and otherwise calls delayedFetal with isEnd true for a finished session. delayedFetal waits one
 * second on MIUI, then fetalFloat requests the overlay permission and starts the service and
 * window.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.permission.FloatPermissionManager;
import com.vallavio.babybook.happybaby.module.common.float_lib.permission.rom.RomUtils;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;

/**
 *
 *判断是否有权限弹窗
 */
public class FetalFloatManager {
    public static void showFetalFloat(Context context ,boolean show) {
        // isFetal is called only when counting is not flagged, and the check below then reads both
        // static flags again.
        if (!FetalContractManger.FETAL_START_COUNT) {
            FetalContractManger.isFetal(context);
        }
        if (!FetalContractManger.FETAL_START_COUNT && !FetalContractManger.isALLTimeOver){ //未开始计数
            //未在计数 停止连接服务
            if (FetalFloatActionController.getInstance().isShow()) {
                // The service is stopped only while the window reports itself as shown.
                FetalFloatActionController.getInstance().stopMonkServer(context);
            }
            return;
        }

        if (!show) {
            if (FetalFloatActionController.getInstance().isShow()) {
                FetalFloatActionController.getInstance().hide();
            }
            return;
        }else {
            // Past the first check, either counting is on or all time is over; this branch is the
            // finished session, shown with the completed label.
            if (!FetalContractManger.FETAL_START_COUNT && FetalContractManger.isALLTimeOver) {
                //已经完成一次
                //未连接浮窗服务
                //为完成气泡，但要更新提示
                //时间到了
                delayedFetal(context,true);
                return;
            }
            // A count still in progress is shown without the completed label.
            if (FetalContractManger.FETAL_START_COUNT) {
                //时间未到
                //已连接浮窗服务
                //未完成气泡
                delayedFetal(context, false);
                return;
            }

            if (FetalContractManger.FETAL_TYPE == 2) {
                //时间未到
                //未连接浮窗服务
                //未完成气泡
                delayedFetal(context, false);
            } else if (FetalContractManger.FETAL_TYPE == 3) {
                //已经完成一次
                //未连接浮窗服务
                //为完成气泡，但要更新提示
                //时间到了
                delayedFetal(context, true);
            }
        }
    }

    /**
     * 部分设备延时显示
     */
    public static void delayedFetal(Context context, boolean isEnd) {
        //Xiaomi做特殊处理，延时1000后再执行
        if (!RomUtils.checkIsMiuiRom()) {
            fetalFloat(context,isEnd);
            return;
        }
        // On MIUI the same call is deferred by 1000 ms through ThreadPoolManager, using the
        // captured context and isEnd when it fires.
        ThreadPoolManager.getInstance().postUIDelay(new Runnable() {
            @Override
            public void run() {
                fetalFloat(context,isEnd);
            }
        }, 1000L);
    }

    /**
     * 申请获取浮窗权限
     */
    public static boolean getFloatPermission(Context context) {
        boolean isFloatPermisson = FloatPermissionManager.getInstance().applyFloatWindow(context);
        // The permission result is logged at error level on every call.
        Log.e("魅族手机","aaa="+isFloatPermisson);
        return isFloatPermisson;
    }

    private static void fetalFloat(Context context, boolean isEnd) {
        //已结束时 更新为已完成
        if (isEnd) {
            startFetalFloat(context,getFloatPermission(context));
            // Divides FETAL_TIMER_TIME by 1000 and truncates to int, e.g. 3600000 becomes 3600;
            // that value is stored as the start time and sent as the progress number.
            FetalContractManger.ACTION_START_TIME = (int)(FetalContractManger.FETAL_TIMER_TIME / 1000L);
            // This runs after startFetalFloat, so the update reaches a callback that was
            // registered by then; with none registered it does nothing.
            FetalFloatActionController.getInstance().updateProgress("已完成", FetalContractManger.ACTION_START_TIME);
        } else {
            startFetalFloat(context,getFloatPermission(context));
        }
    }

    /**
     * 显示胎动浮窗
     * @param isPermisson 是否已获取浮窗权限
     */
    public static void startFetalFloat(Context context,boolean isPermisson) {
        //低于6.0不需要权限
        if (isPermisson || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the permission result is ignored. On newer systems nothing starts
            // without permission, and show is still called even if startMonkServer skipped the
            // service because the app was in the background.
            FetalFloatActionController.getInstance().startMonkServer(context);// 开启服务
            FetalFloatActionController.getInstance().show(); //显示浮窗
        }
    }
}
