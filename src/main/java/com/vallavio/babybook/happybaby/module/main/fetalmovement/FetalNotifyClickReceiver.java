/*
 * When a broadcast carries type 0x121, opens the fetal movement screen. Any other type, or a
 * missing one (default -1), is ignored.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vallavio.babybook.happybaby.common.utils.JumpUtils;

/**
 * 广播点击事件处理，进入数胎动页面
 */
public class FetalNotifyClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", -1);
        if (type == 0x121) {//0x121 289
            Log.e("数胎动通知", "-----");
            JumpUtils.jum2FetalMovementActivity(context);
        }
    }

}
