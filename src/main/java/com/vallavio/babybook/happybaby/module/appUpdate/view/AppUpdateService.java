/*
 * Started service that downloads an update APK through AsyncDownloadTask, acting as its
 * DownloadListener. It mirrors each download state in notification id 1 and in broadcasts.
 * onStartCommand stores the expected MD5 and starts a download unless a task is already running.
 * onProgress refreshes the notification and broadcasts the percentage. onSuccess checks the MD5,
 * posts a tap-to-install notification, launches the installer and broadcasts the file path, while
 * onFailed posts a failure notice and broadcasts the failure. mDownloadTask is the only guard
 * against parallel downloads and is cleared on either outcome.
 */
package com.vallavio.babybook.happybaby.module.appUpdate.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.MD5Utils;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.AsyncDownloadTask;
import com.vallavio.babybook.happybaby.module.appUpdate.model.DownloadListener;

import java.io.File;

/**
 * 应用内升级下载通知
 */
public class AppUpdateService extends Service implements DownloadListener {

    /**
     * Non-null while a download runs; onSuccess and onFailed set it back to null so a later start
     * can download again.
     */
    private AsyncDownloadTask mDownloadTask;
    /**
     * Overwritten on every start command, even when a task is already running, so the latest
     * intent's MD5 is the one checked when the running download ends.
     */
    private String targetMD5;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        targetMD5 = intent.getStringExtra("key_md5");
        startDownload(intent.getStringExtra("key_url"));
        // Asks the system to restart the service with this same intent if it is killed before
        // stopping, so the URL and MD5 are supplied again.
        return Service.START_REDELIVER_INTENT;
    }

    private void startDownload(String url){
        // A start while a task exists is ignored, and a null URL starts nothing.
        if(mDownloadTask == null){
            if(url!=null){
                mDownloadTask = new AsyncDownloadTask(this);
                mDownloadTask.execute(url);
                // Progress 0 selects the "preparing" variant of the notification.
                startForeground(1, getProgressNotification(0));
                ToastUtils.showShort("准备更新");
                Intent intent = new Intent();
                intent.setAction("android.down.start.action");
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        getNotificationManager().notify(1, getProgressNotification(progress));
        Intent intent = new Intent();
        intent.putExtra("progress",progress);
        intent.setAction("android.down.progress.action");
        sendBroadcast(intent);
    }

    @Override
    public void onSuccess(File file) {
        mDownloadTask = null;
        // Removes the ongoing foreground notification before the result is posted under the same
        // id 1.
        stopForeground(true);
        // On a mismatch nothing is installed and no success broadcast is sent; only the toast
        // reports it.
        if(!validUpdateFile(file)) {
            ToastUtils.showShort("更新校验失败");
            stopSelf();
            return;
        }
        getNotificationManager().notify(1, getSuccessNotification(file));
        stopSelf();
        ToastUtils.showLong("下载完成");
        AppUtils.installApk(BabyBookApplication.getContext(),file);
        Intent intent = new Intent();
        // Sends both the File, which is Serializable, and its absolute path;
        // AppUpdateDialog.downloadSuccess takes a path string.
        intent.putExtra("file",file);
        intent.putExtra("filePath",file.getAbsolutePath());
        intent.setAction("android.down.success.action");
        sendBroadcast(intent);
    }

    /**
     * A null or empty expected MD5 accepts any file. Otherwise the file's MD5 string must equal
     * the expected one exactly, including letter case.
     */
    private boolean validUpdateFile(File update){
        if(!StringUtils.isEmpty(targetMD5)) {
            String fileMD5String = MD5Utils.getFileMD5String(update);
            if(targetMD5.equals(fileMD5String)){
                return true;
            }else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFailed() {
        mDownloadTask = null;
        stopForeground(true);
        // Any negative value selects the failure variant; -1 is used here.
        getNotificationManager().notify(1, getProgressNotification(-1));
        ToastUtils.showShort("下载失败");
        Intent intent = new Intent();
        intent.setAction("android.down.failed.action");
        sendBroadcast(intent);
    }

    public NotificationManager getNotificationManager(){
        return (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    private Notification getProgressNotification(int progress) {
        NotificationCompat.Builder builder = getNotificationBuilder();
        // Tapping a progress or failure notification opens the app's launch activity.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentIntent(pendingIntent);
        // Progress above 0 shows a determinate bar out of 100 (for example, 37 shows "37%" with
        // the bar at 37), 0 shows "preparing", and a negative value shows the failure text.
        if (progress > 0) {
            builder.setContentText(progress + "%").
                    setProgress(100, progress, false).
                    setTicker("正在更新").setContentTitle("下载进度");
        } else if (progress == 0) {
            builder.setTicker("准备更新").setContentText("准备更新");
        } else {
            builder.setAutoCancel(true);
            builder.setTicker("更新失败").setContentText("更新失败，请重新下载");
        }
        return builder.build();
    }

    private Notification getSuccessNotification(File file) {
        NotificationCompat.Builder builder = getNotificationBuilder();
        // Tapping opens the installer intent for the downloaded file.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,AppUtils.getInstallIntent(this,file),PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setTicker("下载完成").setContentText("下载完成,点击安装");
        return builder.build();
    }

    private NotificationCompat.Builder getNotificationBuilder(){
        NotificationCompat.Builder builder;
        // From API 26, notifications need a channel. Creating "channel_update" again on later
        // calls leaves an existing channel's importance unchanged.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("channel_update", "更新通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, "channel_update");
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // Auto-cancel is on for every variant, so a tap also removes the notification.
        builder.setAutoCancel(true);
        return builder;
    }

}
