package com.vallavio.babybook.common.ui.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab indicator of its screens; it works as TabCusPageIndicator.
 */
public class VideoCusPageIndicator extends TabCusPageIndicator {

    public VideoCusPageIndicator(Context context) {
        super(context);
    }

    public VideoCusPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
