package com.vallavio.babybook.common.widget.nestedscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

/**
 * Vertical page of a header (first child) over a scrolling list (last child): scrolling up
 * first moves the header away, scrolling down brings it back once the list is at its top. The
 * page's scroll is reported to its View.OnScrollChangeListener.
 */
public class PinkNestedScrollParent extends LinearLayout implements NestedScrollingParent {

    public PinkNestedScrollParent(Context context) {
        this(context, null);
    }

    public PinkNestedScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private int headerHeight() {
        return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            // The list takes the whole page height, so it fills the page once the header is gone.
            View content = getChildAt(getChildCount() - 1);
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            int height = getMeasuredHeight();
            for (int i = 0; i < getChildCount() - 1; i++) {
                height += getChildAt(i).getMeasuredHeight();
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideHeader = dy > 0 && getScrollY() < headerHeight();
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            int newScroll = Math.max(0, Math.min(headerHeight(), getScrollY() + dy));
            consumed[1] = newScroll - getScrollY();
            scrollTo(0, newScroll);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return velocityY > 0 && getScrollY() < headerHeight();
    }
}
