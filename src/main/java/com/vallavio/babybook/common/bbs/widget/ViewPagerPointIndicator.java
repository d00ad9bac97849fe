/*
 * Shows a horizontal row of dot ImageViews for pager positions and highlights one of them.
 * setCount creates the children and records how many there are. setCurrentFocus then walks that
 * many children and swaps their images, so setCount must run first. A focus position outside 0 to
 * count-1 leaves every dot with its default image.
 */
package com.vallavio.babybook.common.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;

/**
 * ViewPager的圆点指示器
 */
public class ViewPagerPointIndicator extends LinearLayout {

	private Context context;

	private int count;

	public ViewPagerPointIndicator(Context context) {
		super(context);
		init(context);
	}

	public ViewPagerPointIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 清空后按数量添加使用默认图片的圆点
	 * 
	 * @param count
	 */
	public void setCount(int count) {
		this.count = count;

		this.removeAllViews();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins and padding are in raw pixels, not dp. The single LayoutParams object is shared
		// by every dot.
		lp.setMargins(8, 0, 8, 0);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.post_viewpager_point_default);
			imageView.setLayoutParams(lp);
			imageView.setPadding(5, 5, 5, 5);
			// Adding at index i appends in order, so child i is the dot for page i, which
			// setCurrentFocus relies on.
			this.addView(imageView, i);
		}
	}

	/**
	 * 按数量添加使用指定图片的圆点
	 * 
	 * @param count
	 * @param resId
	 */
	public void setCount(int count, int resId) {
		// Dots here use the given image and padding but none of the margins that the one-argument
		// form sets.
		this.count = count;
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(resId);
			imageView.setPadding(5, 5, 5, 5);
			this.addView(imageView, i);
		}
	}

	/**
	 * 设置viewpager的切换时
	 * 
	 * @param focusPosition
	 * @param mDefaultColor
	 * @param mHeightlightColor
	 */
	public void setCurrentFocus(int focusPosition, int mDefaultColor,
			int mHeightlightColor) {

		// Both colour arguments go to setImageResource, so they must be drawable resource ids.
		// With count 3 and focusPosition 1, dot 1 gets the highlight and dots 0 and 2 get the
		// default.
		for (int i = 0; i < this.count; i++) {
			// This needs at least count children, all of them ImageViews. getChildAt past the last
			// child returns null.
			ImageView im = (ImageView) this.getChildAt(i);
			if (i == focusPosition) {
				im.setImageResource(mHeightlightColor);
			} else {
				im.setImageResource(mDefaultColor);
			}
		}
	}

	/**
	 * 设置viewpager的切换时
	 * 
	 * @param focusPosition
	 */
	public void setCurrentFocus(int focusPosition) {

		// This loop is the same as in the three-argument form, but it uses the fixed current and
		// default dot drawables.
		for (int i = 0; i < this.count; i++) {
			ImageView im = (ImageView) this.getChildAt(i);
			if (i == focusPosition) {
				im.setImageResource(R.drawable.post_viewpager_point_current);
			} else {
				im.setImageResource(R.drawable.post_viewpager_point_default);
			}
		}
	}

}
