package com.vallavio.babybook.common.ui.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab indicator of its screens; it works as TabCusPageIndicator.
 */
public class ConsulaCusPageIndicator extends TabCusPageIndicator {

    public ConsulaCusPageIndicator(Context context) {
        super(context);
    }

    public ConsulaCusPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
