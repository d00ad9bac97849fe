/*
 * Defines the playback controls that MusicPlayer implements and that the service hands out through
 * its binder: transport, seeking, speed and position queries, loading a MusicBean by URL, and a
 * listener registry. The nested CallBack receives play-state changes along with completion and
 * skip notifications.
 */
package com.vallavio.babybook.audioCouse.player;

import com.vallavio.babybook.audioCouse.bean.MusicBean;

public interface IPlayerCallBack {
    boolean stop();
    boolean isPlaying();
    boolean play();
    boolean pause();
    MusicBean playLast();
    MusicBean playNext();
    boolean hasPrepared();
    int getCurrent();
    int getDurations();
    int getBufferPercentage();
    boolean seekTo(int position);
    boolean setPlaySpeed(float speed);
    boolean setFastForward();
    boolean setRewind();
    boolean setTimelimit(int timelimit);
    void realeasePlayer();


    void playUrl(MusicBean bean);

    void registerCallback(CallBack callBack);

    void unRegisterCallback(CallBack callBack);

    void removeCallback();

    /**
     * MusicPlayer calls only playerStateChanged, and only from play and pause.
     */
    interface CallBack {
        void playerStateChanged(boolean isPlaying);

        void complteted();

        void skipToNext();

        void skipToLast();

    }
}
