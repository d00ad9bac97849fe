/*
 * Posts the fetal-movement reminder notification; tapping it broadcasts FETAL_ACTION with a type
 * extra to FetalNotifyClickReceiver. On Android 8.0 and later, sendFetalNotif registers the
 * fetalNotification channel before posting and then vibrates the device for one second itself.
 * Earlier versions set priority, sound, vibration and big-text style on the builder instead. Both
 * branches post with id 288, so a new reminder replaces the one already shown. The private helpers
 * keep a cached NotificationManager and create a music-player channel; createNotificationChannel
 * depends on that cache.
 */
package com.vallavio.babybook.happybaby.module.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.FetalNotifyClickReceiver;

public class NotificationUtil {

    /**
     * Set as the action of the click intent built in createIntent.
     */
    public static String FETAL_ACTION = "com.vallavio.babybook.happybaby.module.main.fetalmovement.notification";
    /**
     * Sent as the "type" extra of the click intent.
     */
    public static final int FETAL_ACTION_TYPE = 289;
    /**
     * Has the same value as the id literal passed to notify in both branches of sendFetalNotif.
     */
    private static final int NOTIFICATION_ID = 288;
    private static final int NOTIFICATION_MUSIC_ID = 10000;

    /**
     * Null until initNotificationManager first assigns it; createNotificationChannel reads it.
     */
    private static NotificationManager notificationManager;

    /**
     * 初始化Notification通知
     *
     * @param context
     */
    private static void initNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // NotificationChannel exists only from API 26, so older versions skip channel creation.
        // Creating a channel whose id already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, "musicNotification", "音乐播放器通知栏", NotificationManager.IMPORTANCE_MAX);
        }
    }

    /**
     * 创建 NotificationChannel
     * (android 8.0 之后用到)
     *
     * @param context
     * @param channelId
     * @param channelName
     * @param importance
     */
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        // Needs notificationManager to be non-null, so it may only run after
        // initNotificationManager has assigned it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * 数胎动 发通知栏
     * @param context
     */
    public static void sendFetalNotif(Context context){
        // The title is the app name. The content string feeds the text, the ticker and a
        // BigTextStyle, and only the pre-8.0 branch applies the style.
        String title = context.getString(R.string.app_name);
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        String content = context.getResources().getString(R.string.fetatl_movement_no_move);
        textStyle.bigText(content);
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // From 8.0 the channel's importance replaces the builder's priority, so the channel is
        // created before building and channelId is given to both the builder and setChannelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifManager = null;
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "fetalNotification";
            NotificationChannel channel = new NotificationChannel(channelId,
                    "数胎动通知栏",
                    NotificationManager.IMPORTANCE_MAX);
            if (notifManager != null) {
                notifManager.createNotificationChannel(channel);
            }
            Notification notification = new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentIntent(createIntent(context))
                    .setAutoCancel(true)
                    .setTicker(content)
                    .setChannelId(channelId)
                    .setAutoCancel(true)
                    .build();
            // Posting with the fixed id 288 replaces an earlier reminder instead of stacking a new
            // one.
            notifManager.notify(288, notification);
            playNotificationVibrate(context);
        } else {
            // Before 8.0, the priority, default sound and vibration are set per notification. The
            // pattern means wait 0 ms, vibrate 300 ms, pause 500 ms, vibrate 700 ms.
            Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentIntent(createIntent(context))
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setTicker(content)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setVibrate(new long[]{0, 300, 500, 700})
                    .setStyle(textStyle)
                    .setAutoCancel(true)
                    .build();
            // 显示通知栏
            manager.notify(288, notification);
        }
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means each call returns the same broadcast
     * PendingIntent, with its extras refreshed, instead of a new one.
     */
    public static PendingIntent createIntent(Context context) {
        Intent intent = new Intent(context, FetalNotifyClickReceiver.class);
        intent.setAction(FETAL_ACTION);
        intent.putExtra("type", FETAL_ACTION_TYPE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }



    /**
     * 震动
     * @param context
     */
    private static void playNotificationVibrate(Context context) {
        // Vibrates for 1000 ms, once, after the 8.0+ notification is posted.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(1000);
    }



}
