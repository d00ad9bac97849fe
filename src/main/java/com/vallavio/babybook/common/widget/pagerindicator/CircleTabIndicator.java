package com.vallavio.babybook.common.widget.pagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab indicator of the circle pages: each tab is a rounded chip, filled when selected.
 */
public class CircleTabIndicator extends TabPageIndicator {

    public CircleTabIndicator(Context context) {
        super(context);
    }

    public CircleTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTab(int index, CharSequence title) {
        View tab = super.createTab(index, title);
        float radius = 30 * getResources().getDisplayMetrics().density;
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(radius);
        selected.setColor(Color.parseColor("#FF738D"));
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(radius);
        normal.setColor(Color.TRANSPARENT);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, selected);
        background.addState(new int[]{}, normal);
        tab.setBackground(background);
        return tab;
    }
}
