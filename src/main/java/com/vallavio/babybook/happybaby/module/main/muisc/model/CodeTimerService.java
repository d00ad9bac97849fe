/*
 * Started service holding at most one CodeTimer. Each start command cancels the previous timer and
 * begins a new one sized from MusicDetailManager.mTimedCloseBean, and onDestroy cancels it.
 * startTimerService and stopTimerService are the entry points.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.MusicDetailManager;

/**
 * 音乐定时关闭服务，按所选分钟数启动倒计时
 */
public class CodeTimerService extends Service {

    private CodeTimer mCodeTimer;

    public static void startTimerService(Context context) {
        Intent intent = new Intent(context, CodeTimerService.class);
        context.startService(intent);

    }

    public static void stopTimerService(Context context) {
        Intent intent = new Intent(context, CodeTimerService.class);
        context.stopService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays 0 when there is no timed-close bean or its time equals the escaped string
        // constant; a zero-length CountDownTimer finishes at once, posting "0" and pausing music.
        // Otherwise the time is in minutes, so "30" gives 30*60*1000 = 1800000 ms. A non-numeric
        // time makes parseInt throw.
        long millisecondsTime = 0;
        if(MusicDetailManager.mTimedCloseBean != null && !"\u64ad\u5b8c\u5f53\u524d".equals(MusicDetailManager.mTimedCloseBean.getTime())){
            millisecondsTime = Integer.parseInt(MusicDetailManager.mTimedCloseBean.getTime())*60*1000;
        }

        CountDownTimeBean countDownTimeBean = new CountDownTimeBean();
        cancelTime();
        // Ticks every 200 ms. cancelTime runs first, so repeated starts never leave two timers
        // posting.
        mCodeTimer = new CodeTimer(this, millisecondsTime, 200, countDownTimeBean);
        mCodeTimer.start();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTime();
    }

    private void cancelTime() {
        if (null != mCodeTimer) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through the start and stop helpers.
        return null;
    }
}
