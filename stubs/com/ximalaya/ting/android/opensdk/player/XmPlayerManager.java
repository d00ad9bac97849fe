// Stand-in for the Ximalaya open SDK's XmPlayerManager: a play list player that hands each track's URL to Android's MediaPlayer and reports to the status listeners.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {
    private static final int PROGRESS_INTERVAL_MS = 1000;
    private static XmPlayerManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> statusListeners = new ArrayList<>();
    private final List<IConnectListener> connectListeners = new ArrayList<>();
    private final Random random = new Random();
    private final List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean connected;
    private boolean breakpointResume;
    private int notificationId;
    private Notification notification;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onPlayProgress(position, duration);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    public interface IConnectListener {
        void onConnected();
    }

    private XmPlayerManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager(context);
        }
        return instance;
    }

    /** Stops playing, frees the media player and forgets the manager; the next getInstance makes a new one. */
    public static synchronized void release() {
        if (instance != null) {
            instance.releasePlayer();
            instance.handler.removeCallbacksAndMessages(null);
            instance.cancelNotification();
            instance = null;
        }
    }

    public void init() {
        connect();
    }

    /** As init(), and shows the notification under the id while a track plays. */
    public void init(int id, Notification notification) {
        this.notificationId = id;
        this.notification = notification;
        connect();
    }

    /** The player is in this process: it is ready at once, and the listeners hear so on the main thread. */
    private void connect() {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IConnectListener l : new ArrayList<>(connectListeners)) {
                    if (connectListeners.contains(l)) {
                        l.onConnected();
                    }
                }
            }
        });
    }

    public void addOnConnectedListerner(final IConnectListener listener) {
        if (listener == null || connectListeners.contains(listener)) {
            return;
        }
        connectListeners.add(listener);
        if (connected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connectListeners.contains(listener)) {
                        listener.onConnected();
                    }
                }
            });
        }
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        connectListeners.remove(listener);
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        statusListeners.remove(listener);
    }

    private List<IXmPlayerStatusListener> listeners() {
        return new ArrayList<>(statusListeners);
    }

    public void setBreakpointResume(boolean breakpointResume) {
        this.breakpointResume = breakpointResume;
    }

    public void setPlayMode(XmPlayListControl.PlayMode playMode) {
        this.playMode = playMode;
    }

    /** Takes the tracks as the play list and plays the one at startIndex. */
    public void playList(List<Track> tracks, int startIndex) {
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        currentIndex = -1;
        play(startIndex);
    }

    public List<Track> getPlayList() {
        return playList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Plays the track at the index: resumes it when it is the current one, else switches to it. */
    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        if (index == currentIndex && mediaPlayer != null) {
            if (prepared && !mediaPlayer.isPlaying()) {
                start();
            }
            return;
        }
        PlayableModel last = currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
        currentIndex = index;
        Track track = playList.get(index);
        for (IXmPlayerStatusListener l : listeners()) {
            l.onSoundSwitch(last, track);
        }
        prepare(track);
    }

    private void prepare(Track track) {
        releasePlayer();
        String url = track.getPlayUrl();
        if (url == null || url.isEmpty()) {
            reportError("The track has no play URL");
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onSoundPrepared();
                }
                start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    releasePlayer();
                    reportError("Media player error " + what + ", " + extra);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return false;
                }
                for (IXmPlayerStatusListener l : listeners()) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        l.onBufferingStart();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        l.onBufferingStop();
                    }
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mp != mediaPlayer) {
                    return;
                }
                for (IXmPlayerStatusListener l : listeners()) {
                    l.onBufferProgress(percent);
                }
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            reportError("Can't play " + url + ": " + e.getMessage());
        }
    }

    private void reportError(String message) {
        XmPlayerException exception = new XmPlayerException(message);
        for (IXmPlayerStatusListener l : listeners()) {
            l.onError(exception);
        }
    }

    private void start() {
        mediaPlayer.start();
        showNotification();
        for (IXmPlayerStatusListener l : listeners()) {
            l.onPlayStart();
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void onComplete() {
        handler.removeCallbacks(progressTask);
        for (IXmPlayerStatusListener l : listeners()) {
            l.onSoundPlayComplete();
        }
        if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            mediaPlayer.seekTo(0);
            start();
        } else if (hasNextSound()) {
            playNext();
        } else {
            cancelNotification();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /** The stand-in plays no ads. */
    public boolean isAdPlaying() {
        return false;
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayPause();
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            releasePlayer();
            cancelNotification();
            for (IXmPlayerStatusListener l : listeners()) {
                l.onPlayStop();
            }
        }
    }

    /** The next track: a random other one in random mode, else the following one. */
    public boolean hasNextSound() {
        if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            return playList.size() > 1;
        }
        return currentIndex + 1 < playList.size();
    }

    public boolean hasPreSound() {
        if (playMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {
            return playList.size() > 1;
        }
        return currentIndex > 0;
    }

    public void playNext() {
        if (hasNextSound()) {
            play(playMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM ? randomOther() : currentIndex + 1);
        }
    }

    public void playPre() {
        if (hasPreSound()) {
            play(playMode == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM ? randomOther() : currentIndex - 1);
        }
    }

    private int randomOther() {
        int index = random.nextInt(playList.size() - 1);
        return index >= currentIndex ? index + 1 : index;
    }

    /** Position in milliseconds. */
    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    /** Position as a share of the track, 0 to 1. */
    public void seekToByPercent(float percent) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * percent));
        }
    }

    public void removeListByIndex(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        playList.remove(index);
        if (index < currentIndex) {
            currentIndex--;
        } else if (index == currentIndex) {
            stop();
            currentIndex = -1;
        }
    }

    public void resetPlayList() {
        stop();
        playList.clear();
        currentIndex = -1;
    }

    /** Pauses at the given wall-clock time (System.currentTimeMillis()); 0 or a past time drops a pending pause. */
    public void pausePlayInMillis(long timeMillis) {
        handler.removeCallbacks(pauseTask);
        long delay = timeMillis - System.currentTimeMillis();
        if (timeMillis > 0 && delay > 0) {
            handler.postDelayed(pauseTask, delay);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void showNotification() {
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId, notification);
        }
    }

    private void cancelNotification() {
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
    }
}
