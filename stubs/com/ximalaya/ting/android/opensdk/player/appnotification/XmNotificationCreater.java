// Stand-in for the Ximalaya open SDK's XmNotificationCreater: builds the player's notification, with the previous, play/pause, next and close buttons the app hands in.
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

public class XmNotificationCreater {
    private static final String CHANNEL_ID = "xm_player";
    private static XmNotificationCreater instance;
    private PendingIntent startOrPausePendingIntent;
    private PendingIntent nextPendingIntent;
    private PendingIntent prePendingIntent;
    private PendingIntent closePendingIntent;

    public static synchronized XmNotificationCreater getInstanse(Context context) {
        if (instance == null) {
            instance = new XmNotificationCreater();
        }
        return instance;
    }

    /** A notification that opens the given activity, titled with the player's default text. */
    public Notification initNotification(Context context, Class cls) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        XmPlayerConfig config = XmPlayerConfig.getInstance(context);
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_media_play)
                .setContentTitle(config.getNotificationNickName())
                .setContentText(config.getNotificationInfo())
                .setOngoing(true);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        addAction(builder, android.R.drawable.ic_media_previous, "Previous", prePendingIntent);
        addAction(builder, android.R.drawable.ic_media_play, "Play/Pause", startOrPausePendingIntent);
        addAction(builder, android.R.drawable.ic_media_next, "Next", nextPendingIntent);
        addAction(builder, android.R.drawable.ic_menu_close_clear_cancel, "Close", closePendingIntent);
        return builder.build();
    }

    private static void addAction(Notification.Builder builder, int icon, String title, PendingIntent intent) {
        if (intent != null) {
            builder.addAction(new Notification.Action.Builder(icon, title, intent).build());
        }
    }

    public void setStartOrPausePendingIntent(PendingIntent pendingIntent) {
        this.startOrPausePendingIntent = pendingIntent;
    }

    public void setNextPendingIntent(PendingIntent pendingIntent) {
        this.nextPendingIntent = pendingIntent;
    }

    public void setPrePendingIntent(PendingIntent pendingIntent) {
        this.prePendingIntent = pendingIntent;
    }

    public void setClosePendingIntent(PendingIntent pendingIntent) {
        this.closePendingIntent = pendingIntent;
    }
}
