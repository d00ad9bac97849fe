/*
 * Receives player control broadcasts and compares their action string against five string
 * constants. Every case only breaks, so no intent handled here changes any state.
 */
package com.vallavio.babybook.audioCouse.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StatusBarReceiver extends BroadcastReceiver {
    private static final String ACTION_PLAY_PAUSE = "com.vallavio.qzbd.ACTION_PLAY_PAUSE";
    private static final String ACTION_NEXT = "com.vallavio.qzbd.ACTION_NEXT";
    private static final String ACTION_LAST = "com.vallavio.qzbd.ACTION_LAST";
    private static final String EXTRA_SPEED = "com.vallavio.qzbd.speed";
    private static final String EXTRA_TIME = "com.vallavio.qzbd.time";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a String calls its hashCode, so an intent with a null action throws
        // NullPointerException here.
        switch (intent.getAction()) {
            case ACTION_PLAY_PAUSE:
                break;
            case ACTION_NEXT:
                break;
            case EXTRA_TIME:
                break;
            case ACTION_LAST:
                break;
            case EXTRA_SPEED:
                break;
        }
    }
}
