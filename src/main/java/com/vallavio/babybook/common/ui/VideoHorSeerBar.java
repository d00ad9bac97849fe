package com.vallavio.babybook.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Horizontal seek bar of the video player: played and buffered progress.
 */
public class VideoHorSeerBar extends SeekBar {

    public VideoHorSeerBar(Context context) {
        super(context);
    }

    public VideoHorSeerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
