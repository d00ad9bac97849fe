/*
 * Keeps static playback-click state and a timed-close choice, and offers two routines over them.
 * clickCurrentSwitch checks whether the recorded click still matches the playing or last-played
 * track, and cleanCurrentClick resets the state and posts a state event. setPuasePlay turns a
 * TimedCloseBean into an absolute pause time on MusicPlayManager. All of this state is static, so
 * every caller shares it.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.muisc.model.CodeTimerService;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TimedCloseBean;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * @des 播放管理类
 */
public class MusicDetailManager {

    /**
     * Holder idiom: the single instance is created when this nested class is first initialized,
     * which happens on the first getInstance call.
     */
    private static class MusicContantsHolder {

        private static final MusicDetailManager instance = new MusicDetailManager();

    }

    public static MusicDetailManager getInstance() {
        return MusicDetailManager.MusicContantsHolder.instance;
    }

    public static Track clickCurrentTrack;  //点击时候当前的的播放的音乐（单曲）
    public static int clickDuration;  //点击时候当前的的播放时间
    public static boolean isPlayfinishCurrent;  //播放完毕
    public static boolean isNoPlay;  //点击当前没有播放
    public static TimedCloseBean mTimedCloseBean; //定时关闭选项

    public static int MUSIC_SHARE_TYPE = 1;   //音乐分享类型
    public static int COOKBOOK_SHARE_TYPE = 2;   //做法列表分享类型
    public static int ALLSHARE_TYPE = 4;   //全部分享


    /**
     * @des：当前点击的没有播放， 但是当前播放完毕的那种情况下，如果用户没有切换播放onresume；如果有做处理
     */
    public void clickCurrentSwitch() {
        // State is kept only when both flags are set, a clicked track exists, the current or else
        // the last-played track exists, and both titles are non-empty and equal. For example, if
        // the clicked track and the last-played track are both titled "A", the method returns
        // untouched; every other case resets.
        if (isPlayfinishCurrent && isNoPlay) {
            if (clickCurrentTrack == null) {
                cleanCurrentClick();
                return;
            } else {
                Track mTrack = MusicPlayManager.getInstance().getCurrMusic();
                if (mTrack == null) {
                    mTrack = MusicPlayManager.getInstance().getLastPlayMusic();
                }
                if (mTrack != null && !TextUtils.isEmpty(clickCurrentTrack.getTrackTitle()) && !TextUtils.isEmpty(mTrack.getTrackTitle())) {
                    if (clickCurrentTrack.getTrackTitle().equals(mTrack.getTrackTitle())) {
                        return;
                    }
                    cleanCurrentClick();
                    return;
                }
                cleanCurrentClick();
                return;
            }


        } else {
            cleanCurrentClick();
            return;
        }

    }

    /**
     * @des 还原当前的状态播放
     */
    public void cleanCurrentClick() {
        isPlayfinishCurrent = false;
        isNoPlay = false;
        clickDuration = 0;
        clickCurrentTrack = null;
        // The reset is broadcast with a null payload and code 9, so listeners hear of it even when
        // nothing had been set.
        EventBusUtils.sendMusicStateEvent(null, 9);
    }


    public void setPuasePlay(Context context, TimedCloseBean timerBean, int duration) {

        if (null == timerBean) {
            return;
        }
        CodeTimerService.stopTimerService(context);  //不管啥都要清除一下开始的定时
        String timerStr = timerBean.getTime();
        int timers;

        if (!TextUtils.isEmpty(timerStr) && "不开启定时关闭".equals(timerStr)) {
            MusicPlayManager.getInstance().setPausePlayInMillis(0);
        } else if (!TextUtils.isEmpty(timerStr) && "播完当前".equals(timerStr)) {
            if (duration != 0) {
                // In this branch the duration is added directly to the wall clock as milliseconds,
                // and no timer service is started. A zero duration sets nothing, which leaves only
                // the earlier stop.
                timers = duration;
                MusicPlayManager.getInstance().setPausePlayInMillis(System.currentTimeMillis() + timers);
            }

        } else if (!TextUtils.isEmpty(timerStr)) {
            // The text must parse as whole minutes, or parseInt throws. For example, "30" gives
            // now + 30 × 60 × 1000 = now + 1,800,000 ms. The product is int arithmetic, so it
            // stays in range only up to 35791 minutes.
            timers = Integer.parseInt(timerStr);
            MusicPlayManager.getInstance().setPausePlayInMillis(System.currentTimeMillis() + 60 * timers * 1000);
            CodeTimerService.startTimerService(context);
        }
    }

}
