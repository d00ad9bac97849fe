/*
 * Abstract ViewPager.OnPageChangeListener with empty scroll callbacks that leaves onPageSelected
 * for subclasses to implement, so a listener needs only the selection handler.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

import androidx.viewpager.widget.ViewPager;

public abstract class SmartPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
