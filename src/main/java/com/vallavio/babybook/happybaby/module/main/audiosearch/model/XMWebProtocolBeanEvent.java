/*
 * Event typed on Track and String through BaseEvent, which adds playIndex, the position of the
 * referred item in its list, readable directly or through the accessors.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class XMWebProtocolBeanEvent extends BaseEvent<Track, String> {

    /**
     * 是第几条数据
     */
    public int playIndex;

    public int getPlayIndex() {
        return playIndex;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }
}
