/*
 * Sets up app-wide state at startup and posts up to three local reminders. init copies user
 * settings from SettingUtils and StageHelper into static Env fields, clears the collect_data
 * table, then starts location setup and InitService. showNotificationIfNecessary runs three checks
 * in turn: menses delay, ovulation day and overdue due date. Each check is gated by an Env or
 * StageHelper flag and by its own static one-shot boolean, so each reminder posts at most once per
 * process. All three share one channel id and go through buildNotification; they differ only in
 * text, target activity and notification id (1, 2 and 3).
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.main.InitService;
import com.vallavio.babybook.personal.utils.AppUpdateUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.prepare.calendar.CalendarActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import java.util.Calendar;

public class InitUtils {
    /**
     * Used both for the channel created on Android O and later and for setChannelId in
     * buildNotification, so the two must stay equal for the notification to be shown on those
     * versions.
     */
    private static final String channelID="channel_id";
    private static final String channelName="channel_name";

    /**
     * initStatus runs first, so the Env fields are filled before location setup and the service
     * start.
     */
    public static void init(Activity activity){
        InitUtils.initStatus(activity);
        InitUtils.initService(activity);
    }
    /**
     * With a null context only appRunning is set; the Env settings keep their previous values, but
     * the collect_data table is still cleared.
     */
    private static void initStatus(Context mContext){
        Env.appRunning=true;
        if(mContext!=null){
            Env.nightMode=SettingUtils.isNightMode(mContext);
            Env.imgModel=SettingUtils.isImgMode(mContext);
            Env.isOpenPushMsg=SettingUtils.isOpenPushMsg(mContext);
            Env.ovulationNotify=SettingUtils.isOvulationNotify(mContext);
            Env.mensesDelayNotify=SettingUtils.isMensesdelayNotify(mContext);
            Env.ifStageSet=StageHelper.getStageIfSet(mContext);
            // picRule is 0 when image mode is on and 2 otherwise.
            if(Env.imgModel)Env.picRule=0;
            else Env.picRule=2;
        }
        //清除收藏缓存
        DataBaseUtils.clearTable("collect_data");
    }
    /**
     * Checks for a newer version of the app; a found one is downloaded by AppUpdateUtils.
     */
    public static void startAutoUpdate(Activity activity) {
        // All three callbacks are empty, so this method does nothing with the outcome of the
        // check, failure included.
        AppUpdateUtils.checkUpdate(activity, new AppUpdateUtils.OnUpdateCallback() {
            @Override
            public void onNewVersion(String versionName) {
            }

            @Override
            public void onNoNewVersion() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private static void initService(Activity activity){
        // Called even when activity is null; only the service start below is guarded.
        LocationUtils.initLocation(activity);

        // InitService is started with the activity as its context.
        if(activity!=null){
            activity.startService(new Intent(activity, InitService.class));
        }
    }

    /**
     * The three checks do not depend on each other; each can post its own notification in the same
     * call.
     */
    public static void showNotificationIfNecessary(Context context) {
        isMensesDelayNotify(context);
        isOvulationNotify(context);
        isDuedate(context);
    }

    /**
     * Cleared only after a notification is posted, so a check that finds nothing is tried again on
     * the next call.
     */
    private static boolean isMensesDelayNotify = true;
    private static void isMensesDelayNotify(Context context) {
        // Needs both the in-memory one-shot flag and the user's setting that initStatus loaded
        // into Env.
        if(context!=null&&isMensesDelayNotify&&Env.mensesDelayNotify){
            MensesHelper helper=new MensesHelper(context);
            if(helper.shouldShowDelayNotification()){
                //保证只通知一次
                isMensesDelayNotify=false;
                Intent intent = new Intent(context, CalendarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // All three reminders put this same extra, set to true, into the intent they open.
                intent.putExtra("key_jpush_boolean",true);
                // Request code 0 is shared by all three reminders. The menses and ovulation
                // intents both target CalendarActivity with equal extras, so they resolve to the
                // same PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras.
                PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

                // The title comes from the app_name string resource. The message always begins
                // with the fixed prefix, so it is never empty and buildNotification is not refused
                // for an empty message.
                Notification notification=buildNotification(context,context.getString(R.string.app_name),"温馨提示："+helper.getShowMessage(),pIntent);
                NotificationManager notificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is created on every post; creating a channel whose id already exists
                // keeps its importance and only updates its name.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    NotificationChannel channel=new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_LOW);
                    if(notificationManager!=null){
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // A fixed id of 1 means a later post with the same id replaces this notification
                // instead of adding another.
                notificationManager.notify(1,notification);
            }
        }
    }

    private static boolean isOvulationNotify = true;
    private static void isOvulationNotify(Context context) {
        if(context!=null&&isOvulationNotify&&Env.ovulationNotify){
            MensesHelper helper=new MensesHelper(context);
            // The day type is looked up for the current device date and time.
            if(helper.getDayType(Calendar.getInstance()) == MensesHelper.DAY_TYPE.TYPE_OVULATION_DAY){
                //保证只通知一次
                isOvulationNotify=false;
                Intent intent = new Intent(context, CalendarActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("key_jpush_boolean",true);
                PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification=buildNotification(context,"快乐妈咪","温馨提示：今天是排卵日哦",pIntent);
                NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                    NotificationChannel channel=new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_LOW);
                    if(notificationManager!=null){
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                // Id 2 keeps this reminder separate from the menses-delay one.
                notificationManager.notify(2,notification);
            }
        }
    }

    private static boolean isDuedatey = true;
    private static void isDuedate(Context context) {
        // isPregnancyOverdue is read as it stands; initStageInfo is called only after the decision
        // to notify has been made.
        if(context!=null&&isDuedatey&&StageHelper.isPregnancyOverdue){
            //保证只通知一次
            isDuedatey=false;

            StageHelper.initStageInfo(context);
            // Opens StageMainActivity rather than the calendar.
            Intent intent = new Intent(context, StageMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_jpush_boolean",true);
            PendingIntent pIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification=buildNotification(context,"快乐妈咪","温馨提示：预产期过了哟！赶紧更新妈妈身份吧！",pIntent);
            NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                NotificationChannel channel=new NotificationChannel(channelID,channelName,NotificationManager.IMPORTANCE_LOW);
                if(notificationManager!=null){
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Id 3 gives the due-date reminder its own slot.
            notificationManager.notify(3,notification);
        }
    }

    /**
     * Returns null when context or pendingIntent is null or when the title or message is empty. On
     * O and later the channel id is attached; older versions build the same notification without
     * one. DEFAULT_ALL turns on the default sound, vibration and lights, and auto-cancel removes
     * the notification once it is tapped.
     */
    private static Notification buildNotification(Context context, String title, String message, PendingIntent pendingIntent){
        if(context!=null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message) && pendingIntent!=null){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                return new NotificationCompat.Builder(context)
                        .setContentText(message)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.app_icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setTicker(message)
                        .setContentIntent(pendingIntent)
                        .setChannelId(channelID)
                        .build();
            }else {
                return new NotificationCompat.Builder(context)
                        .setContentText(message)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.app_icon)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setTicker(message)
                        .setContentIntent(pendingIntent)
                        .build();
            }
        }
        return null;
    }
}
