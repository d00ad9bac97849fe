/*
 * ViewPager whose swiping can be switched off with setScrollble, and which only takes over a
 * gesture once the finger has moved more than 20px horizontally from where it went down.
 */
package com.vallavio.babybook.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * viewPager滑动事件控制
 */
public class CustomViewPagerHa extends ViewPager {

	public CustomViewPagerHa(Context context) {
		super(context);
	}

	/**
	 * 是否可横向滑动
	 */
	private boolean scrollble = true;

	public CustomViewPagerHa(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int arg0, int arg1) {
		super.scrollTo(arg0, arg1);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While disabled, touches are neither handled nor intercepted, so they pass to child
		// views.
		if (!scrollble) {
			return false;
		}
		return super.onTouchEvent(ev);
	}

	private float touchDownX;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!scrollble) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags of 20px or less stay with the children: a down at 100 followed by a move to
			// 115 is not intercepted, but a move to 125 is; super still sees the move.
			if (Math.abs(touchDownX - ev.getX()) > 20f) {
				super.onInterceptTouchEvent(ev);
				return true;
			} else {
				return false;
			}
		case MotionEvent.ACTION_UP:
			if (Math.abs(touchDownX - ev.getX()) > 20f) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	public boolean isScrollble() {
		return scrollble;
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}
}
