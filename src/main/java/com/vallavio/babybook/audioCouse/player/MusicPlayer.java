/*
 * Wraps one MediaPlayer in a lazily created singleton that loads tracks by URL, prepares them
 * asynchronously and starts playback once they are prepared. Play and pause go out to registered
 * CallBack listeners, while prepared, complete and stop events are sent as broadcasts. On
 * completion it advances through the PlayList unless the stored timer mode is 3. It also updates
 * play counters in Env and saves them to SharedPreferences. The PlayList and the current bean are
 * set only by playUrl, so playLast and playNext need a prior load.
 */
package com.vallavio.babybook.audioCouse.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.garden.utils.TerminalUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayer implements IPlayerCallBack, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    private MediaPlayer mediaPlayer;
    /**
     * False from each playUrl until onPrepared fires. onCompletion uses it to choose between
     * advancing and reloading.
     */
    public boolean hasPrepare = false;
    private final List<CallBack> mCallbacks = new ArrayList<>(2);
    private final Context context;
    /**
     * The context given to the first getInstance call is kept for the life of the singleton, and
     * contexts passed later are ignored.
     */
    private static MusicPlayer player;
    private MusicBean mBean;
    private PlayList playList;
    /**
     * Last percentage reported by onBufferingUpdate, 0 before any report.
     */
    private int bufferPercentage;

    private MusicPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MusicPlayer getInstance(Context context) {
        if (player == null) {
            synchronized (MusicPlayer.class) {
                if (player == null) {
                    player = new MusicPlayer(context);
                }
            }
        }
        return player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SharedPreferences sp_audio = context.getSharedPreferences("audioState", Context.MODE_PRIVATE);
        int timer_mode = sp_audio.getInt("sp_key_timer", 0);
        // In timer mode 3 the list does not advance. A timer-start broadcast with flag true is
        // sent instead.
        if (timer_mode != 3) {
            if (hasPrepare) {
                MusicBean finished = mBean;
                // playNext loads the following track, and its result becomes the service's current
                // bean, which is null when there is no next entry.
                MusicPlayerService.musicBean = playNext();
                Intent intent_complete = new Intent("com.vallavio.qzbd.ACTION_COMPLETE");
                context.sendBroadcast(intent_complete);
                // Completion counts use only two buckets: series 1 goes to guagua, and every other
                // series goes to timeline.
                if (finished.getSeriesId() == 1) {
                    Env.guaguaAudioPlayCountOver++;
                } else {
                    Env.timelineAudioPlayCountOver++;
                }
                context.getSharedPreferences("sp_audio", Context.MODE_PRIVATE).edit()
                        .putInt("timeline_audio_play_count_over", Env.timelineAudioPlayCountOver)
                        .putInt("guagua_audio_play_count_over", Env.guaguaAudioPlayCountOver)
                        .apply();
            } else {
                // Completion before preparation finished reloads the service's current bean.
                playUrl(MusicPlayerService.musicBean);
            }
        } else {
            Intent intent_start = new Intent("com.babybook.vallavio.action.ACTION_TIME_START");
            intent_start.putExtra("flag", true);
            context.sendBroadcast(intent_start);
        }
        // Checked after advancing, so completing the last track, where playNext set the flag,
        // stops playback and broadcasts a stop.
        if (Env.isLastAuidoCourese) {
            stop();
            Intent intent_stop = new Intent("com.vallavio.qzbd.ACTION_STOP");
            context.sendBroadcast(intent_stop);
        }

        // Sent after every completion, whichever branch ran.
        Intent intent = new Intent();
        intent.setAction("FloatingMusic");
        intent.putExtra("type", 1);
        context.sendBroadcast(intent);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        this.bufferPercentage = percent;
    }

    @Override
    public boolean play() {
        // Starts only when the player is not already playing, so listeners hear one change per
        // real transition and a repeated call returns false.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            updatePlayState(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updatePlayState(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public MusicBean playLast() {
        MusicBean last = playList.getPlayLast();
        // A null entry, or one with the current id, means there is no earlier track. The toast is
        // shown and that entry is returned without loading.
        if (last != null && last.getId()!=mBean.getId()) {
            playUrl(last);
        } else {
            ToastUtils.show(context,"这是第一条");
        }
        return last;
    }

    @Override
    public MusicBean playNext() {
        MusicBean next = playList.getPlayNext();
        if (next != null && next.getId()!=mBean.getId()) {
            playUrl(next);
        } else {
            // The toast appears only for a user-requested skip, but the last-track flag is set
            // either way so onCompletion can stop.
            if(Env.isClickedToNext){
                ToastUtils.show(context,"已经是最后一条");
            }

            Env.isLastAuidoCourese =true;
        }
        return next;
    }

    @Override
    public boolean hasPrepared() {
        return hasPrepare;
    }

    @Override
    public int getCurrent() {
        // Reads straight from the MediaPlayer, which is null after realeasePlayer until playUrl
        // creates a new one.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDurations() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean seekTo(int position) {
        mediaPlayer.seekTo(position);
        return true;
    }

    @Override
    public boolean setPlaySpeed(float speed) {
        // PlaybackParams needs API 23. On older versions this returns false and the speed is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
            return true;
        }
        return false;
    }

    @Override
    public boolean setFastForward() {
        // Holds the current position in ms. At position 30000 of 100000 it seeks to 45000. At
        // 90000 only 10000 remain, so it seeks to the end at 100000.
        int duration = mediaPlayer.getCurrentPosition();
        if (mediaPlayer.getDuration() - duration >= 15000) {
            mediaPlayer.seekTo(duration + 15000);
        } else {
            mediaPlayer.seekTo(mediaPlayer.getDuration());
        }
        return true;
    }

    @Override
    public boolean setRewind() {
        // At 40000 it seeks to 25000. At 10000 the result would be negative, so it clamps to 0.
        int duration = mediaPlayer.getCurrentPosition();
        if (duration - 15000 >= 0) {
            mediaPlayer.seekTo(duration-15000);
        } else {
            mediaPlayer.seekTo(0);
        }
        return true;
    }

    @Override
    public boolean setTimelimit(int timelimit){
        // Pauses only if the formatted limit time equals the current time string at the moment of
        // this call. Nothing is scheduled, and the result is always false.
        String toLimitTimes = PlayerTimeUtils.getToLimitTimes(timelimit);
        String nowTime = PlayerTimeUtils.getNowTime();
        if (toLimitTimes.equals(nowTime)) {
            player.pause();
        }
        return false;
    }

    @Override
    public void realeasePlayer() {
        mediaPlayer.reset();
        // After release the field is set to null so that playUrl builds a fresh player with both
        // listeners reattached.
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void playUrl(final MusicBean bean) {
        // A null bean or URL makes this do nothing.
        if (bean != null && bean.getUrl() != null) {
            mBean = bean;

            //获取播放列表的实例及初始数据
            playList = PlayList.getInstance(bean, context);
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnBufferingUpdateListener(this);
                }
                hasPrepare = false;
                // reset returns the player to the idle state that setDataSource requires, even
                // while a track is playing or already prepared.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(bean.getUrl());
                mediaPlayer.prepareAsync();
                SharedPreferences sp_audio = context.getSharedPreferences("audioState", Context.MODE_PRIVATE);
                // The saved speed, 1.0 by default, is reapplied to each newly loaded track.
                float speed = sp_audio.getFloat("sp_key_speed", 1.0f);
                setPlaySpeed(speed);
                // A new listener is registered on each load, capturing this bean for the status
                // post and the counters.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        hasPrepare = true;
                        //通知Activity更新
                        Intent intent_prepare = new Intent("com.vallavio.qzbd.ACTION_PREPARED");
                        context.sendBroadcast(intent_prepare);
                        play();
                        TerminalUtils.postSaveCourseStatus(bean.getId());
                        TerminalUtils.postPlayCount(bean.getAudioId());
                        // Start counts use three buckets: series 1, Env.mmxySeriesId and all
                        // others. apply writes them asynchronously.
                        if (bean.getSeriesId() == 1) {
                            Env.guaguaAudioPlayCount++;
                        } else if (bean.getSeriesId() == Env.mmxySeriesId) {
                            Env.mmxyAudioPlayCount++;
                        } else {
                            Env.timelineAudioPlayCount++;
                        }
                        context.getSharedPreferences("sp_audio", Context.MODE_PRIVATE).edit()
                                .putInt("timeline_audio_play_count", Env.timelineAudioPlayCount)
                                .putInt("guagua_audio_play_count", Env.guaguaAudioPlayCount)
                                .putInt("mmxy_audio_play_count", Env.mmxyAudioPlayCount)
                                .apply();
                    }
                });
            } catch (IOException e) {
                // By this point mBean and playList already point to the new bean, while hasPrepare
                // stays false.
                e.printStackTrace();
                LogUtils.d("  IOException  "+e.toString());
            }
        }
    }

    @Override
    public void registerCallback(CallBack callBack) {
        // Duplicates are allowed, so a listener registered twice is called twice.
        mCallbacks.add(callBack);
    }

    @Override
    public void unRegisterCallback(CallBack callBack) {
        // List.remove(Object) drops only the first matching entry.
        mCallbacks.remove(callBack);
    }

    @Override
    public void removeCallback() {
        mCallbacks.clear();
    }

    /**
     * Called only from play and pause after a real state change.
     */
    private void updatePlayState(boolean isPlay) {
        for (CallBack callback : mCallbacks) {
            callback.playerStateChanged(isPlay);
        }
    }


}
