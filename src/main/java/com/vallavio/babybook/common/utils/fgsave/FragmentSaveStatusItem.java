/*
 * Carries a list fragment's paging and display state, such as its page index, the request page
 * number, the total page count, the loaded items, error and no-data flags, and the footer state.
 * Some setters return this so calls can be chained; the others return nothing.
 */
package com.vallavio.babybook.common.utils.fgsave;

import com.vallavio.babybook.common.listener.BeanInterface;

import java.util.List;

/****
 * Fragment的状态数据实体类
 *
 * 
 *
 */
public class FragmentSaveStatusItem<T extends BeanInterface> {

	/*** 列表视图fragment需要用到的状态数据*/
	private int index;																							// 标记是第几个fragment,(0，1，2,3,4,5)
	/**
	 * Page number of the current network request.
	 */
	private int pageNo;																							// 当前网络请求的页数
	private int pageCount;																						// fragment获得的所有的数据是分成几页的
	/**
	 * Number of items the ListView currently holds.
	 */
	private int total;																							// ListView当前的所有数据量
	/**
	 * The caller keeps this list in step with the adapter; setting it here does not update the
	 * view.
	 */
	private List<T> itemList;																					// ListView当前的所有数据,不负责setdata
	private boolean isException,isNodata;																		// 请求时出现(一些)异常的情况
	/**
	 * Starts true and means the footer view has not yet been added to the ListView.
	 */
	private boolean isFirst=true;																				// footerview是否第一次添加到listview
	/**
	 * Starts at -1 until a footer state is set.
	 */
	private int footerStatus=-1;
	
	/*** getter、setter*/
	public int getIndex() {
		return index;
	}
	/**
	 * Returns the raw type, so a chained call loses the element type T.
	 */
	public FragmentSaveStatusItem setIndex(int index) {
		this.index = index;
		return this;
	}
	public List<T> getItemList() {
		return itemList;
	}
	public FragmentSaveStatusItem setItemList(List<T> itemList) {
		this.itemList = itemList;
		return this;
	}
	public int getPageNo() {
		return pageNo;
	}
	public FragmentSaveStatusItem setPageNo(int pageNo) {
		this.pageNo = pageNo;
		return this;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public boolean isException() {
		return isException;
	}
	public void setException(boolean isException) {
		this.isException = isException;
	}
	public boolean isNodata() {
		return isNodata;
	}
	public void setNodata(boolean isNodata) {
		this.isNodata = isNodata;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public boolean isFirst() {
		return isFirst;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	public int getFooterStatus() {
		return footerStatus;
	}
	public void setFooterStatus(int footerStatus) {
		this.footerStatus = footerStatus;
	}
	
	@Override
	public String toString() {
		// Includes itemList's own toString, so a long list makes this output long.
		return "FragmentSaveStatusItem{index=" + index + ", pageNo=" + pageNo
				+ ", pageCount=" + pageCount + ", total=" + total
				+ ", itemList=" + itemList + ", isException=" + isException
				+ ", isNodata=" + isNodata + ", isFirst=" + isFirst
				+ ", footerStatus=" + footerStatus + "}";
	}

}
