/*
 * A VideoView whose measured size is only what setSize last stored; before any setSize call it
 * measures 0 by 0.
 */
package com.vallavio.babybook.video.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyVideoView extends android.widget.VideoView {
    private int mVideoHeight;
    private int mVideoWidth;

    public MyVideoView(Context context) {
        super(context);
    }

    /**
     * Only stores the size; it takes effect on the next measure pass, which this method does not
     * request.
     */
    public void setSize(int w, int h) {
        mVideoHeight = h;
        mVideoWidth = w;
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 直接使用 setSize 设置的尺寸，忽略测量规格
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mVideoWidth, mVideoHeight);
    }
}
