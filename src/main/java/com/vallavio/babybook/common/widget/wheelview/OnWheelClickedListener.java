package com.vallavio.babybook.common.widget.wheelview;

/**
 * 用户点击单个滚轮项目的接口
 */
public interface OnWheelClickedListener {
	/**
	 * 在用户点击单个滚轮项目时会调用的回调方法。
	 * 
	 * @param wheel
	 *            the wheel view
	 * @param itemIndex
	 *            the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
