/*
 * RelativeLayout that decides at each touch-down whether its parent may intercept the gesture,
 * using the static ExpertOnlineChildBaseFragment.haveScroll flag. It never intercepts down, move
 * or up events itself and does not consume a down event, so touches are left to its children; each
 * step is logged.
 */
package com.vallavio.babybook.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.expert.ExpertOnlineChildBaseFragment;

public class Litest extends RelativeLayout{

	public Litest(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Litest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Litest(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 未滚动时禁止父控件拦截触摸事件
			if (!ExpertOnlineChildBaseFragment.haveScroll) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}else {
				getParent().requestDisallowInterceptTouchEvent(false); 
			}
			LogUtils.i("cww", "onInterceptTouchEvent_ACTION_DOWN");
			break;
		case MotionEvent.ACTION_MOVE:
			LogUtils.i("cww", "onInterceptTouchEvent_ACTION_MOVE");
			return false;
		case MotionEvent.ACTION_UP:
			LogUtils.i("cww", "onInterceptTouchEvent_ACTION_UP");
			return false;
		default:
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			LogUtils.i("cww", "onTouchEventACTION_DOWN");
			// Returning false on down leaves the gesture unconsumed by this layout, so it gets no
			// later events of that gesture.
			return false;
		case MotionEvent.ACTION_MOVE:
			LogUtils.i("cww", "onTouchEventACTION_MOVE");
			return false;
		// Up falls through to the default branch and is handled by RelativeLayout.
		case MotionEvent.ACTION_UP:
			LogUtils.i("cww", "onTouchEventACTION_UP");
		default:
			return super.onTouchEvent(ev);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtils.i("cww", "litest_dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}
}
