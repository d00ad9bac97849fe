/*
 * Callback that receives a clicked cell's view and item, or a click outside any cell.
 */
package com.vallavio.babybook.tools.widget.calendar;

import android.view.View;

public interface OnCellItemClick {
	public void onCellClick(View v, CardGridItem item);
	public void onClickOutSide();
}
