package com.vallavio.babybook.tools.widget.calendar;

/**
 * Lets the caller style each cell's layout from that cell's item data.
 */
public interface OnItemRender {
	/**
	 * 渲染item布局
	 * @param checkableLayout item布局
	 * @param item item数据
	 */
	public void onRender(CheckableLayout checkableLayout, CardGridItem item);
}
