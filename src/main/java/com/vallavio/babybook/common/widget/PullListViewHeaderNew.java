/*
 * A pull-to-refresh header whose inflated layout starts at zero height and is grown by its owner
 * through setVisibleHeight while the user drags. setStatus moves between four states, swapping the
 * header image and showing the animated progress view only while refreshing.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 刷新.
 */
public class PullListViewHeaderNew extends LinearLayout {


	// 常规状态
	private static final int STATUS_NORMAL = 0;
	// 释放开始刷新
	private static final int STATUS_READY = 1;
	// 正在刷新...
	public static final int STATUS_REFRESHING = 2;
	// 初始化
	private static final int STATUS_INIT = 3;
	/**
	 * 当前状态.
	 */
	private int status;
	// 进度条
	private GifImageView progressBar;
	
	private ImageView headerImg;

	private View rootView;


	public PullListViewHeaderNew(final Context context) {
		super(context);
		init(context);
	}

	public PullListViewHeaderNew(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullListViewHeaderNew(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		status = STATUS_NORMAL;

		// Height 0 keeps the header collapsed at first; setVisibleHeight later casts these
		// LinearLayout params and changes their height.
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		rootView = LayoutInflater.from(context).inflate(R.layout.pull_listview_header_new, null);
		addView(rootView, lp);
		// Bottom gravity keeps the content pinned to the bottom edge while its height changes.
		setGravity(Gravity.BOTTOM);

		progressBar = (GifImageView) findViewById(R.id.app_progressbars);
		headerImg = (ImageView) findViewById(R.id.pull_listview_header_img);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	public void setStatus(final int status) {
		// Repeating the current state does nothing, so the image is not reset on every drag event.
		if (this.status == status) {
			return;
		}
		if (status == STATUS_REFRESHING) {
			progressBar.setVisibility(View.VISIBLE);
		}else {
			progressBar.setVisibility(View.INVISIBLE);
		}
		// READY does not change headerImg visibility, so after REFRESHING the image stays GONE
		// until NORMAL shows it again; INIT hides the whole header and collapses it.
		switch (status) {
		case STATUS_INIT:
			setVisibility(View.GONE);
			setVisibleHeight(0);
			break;
		case STATUS_NORMAL:
			setVisibility(View.VISIBLE);
			setRight(true);
			headerImg.setBackground(getResources().getDrawable(R.drawable.ma));
			headerImg.setVisibility(VISIBLE);
			break;
		case STATUS_READY:
			setVisibility(View.VISIBLE);
			setRight(true);
			headerImg.setBackground(getResources().getDrawable(R.drawable.yazi));
			break;
		case STATUS_REFRESHING:
			setVisibility(View.VISIBLE);
			headerImg.setVisibility(GONE);
			setRight(false);
			break;
		default:
			break;
		}
		this.status = status;
	}

	private void setRight(boolean hide) {
		if (progressBar == null) {
			return;
		}
		if(hide)
			progressBar.setVisibility(View.INVISIBLE);
		else {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public int getStatus() {
		return status;
	}

	public void setVisibleHeight(int height) {
		// A negative height, such as -30, becomes 0.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.getLayoutParams();
		lp.height = height;
		rootView.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// This is the laid-out height, which can lag a new setVisibleHeight value until the next
		// layout pass.
		return rootView.getHeight();
	}

}
