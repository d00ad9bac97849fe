package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 主要功能:声音详情
 */

public class TrackDetailBeanEvent extends BaseEvent<Track, String> {
}
