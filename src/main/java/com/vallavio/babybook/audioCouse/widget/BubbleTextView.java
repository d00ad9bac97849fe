package com.vallavio.babybook.audioCouse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The time bubble that follows the seek bar's thumb while it is dragged (AudioCourseTerminalActivity
 * sets its text, X position and visibility).
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
