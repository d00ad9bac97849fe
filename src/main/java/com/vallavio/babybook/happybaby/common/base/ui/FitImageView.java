/*
 * Measures an ImageView so its height follows its drawable's aspect ratio at the width the parent
 * offers.
 */
package com.vallavio.babybook.happybaby.common.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 能根据宽度自动算出高度的 ImageView
 */
public class FitImageView extends ImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (null != drawable) {
            int suitWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height is the width times the drawable's height-to-width ratio, rounded up: a
            // 1080-wide slot with a 400×300 drawable gives ceil(1080×300/400) = 810. With no
            // drawable, normal measuring applies.
            int suitHeight = (int) Math.ceil((float) suitWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
            setMeasuredDimension(suitWidth, suitHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
