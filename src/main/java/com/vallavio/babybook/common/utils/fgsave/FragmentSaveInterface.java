package com.vallavio.babybook.common.utils.fgsave;

/****
 * viewpage里fragment需实现的接口
 * 
 * 
 *
 */
public interface FragmentSaveInterface {
	
	/***
	 * 得到fragment的状态信息
	 * @return
	 */
	public FragmentSaveStatusItem getFragmentSaveStatusItem();
	
	/***
	 * 设置fragment的状态信息
	 * @param item
	 */
	public void setFragmentSaveStatusItem(FragmentSaveStatusItem item);
	
}
