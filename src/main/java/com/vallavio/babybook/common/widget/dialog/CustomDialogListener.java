/*
 * Callbacks that a dialog fires when its confirm or cancel control is tapped.
 */
package com.vallavio.babybook.common.widget.dialog;

public interface CustomDialogListener {
	/**
	 * 确定按钮
	 */
	void onSure();
	
	/**
	 * 取消按钮
	 */
	void onCancle();

}
