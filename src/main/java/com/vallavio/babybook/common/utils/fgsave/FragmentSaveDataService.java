/*
 * Holds one saved-state item per ViewPager page, indexed by page position, so a fragment's state
 * can be stored and read back by its index.
 */
package com.vallavio.babybook.common.utils.fgsave;

import java.util.ArrayList;
import java.util.List;

/***
 * 输出viewpage里fragment的各种信息
 * 
 */
public class FragmentSaveDataService {
	private List<FragmentSaveStatusItem> list;

	/**
	 * FragmentSaveDataService
	 * 
	 * @param count
	 *            页面的总页数
	 */
	public FragmentSaveDataService(int count) {
		init(count);
	}

	private void init(int count) {
		list = new ArrayList<FragmentSaveStatusItem>();
		for (int i = 0; i < count; i++) {
			// Every slot starts with an empty item, which lets setItemStatus replace an entry by
			// index rather than append it.
			list.add(new FragmentSaveStatusItem());
		}
	}

	/**
	 * 保存位置为m 的fragment的数据
	 * 
	 * 
	 * @param m
	 *            保存到list的第m位
	 * @param itemStatus
	 */
	public void setItemStatus(int m, FragmentSaveStatusItem itemStatus) {
		// A null item or an index outside 0..size-1 is ignored without error.
		if (itemStatus != null&&list != null&&list.size() > m && m > -1) {
			list.set(m, itemStatus);
		}
	}

	/**
	 * 获得位置为k 的fragment的数据
	 * 
	 * 
	 * @param k
	 * @return
	 */
	public FragmentSaveStatusItem getItemStatus(int k) {
		// Returns null for an index outside 0..size-1.
		if (list!=null&&list.size() > k && k > -1) {
			return list.get(k);
		}
		return null;
	}

}
