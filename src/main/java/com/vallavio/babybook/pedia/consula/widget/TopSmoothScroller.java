/*
 * Smooth scroller that stops with the target item aligned to the start edge of the list, top or
 * left, instead of the nearest edge.
 */
package com.vallavio.babybook.pedia.consula.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 自定义SmoothScroller
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;  // 滑动到顶部
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;  // 滑动到顶部
    }
}
