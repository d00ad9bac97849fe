/*
 * Started service that puts up a step-counting notification, makes itself a foreground service
 * with it, and then sets an alarm for the current time so RecordReceiver runs at once and begins
 * its hourly cycle. Tapping the notification opens MotionActivity. On API level 26 and later it
 * also creates the high-importance channel the notification needs and reads the last saved step
 * count from the snapshot RecordReceiver writes.
 */
package com.vallavio.babybook.motion;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationManagerCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StepService extends Service {

    int step ;
    private static final String channelID = "channel_id1";
    private static final String channelName = "channel_name1";
    private static final int NOTIFICATION_ID = 100;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onNotify();
        // Each start command repeats the notification and the immediate alarm.
        return super.onStartCommand(intent, flags, startId);
    }

    private void onNotify() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose ID already exists does not add a second one, so repeating
            // this on each start leaves a single channel.
            NotificationChannel notificationChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            String spData = PreferencesUtils.getPreference(StepService.this, "step_data", "step", "");
            if (!"".equals(spData)) {
                try {
                    JSONObject json = new JSONObject(spData);
                    // optDouble gives NaN for a missing key, and casting NaN to int gives 0.
                    step = (int) json.optDouble("currentStep");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            builder = new Notification.Builder(this, channelID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent intent = new Intent(StepService.this, MotionActivity.class);
        Intent activities[] = {intent};
        PendingIntent pendingIntent = PendingIntent.getActivities(StepService.this, 0, activities, 0);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.app_icon)
                .setContentText("运动计步中，快来查看今日运动步数")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Notification notification = builder.build();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(NOTIFICATION_ID, notification);
        // The same notification ID is used for notify and startForeground, so one notification
        // entry serves both.
        startForeground(NOTIFICATION_ID, notification);
        sendBroadcast();
    }

    private void sendBroadcast() {
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(StepService.this, RecordReceiver.class);
        i.setAction("ACTION_WAKEUP");
        i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Matches the PendingIntent RecordReceiver builds, so this alarm and the receiver's hourly
        // one replace each other.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(StepService.this, 0, i, 0);
        // The trigger time is now, so the alarm fires as soon as the system allows; each API-level
        // branch uses the most exact setter it has.
        long triggerTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
    }
}
