/*
 * Runs audio-course playback as a foreground service that wraps the shared MusicPlayer and keeps a
 * custom notification with close, last, next and play/pause buttons in step with the player's
 * callbacks. Notification taps come back as service intents in onStartCommand, which acts on the
 * player and rebroadcasts the result, while bound clients call the same methods through
 * LocalBinder. Headset unplugging, call state, audio focus and a sleep timer are turned into
 * app-wide broadcasts such as ACTION_PLAY_PAUSE and FloatingMusic. The current track sits in the
 * static musicBean, and musicPlayerService is a public static reference to the running instance.
 */
package com.vallavio.babybook.audioCouse.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.common.utils.LogUtils;

public class MusicPlayerService extends Service implements IPlayerCallBack, IPlayerCallBack.CallBack {

    /**
     * Set by playUrl, playLast and playNext and cleared by stop; playUrl compares its id with the
     * requested track to decide between resuming and loading a new one.
     */
    public static MusicBean musicBean;
    private MusicPlayer player;


    /**
     * Used both for the placeholder notification posted in onCreate and for the custom
     * notification built in showNotifacationWindow.
     */
    private static final String channelID = "channel_id1";
    private static final String channelName = "channel_name1";

    private RemoteViews mContentViewBig;
    private RemoteViews mContentViewSmall;

    /**
     * Notification button actions; getPendingIntent wraps each one in a service intent, so a tap
     * arrives in onStartCommand rather than in a receiver.
     */
    private static final String PLAY_SKIP_TO_LAST_ACTION = "com.vallavio.babybook.audioCouse.player.MusicPlayerService.PLAY_SKIP_TO_LAST_ACTION";
    private static final String PLAY_SKIP_TO_NEXT_ACTION = "com.vallavio.babybook.audioCouse.player.MusicPlayerService.PLAY_SKIP_TO_NEXT_ACTION";
    private static final String PLAY_STATE_TOGGLE_ACTION = "com.vallavio.babybook.audioCouse.player.MusicPlayerService.PLAY_STATE_TOGGLE_ACTION";
    private static final String STOP_SERVICE_ACTION = "com.vallavio.babybook.audioCouse.player.MusicPlayerService.STOP_SERVICE_ACTION";
    /**
     * Has the same value as the literal passed to startForeground in onCreate, so the custom
     * notification replaces the placeholder instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 1;

    private AudioManager mAudioManager;
    private HeadsetPlugReceiver headsetPlugReceiver;
    private CountDownTimer countDownTimer;
    public static MusicPlayerService musicPlayerService;
    private TimeReceiver timeReceiver;
    private SharedPreferences sp;
    public static String beforeIsPlaying;
    public static boolean beforeMiniPlayerVisible;
    public static boolean isPlayingMumSchoolCourse;

    private long time;

    private final AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        boolean one;

        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN://获失去焦距之后重新获取焦距
                    // On regaining focus, a prepared but paused player is resumed by broadcasting
                    // ACTION_PLAY_PAUSE; clearing one lets this happen at most once until the flag
                    // is set again.
                    if (!isPlaying() && one && player.hasPrepare) {
                        one = false;
                        Intent itMusicService = new Intent();
                        itMusicService.setAction("com.vallavio.qzbd.ACTION_PLAY_PAUSE");
                        MusicPlayerService.this.sendBroadcast(itMusicService);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
            }
        }
    };

    @Override
    public boolean hasPrepared() {
        return player.hasPrepare;
    }

    /**
     * Returned from onBind so that clients in the same process get this instance and call its
     * methods directly.
     */
    public class LocalBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    private final Binder mBinder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Notification notification;
        // On API 26 and later, a channel must exist before a notification can be posted on it, so
        // it is created first.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            notification = new Notification.Builder(this, channelID).build();
        } else {
            notification = new Notification.Builder(this).build();
        }
        // An empty notification is posted at once so the service runs in the foreground;
        // showNotifacationWindow later replaces it under the same id.
        startForeground(1, notification);

        this.musicPlayerService = this;
        // Registering this service as the player's callback means every skip, completion or
        // play-state change rebuilds the notification.
        player = MusicPlayer.getInstance(this);
        player.registerCallback(this);
        registerReceiver();
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // Unregistered in onDestroy through unRegisterReceiver.
        registerReceiver(headsetPlugReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        initTel();
    }

    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 pauses the player directly and then broadcasts ACTION_PAUSE_STATE so
            // listeners follow. A state of 1 is only logged.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    player.pause();
                    Intent itMusicService = new Intent("com.vallavio.qzbd.ACTION_PAUSE_STATE");
                    MusicPlayerService.this.sendBroadcast(itMusicService);
                    LogUtils.d("耳机拔出");
                } else if (intent.getIntExtra("state", 0) == 1) {
                    LogUtils.d("耳机插入");
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent is null when the system recreates this START_STICKY service, and then nothing
        // is done.
        if (intent != null) {
            String action = intent.getAction();
            // Every non-null action ends in sendBroadcast of this intent; for STOP_SERVICE_ACTION
            // or an unknown action, it goes out with no action set.
            Intent itMusicService = new Intent();
            if (action != null) {
                // Toggle, last and next are relayed as ACTION_PAUSE_STATE or ACTION_PLAY_STATE,
                // ACTION_LAST and ACTION_NEXT after the player has acted.
                switch (action) {
                    case PLAY_STATE_TOGGLE_ACTION:
                        if (isPlaying()) {
                            pause();
                            itMusicService.setAction("com.vallavio.qzbd.ACTION_PAUSE_STATE");
                        } else {
                            play();
                            itMusicService.setAction("com.vallavio.qzbd.ACTION_PLAY_STATE");
                        }
                        break;

                    case PLAY_SKIP_TO_LAST_ACTION:
                        playLast();
                        itMusicService.setAction("com.vallavio.qzbd.ACTION_LAST");
                        break;

                    case PLAY_SKIP_TO_NEXT_ACTION:
                        playNext();
                        itMusicService.setAction("com.vallavio.qzbd.ACTION_NEXT");
                        break;

                    // Pauses, removes the foreground notification and detaches this service from
                    // the player's callbacks; the service itself is not stopped here.
                    case STOP_SERVICE_ACTION:
                        if (isPlaying()) {
                            pause();
                        }
                        stopForeground(true);
                        unRegisterCallback(this);
                        removeCallback();
                        break;
                }
                sendBroadcast(itMusicService);
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // method again with a null intent.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        unRegisterCallback(this);
        return super.stopService(name);
    }

    private void unRegisterReceiver() {
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
        }

    }

    /**
     * The sleep-timer start and prepared broadcasts are handled in TimeReceiver; its constructor
     * also sets sp, which initTimerTask relies on.
     */
    private void registerReceiver() {
        timeReceiver = new TimeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.babybook.vallavio.action.ACTION_TIME_START");
        filter.addAction("com.vallavio.qzbd.ACTION_COMPLETE");
        filter.addAction("com.vallavio.qzbd.ACTION_PREPARED");
        MusicPlayerService.this.registerReceiver(timeReceiver, filter);
    }

    private void unResgister() {
        MusicPlayerService.this.unregisterReceiver(timeReceiver);
    }

    /**
     * Releases the player, then unregisters both receivers and gives up audio focus, undoing what
     * onCreate and play set up.
     */
    @Override
    public void onDestroy() {
        this.realeasePlayer();
        unRegisterReceiver();
        unResgister();
        mAudioManager.abandonAudioFocus(afChangeListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Sends FloatingMusic with type 0 for playing and requests focus before starting; the return
     * value is the player's own result.
     */
    public boolean play() {
        Intent intent1 = new Intent();
        intent1.setAction("FloatingMusic");
        intent1.putExtra("type", 0);
        sendBroadcast(intent1);
        mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return player.play();
    }

    /**
     * Sends FloatingMusic with type 1 for paused; audio focus is kept, so the listener is not told
     * of a loss.
     */
    public boolean pause() {
        Intent intent2 = new Intent();
        intent2.setAction("FloatingMusic");
        intent2.putExtra("type", 1);
        sendBroadcast(intent2);
        return player.pause();
    }

    /**
     * Clearing musicBean means a later playUrl for the same track loads it afresh instead of only
     * resuming.
     */
    public boolean stop() {
        musicBean = null;
        return player.stop();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * Stores the player's result as the current track so that playUrl's same-id check sees it.
     */
    public MusicBean playLast() {
        musicBean = player.playLast();
        return musicBean;
    }

    public MusicBean playNext() {
        musicBean = player.playNext();
        return musicBean;
    }

    public int getCurrent() {
        return player.getCurrent();
    }

    public int getDurations() {
        return player.getDurations();
    }

    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    public boolean seekTo(int msec) {
        return player.seekTo(msec);
    }

    public boolean setPlaySpeed(float speed) {
        return player.setPlaySpeed(speed);
    }

    public boolean setFastForward() {
        return player.setFastForward();
    }

    public boolean setRewind() {
        return player.setRewind();
    }

    public boolean setTimelimit(int time) {
        return player.setTimelimit(time);
    }

    public void realeasePlayer() {
        player.realeasePlayer();
    }

    /**
     * Focus is requested in both branches. For example, if track 7 is current and paused, playUrl
     * with id 7 only resumes it; with id 8, musicBean becomes track 8 and the player loads its
     * URL.
     */
    public void playUrl(MusicBean musicBean) {
        mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (this.musicBean != null && this.musicBean.getId() == musicBean.getId()) {
            if (!player.isPlaying()) {
                player.play();
            }
            return;
        }
        this.musicBean = musicBean;
        player.playUrl(musicBean);
    }

    public void registerCallback(CallBack callBack) {
        player.registerCallback(callBack);
    }


    public void unRegisterCallback(CallBack callBack) {
        player.unRegisterCallback(callBack);
    }


    public void removeCallback() {
        player.removeCallback();
    }


    /**
     * Each player callback rebuilds the notification so the toggle icon matches the new state.
     */
    @Override
    public void skipToLast() {
        showNotifacationWindow();
    }

    @Override
    public void skipToNext() {
        showNotifacationWindow();
    }

    @Override
    public void complteted() {
        showNotifacationWindow();
    }

    @Override
    public void playerStateChanged(boolean isPlay) {
        showNotifacationWindow();
    }

    /**
     * Rebuilt on every call; tapping the body opens AudioCourseTerminalActivity, and
     * startForeground with NOTIFICATION_ID updates the existing notification in place.
     */
    private void showNotifacationWindow() {

        Intent targetIntent = new Intent(this, AudioCourseTerminalActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivities(this, 0,
                new Intent[]{targetIntent}, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelID)
                .setSmallIcon(R.drawable.app_icon)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setCustomContentView(getSmallContentView())
                .setCustomBigContentView(getBigContentView())
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
    }


    /**
     * The RemoteViews are built and wired with pending intents only once, but the play/pause icon
     * is refreshed on every call.
     */
    private RemoteViews getSmallContentView() {
        if (mContentViewSmall == null) {
            mContentViewSmall = new RemoteViews(getPackageName(), R.layout.remote_view_music_player_small);
            setUpRemoteView(mContentViewSmall);
        }
        updateRemoteViews(mContentViewSmall);
        return mContentViewSmall;
    }

    private RemoteViews getBigContentView() {
        if (mContentViewBig == null) {
            mContentViewBig = new RemoteViews(getPackageName(), R.layout.remote_view_music_player);

            setUpRemoteView(mContentViewBig);
        }
        updateRemoteViews(mContentViewBig);
        return mContentViewBig;
    }

    private void setUpRemoteView(RemoteViews remoteView) {

        remoteView.setImageViewResource(R.id.image_view_close, R.drawable.ic_remote_view_close);
        remoteView.setImageViewResource(R.id.image_view_play_last, R.drawable.ic_remote_view_play_last);
        remoteView.setImageViewResource(R.id.image_view_play_next, R.drawable.ic_remote_view_play_next);

        remoteView.setOnClickPendingIntent(R.id.button_close, getPendingIntent(STOP_SERVICE_ACTION));
        remoteView.setOnClickPendingIntent(R.id.button_play_last, getPendingIntent(PLAY_SKIP_TO_LAST_ACTION));
        remoteView.setOnClickPendingIntent(R.id.button_play_next, getPendingIntent(PLAY_SKIP_TO_NEXT_ACTION));
        remoteView.setOnClickPendingIntent(R.id.button_play_toggle, getPendingIntent(PLAY_STATE_TOGGLE_ACTION));
    }

    /**
     * Shows the pause icon while playing and the play icon while paused, matching what a tap on
     * the toggle will do.
     */
    private void updateRemoteViews(RemoteViews remoteView) {

        remoteView.setImageViewResource(R.id.image_view_play_toggle
                , isPlaying() ? R.drawable.ic_remote_view_pause : R.drawable.ic_remote_view_play);

    }

    /**
     * All four actions share request code 0, but their intents differ by action string, so each
     * gets its own PendingIntent rather than one overwriting another.
     */
    private PendingIntent getPendingIntent(String action) {
        return PendingIntent.getService(this, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * 初始化手机电话监听
     */
    private void initTel() {
        // Call state changes are relayed as broadcasts by MobliePhoneStateListener.
        TelephonyManager tel = ((TelephonyManager)
                this.getSystemService(Context.TELEPHONY_SERVICE));
        tel.listen(new MobliePhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Ticks every second but acts only in onFinish, which broadcasts ACTION_PLAY_PAUSE and writes
     * -1 to sp_key_timer; sp is already set because TimeReceiver is constructed in onCreate.
     */
    private void initTimerTask(final long time) {
        countDownTimer = new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent it = new Intent("com.vallavio.qzbd.ACTION_PLAY_PAUSE");
                MusicPlayerService.this.sendBroadcast(it);
                sp.edit().putInt("sp_key_timer", -1).apply(); //播放完毕后清楚记忆的数据
            }

        }.start();
    }

    /**
     * 来电监听
     */
    private class MobliePhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing or off-hook sends CALL_OF_RUNNING; returning to idle sends CALL_OF_BAD.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Intent intent = new Intent();
                    intent.setAction("com.vallavio.qzbd.CALL_OF_BAD");
                    MusicPlayerService.this.sendBroadcast(intent);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    Intent intent2 = new Intent();
                    intent2.setAction("com.vallavio.qzbd.CALL_OF_RUNNING");
                    MusicPlayerService.this.sendBroadcast(intent2);
                    break;
            }
        }
    }

    public class TimeReceiver extends BroadcastReceiver {

        public TimeReceiver() {
            // Sets the outer sp field, so this constructor must run before any timer can finish.
            sp = getSharedPreferences("audioState", Context.MODE_PRIVATE);
        }

        public final String ACTION_TIME_START = "com.babybook.vallavio.action.ACTION_TIME_START";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_TIME_START:
                    long mTime = intent.getLongExtra("time", 0);
                    boolean flag = intent.getBooleanExtra("flag", false);
                    LogUtils.d("time    :   " + mTime);
                    LogUtils.d("flag    :   " + flag);
                    // For example, a time of -1 or 0 cancels the running timer, 600000 replaces it
                    // with a ten-minute one, and any other negative value leaves it alone; flag is
                    // only logged.
                    if (mTime != -1) {
                        if (mTime != 0) {
                            if (mTime > 0) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                initTimerTask(mTime);
                            }
                        } else {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                        }
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }

                    }
                    break;

                // A prepared track is reported to the floating UI as playing, the same
                // FloatingMusic type 0 that play sends.
                case "com.vallavio.qzbd.ACTION_PREPARED":
                    Intent intents = new Intent();
                    intents.setAction("FloatingMusic");
                    intents.putExtra("type", 0);
                    sendBroadcast(intents);
                    break;
            }
        }
    }

    public void conflictPlay() {
        // Broadcasts ACTION_PLAY_PAUSE rather than pausing directly, leaving the toggle to
        // whatever receives that broadcast; nothing is sent unless a prepared source is playing.
        if (isPlaying() && player.hasPrepare) {
            Intent itMusicService = new Intent();
            itMusicService.setAction("com.vallavio.qzbd.ACTION_PLAY_PAUSE");
            sendBroadcast(itMusicService);
        }
    }

    public void pauseToPlay() {
        // Pauses directly through pause, which also sends FloatingMusic with type 1.
        if (isPlaying()) {
            pause();
        }
    }

}
