package com.vallavio.babybook.common.ui.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab indicator of its screens; it works as TabCusPageIndicator.
 */
public class ConsulaDoctorPageIndicator extends TabCusPageIndicator {

    public ConsulaDoctorPageIndicator(Context context) {
        super(context);
    }

    public ConsulaDoctorPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
