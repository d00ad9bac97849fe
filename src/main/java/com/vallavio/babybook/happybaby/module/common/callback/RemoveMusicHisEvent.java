/*
 * Event type with no members of its own, specializing BaseEvent with a Track and a String.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

public class RemoveMusicHisEvent extends BaseEvent<Track, String> {
}
