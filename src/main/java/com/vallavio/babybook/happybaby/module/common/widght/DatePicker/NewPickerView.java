package com.vallavio.babybook.happybaby.module.common.widght.DatePicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The picker wheel of the feeding tools: it also reports every item the wheel passes (for a
 * tick), and its selected item takes the colour of the tool (1 bottle, 2 temperature).
 */
public class NewPickerView extends PickerView {

    public interface OnScrollListener {
        void onScroll();
    }

    private OnScrollListener mOnScrollListener;

    public NewPickerView(Context context) {
        super(context);
    }

    public NewPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScroll(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setSelectedColor(int type) {
        mSelectedColor = type == 2 ? Color.parseColor("#FF5261") : Color.parseColor("#6797F5");
        invalidate();
    }

    @Override
    protected void onItemPassed() {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll();
        }
    }
}
