/*
 * A text view that always reports itself as focused.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee scroll only when focused, so returning true lets it scroll
        // without real focus.
        return true;
    }
}
