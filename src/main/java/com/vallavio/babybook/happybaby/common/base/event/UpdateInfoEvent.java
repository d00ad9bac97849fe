package com.vallavio.babybook.happybaby.common.base.event;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * The playing track changed.
 */
public class UpdateInfoEvent extends BaseEvent<Track, String> {

    private int updateType;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }
}
