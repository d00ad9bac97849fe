package com.vallavio.babybook.happybaby.common.base.callback;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager page listener whose callbacks do nothing unless overridden.
 */
public abstract class OnSmartPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
