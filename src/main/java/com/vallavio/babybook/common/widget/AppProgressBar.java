package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading spinner with an optional text beside it.
 */
public class AppProgressBar extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public AppProgressBar(Context context) {
        this(context, null);
    }

    public AppProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar);
        textView = new TextView(context);
        textView.setVisibility(GONE);
        addView(textView);
    }

    /**
     * Size of the spinner in dp.
     */
    public void setDefaultHeight(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        progressBar.setLayoutParams(new LayoutParams(px, px));
    }

    /**
     * Text beside the spinner; null or empty hides it.
     */
    public void setDefaultText(String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }
}
