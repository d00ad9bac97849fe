/*
 * Contract of seven no-argument player control callbacks, one per action in each method name; the
 * interface holds no state.
 */
package com.vallavio.babybook.audioCouse.recevier;

public interface PlayerActionInterface {
    void PlayOrPause();
    void PlayToNext();
    void PlayToLast();
    void PlayToFast();
    void PlayToRewind();

    void PlayToChangeSpeed();

    void PlayTolimitTime();
}
