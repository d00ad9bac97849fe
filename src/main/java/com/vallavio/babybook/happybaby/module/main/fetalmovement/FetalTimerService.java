/*
 * Unbound service that keeps at most one FetalTimer. Each start command cancels the current timer
 * and starts a new one built with FetalContractManger.FETAL_TIMER_TIME, 1000 and new time beans.
 * The static helpers start and stop the service, and stopping it cancels the timer in onDestroy.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalContractManger;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalCountDownTimeBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.FetalTimer;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;

/**
 * 数胎动计时器服务
 */
public class FetalTimerService extends Service {

    public static void startTimerService(Context con) {
        con.startService(new Intent(con, FetalTimerService.class));
    }

    public static void stopTimerService(Context con) {
        con.stopService(new Intent(con, FetalTimerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start or stop this service, not bind to it.
        return null;
    }

    private FetalTimer mFetalTimer;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cancelling first makes a repeated start begin a new timer instead of running two at
        // once.
        cancelTime();
        FetalCountDownTimeBean timeBean = new FetalCountDownTimeBean();
        CountDownTimeBean millisecond = new CountDownTimeBean();
        mFetalTimer = new FetalTimer(this, FetalContractManger.FETAL_TIMER_TIME, 1000, timeBean, millisecond);
        mFetalTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTime();
    }

    /**
     * The field is set to null after cancel, so a later call, such as the one in onDestroy, does
     * nothing when no timer is running.
     */
    private void cancelTime(){
        if (mFetalTimer != null) {
            mFetalTimer.cancel();
            mFetalTimer = null;
        }
    }
}
