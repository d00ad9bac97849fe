package com.vallavio.babybook.index.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The date strip of the older home page: a ViewPager that also hands every scroll step to a
 * listener, so the holder can recolour the dates around the centre while the strip moves.
 */
public class DateViewPager extends ViewPager {

    public interface OnPageScrolledInterface {
        void onPScroll(int position, float positionOffset, int positionOffsetPixels);
    }

    private OnPageScrolledInterface onPageScrolledInterface;

    public DateViewPager(Context context) {
        super(context);
    }

    public DateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageScrolledInterface(OnPageScrolledInterface onPageScrolledInterface) {
        this.onPageScrolledInterface = onPageScrolledInterface;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (onPageScrolledInterface != null) {
            onPageScrolledInterface.onPScroll(position, offset, offsetPixels);
        }
    }
}
