/*
 * Abstract base for Ximalaya player status listeners that gives default bodies to the
 * IXmPlayerStatusListener callbacks, so subclasses override just the events they need. Pause,
 * stop, sound completion, buffer progress and errors are logged under the play_state tag, and the
 * remaining callbacks do nothing. Because the class is abstract it cannot be instantiated
 * directly; a subclass, even an empty anonymous one, is required.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public abstract class OnPlayerStatusListener implements IXmPlayerStatusListener {

    private String TAG = "play_state";

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {
        Log.d(TAG, "onPlayPause: " );
    }

    @Override
    public void onPlayStop() {
        Log.d(TAG, "onPlayStop: " );
    }

    @Override
    public void onSoundPlayComplete() {
        Log.d(TAG, "onSoundPlayComplete: " );
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int i) {
        Log.d(TAG, "onBufferProgress: progress=" + i);
    }

    @Override
    public void onPlayProgress(int i, int i1) {

    }

    @Override
    public boolean onError(XmPlayerException e) {
        Log.d(TAG, "onError: exception=" + e);
        // Returns false after logging; a subclass overrides this method to return a different
        // result.
        return false;
    }
}
