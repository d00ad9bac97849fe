/*
 * Exposes the circular progress ring and the play icon of a music control so other code can drive
 * them.
 */
package com.vallavio.babybook.happybaby.module.common.music.musicPlayPressImp;

import android.widget.ImageView;

import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;

public interface MusicPlayPressCallBack {

    public CircularProgressView getProgressView();

    public ImageView getPlayIcon();
}
