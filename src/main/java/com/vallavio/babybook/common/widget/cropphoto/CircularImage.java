package com.vallavio.babybook.common.widget.cropphoto;

import android.content.Context;
import android.util.AttributeSet;

import com.vallavio.babybook.common.widget.CircleImageView;

/**
 * Round picture of the feedback list; drawn as CircleImageView.
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
