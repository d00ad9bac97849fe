package com.vallavio.babybook.common.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK keeps its connection in (handed to PushManager.initialize); it stays
 * started and offers no binding.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
