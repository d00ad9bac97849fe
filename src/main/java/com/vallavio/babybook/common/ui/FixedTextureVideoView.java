package com.vallavio.babybook.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Surface a video player draws into; it keeps the screen on from onStart until onPause.
 */
public class FixedTextureVideoView extends TextureView {

    public FixedTextureVideoView(Context context) {
        super(context);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onStart() {
        setKeepScreenOn(true);
    }

    public void onPause() {
        setKeepScreenOn(false);
    }
}
