package com.vallavio.babybook.common.widget.wheelview;

/**
 * Supplies wheel items as plain strings, unlike WheelViewAdapter, which supplies views.
 */
public interface WheelAdapter {

	/**
	 * 获取滚轮项目数.
	 * 
	 * @return the project count
	 */
	public int getItemsCount();
	
	/**
	 * 获取滚轮中的项目.
	 * 
	 * @param index
	 *            the 项目索引
	 * @return 项目数据
	 */
	public String getItem(int index);
	
	/**
	 * 获取最大项目长度.
	 * 
	 * @return 最大项目长度.
	 */
	public int getMaximumLength();
}
