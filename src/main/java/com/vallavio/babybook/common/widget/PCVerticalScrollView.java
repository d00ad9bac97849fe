/*
 * A ScrollView with overscroll effects turned off that, on each measure pass, writes its available
 * height into static fields of VerticalRulerView, and forwards every scroll change to an optional
 * listener.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 垂直的滚动视图
 */
public class PCVerticalScrollView extends ScrollView {

	private static final String TAG = "HKVerticalScrollView";
	
	public PCVerticalScrollView(Context context) {
		this(context, null);
	}
	
	public PCVerticalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PCVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size comes from the incoming spec, not the measured height: a spec of 800 gives the
		// ruler 800 and a half of 400. These fields are static, so the scroll view measured last
		// sets them for every ruler.
		int fullHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		VerticalRulerView.sRulerUIHeight = fullHeight;
		VerticalRulerView.sHalfRulerUIHeight = fullHeight / 2;
	}
	
	private ScrollListener mScrollListener;

	public void setOnScrollListener(ScrollListener l) {
		mScrollListener = l;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(mScrollListener != null){
			mScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	/**
	 * 滚动接口
	 */
	public interface ScrollListener{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
