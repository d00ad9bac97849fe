/*
 * Event that carries a Track-typed base payload plus a playback position, a duration and a state
 * code. Each of these three is a public int field that also has a plain getter and setter.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * @des 播放状态更新消息
 */
public class MusicStateEvent extends BaseEvent<Track, String> {

    public int currPos;
    public int duration;
    /**
     * The class defines no constants for stateType, so callers decide which codes it holds.
     */
    public int stateType;

    public int getCurrPos() {
        return currPos;
    }

    public void setCurrPos(int currPos) {
        this.currPos = currPos;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

}
