package com.vallavio.babybook.common.ui.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab: its title over a line; the selected tab shows its title and line in the tab's colour.
 */
public class TabContainView extends LinearLayout {

    private static final int NORMAL_COLOR = 0xFF999999;

    private final TextView tabView;
    private final View tabLine;

    public TabContainView(Context context) {
        this(context, null);
    }

    public TabContainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tabView = new TextView(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tabView.setTextColor(NORMAL_COLOR);
        addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tabLine = new View(context);
        float density = getResources().getDisplayMetrics().density;
        LayoutParams lineParams = new LayoutParams((int) (20 * density), (int) (2 * density));
        lineParams.topMargin = (int) (4 * density);
        tabLine.setVisibility(INVISIBLE);
        addView(tabLine, lineParams);
    }

    public void setTextParams(String text) {
        tabView.setText(text);
    }

    /**
     * Selected: title and line in color; otherwise the grey title without a line.
     */
    public void setSelected(boolean selected, int color) {
        setSelected(selected);
        tabView.setTextColor(selected ? color : NORMAL_COLOR);
        tabLine.setBackgroundColor(selected ? color : Color.TRANSPARENT);
        tabLine.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
