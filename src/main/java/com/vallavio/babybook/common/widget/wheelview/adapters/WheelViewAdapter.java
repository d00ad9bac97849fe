package com.vallavio.babybook.common.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel items as views. getEmptyItem fills slots that have no backing item, and the
 * registered observers are how the wheel learns that the item set has changed.
 */
public interface WheelViewAdapter {

	/**
	 * 获取滚轮项目数.
	 * 
	 * @return the project count
	 */
	public int getItemsCount();

	/**
	 * 获取滚轮中项目的视图.
	 * 
	 * @param index
	 *            the 项目索引
	 * @param convertView
	 * @param parent
	 *            滚轮
	 * @return wheel项目的视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 获取一个空项的视图.
	 * 
	 * @param convertView
	 * @param parent
	 *            滚轮
	 * @return wheel空项目的视图
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册数据集变化的观察者.
	 * 
	 * @param observer
	 *            the observer being registered
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册数据集变化的观察者.
	 * 
	 * @param observer
	 *            the observer being unregistered
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
