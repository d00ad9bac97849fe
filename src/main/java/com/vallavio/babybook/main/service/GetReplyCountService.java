/*
 * Runs a background loop that refreshes reply counts for circle posts and for questions through
 * LoadReplyCountUtil every 30 seconds, then tells the app through a local broadcast.
 * startActionUPDATE starts the service with ACTION_UPDATE, and onStartCommand launches the loop
 * once. Each finished update calls the listener built in onCreate, which sends the main UPDATE
 * broadcast. onDestroy sets the volatile taskOver flag, and that flag ends the loop.
 */
package com.vallavio.babybook.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallavio.babybook.personal.utils.LoadReplyCountUtil;

public class GetReplyCountService extends Service {
    /**
     * 获取服务器最新数据
     */
    private static final String ACTION_UPDATE = "com.vallavio.babybook.main.service.action.UPDATE";
    /**
     * onDestroy writes this flag on the main thread and the polling thread reads it, so it is
     * volatile to make the change visible to that thread.
     */
    private volatile boolean taskOver;
    /**
     * Whether the polling thread has already been started for this service instance.
     */
    private boolean requestStarted;
    /**
     * 帖子和提问回复数监听
     */
    private LoadReplyCountUtil.ReplyCountListener replyCountListener;
    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startActionUPDATE(Context context){
        Intent intent = new Intent(context,GetReplyCountService.class );
        intent.setAction(ACTION_UPDATE);
        context.startService(intent);
    }
    public static void stopActionUPDATE(Context context){
        try{
            Intent intent = new Intent(context,GetReplyCountService.class );
            intent.setAction(ACTION_UPDATE);
            // Any exception from stopService is swallowed, so a failed stop is silent.
            context.stopService(intent);
        }catch (Exception e){

        }

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            // Only the first ACTION_UPDATE start spawns the polling thread; repeated starts reuse it.
            if (ACTION_UPDATE.equals(action) && !requestStarted){
                requestStarted = true;
                startRequest();
            }
        }
        // The base Service returns START_STICKY here, so a system restart can call back with a
        // null intent; the null check above ignores that case.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startRequest(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!taskOver){
                    LoadReplyCountUtil.initCircleReplyCount(getApplicationContext(), replyCountListener);
                    LoadReplyCountUtil.initQuestionReplyCount(getApplicationContext(), replyCountListener);
                    // taskOver is checked only after each 30-second sleep, so the loop can keep
                    // running for up to about 30 seconds after onDestroy.
                    SystemClock.sleep(30*1000);
                }
            }
        }).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // onCreate runs before onStartCommand, so the listener exists before the polling thread
        // first passes it on.
        replyCountListener = new LoadReplyCountUtil.ReplyCountListener() {
            @Override
            public void updateOver() {
                //发送广播
                mLocalBroadcastManager.sendBroadcast(new Intent("com.vallavio.babybook.main.action.UPDATE"));
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        taskOver = true;
    }
}
