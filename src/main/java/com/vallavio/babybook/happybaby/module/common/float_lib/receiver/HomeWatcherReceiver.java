package com.vallavio.babybook.happybaby.module.common.float_lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;

/**
 * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS: a Home or recent-apps press takes the app out of the
 * foreground, and the music float shows only in the foreground, so it is hidden.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_FROM_KEY = "reason";
    private static final String SYSTEM_DIALOG_FROM_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_FROM_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_FROM_KEY);
            if (SYSTEM_DIALOG_FROM_HOME_KEY.equals(reason) || SYSTEM_DIALOG_FROM_RECENT_APPS.equals(reason)) {
                FloatActionController.getInstance().hide();
            }
        }
    }
}
