/*
 * Listens for the system broadcast sent when system dialogs close, and when its reason extra says
 * the Home key or the recent-apps key was pressed, it tries to show the fetal-movement float
 * window. Showing depends first on the static flag FetalContractManger.FETAL_START_COUNT and then
 * on the overlay-permission check, whose result is ignored below API level M. getPermission
 * requests SYSTEM_ALERT_WINDOW through XXPermissions. On grant it takes the same show path, and on
 * denial it only toasts.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.float_lib.permission.FloatPermissionManager;
import com.vallavio.babybook.happybaby.module.common.permissions.OnPermission;
import com.vallavio.babybook.happybaby.module.common.permissions.XXPermissions;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;

import java.util.List;

public class FetalHomeWatcherReceiver extends BroadcastReceiver {
    /**
     * Context from the latest onReceive call, which is the only place that assigns it;
     * shotFetalFloat passes it to the permission check and the controller.
     */
    private Context mContext;
    /**
     * Key of the string extra that says why system dialogs were closed; the three constants below
     * are the values it is compared against.
     */
    private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
    private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";// 点击了最近使用应用的按钮
    private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";// 点击了Home键
    private static final String SYSTEM_DIALOG_FROM_LOCK = "lock";// 锁屏

    @Override
    public void onReceive(Context context, Intent intent) {
        this.mContext = context;
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
            // Comparing with the constant first means a missing reason extra (null) falls through
            // every branch; the lock reason is matched but does nothing.
            if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason)) {
                // 短按Home键
                shotFetalFloat();
            } else if (SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                // 最近任务列表键
                shotFetalFloat();
            } else if (SYSTEM_DIALOG_FROM_LOCK.equals(reason)) {
                // 锁定
            }
        }
    }

    /**
     * 开启胎动悬浮窗
     */
    private void shotFetalFloat() {
        //若没有开启胎动检测，则不进行提示
        if (!FetalContractManger.FETAL_START_COUNT) {
            // With no fetal-movement count running, neither the permission check nor the window is
            // touched.
            return;
        }
        // applyFloatWindow is always called because it is the left operand of the ||. Below API
        // level M its result is ignored and the window is shown anyway.
        if (FloatPermissionManager.getInstance().applyFloatWindow(mContext) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            FetalFloatActionController.getInstance().startMonkServer(mContext);
            FetalFloatActionController.getInstance().show();
        }
    }

    /**
     * 获取悬浮窗权限
     */
    public void getPermission() {
        //若没有开启胎动检测，则不进行提示
        if (!FetalContractManger.FETAL_START_COUNT) {
            return;
        }
        // On grant, control goes back through shotFetalFloat, so the count flag and the
        // applyFloatWindow check apply again.
        XXPermissions.with(BabyBookApplication.getContext())
                .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        shotFetalFloat();
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Denial only asks the user to grant the permission by hand; nothing is
                        // retried.
                        ToastShowView.showCenterToast("获取悬浮窗权限失败，请手动授予权限");
                    }
                });
    }

}
