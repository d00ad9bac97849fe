/*
 * Base for list row holders that keep one view and return it through getView.
 */
package com.vallavio.babybook.common.widget.pulllistview;

import android.view.View;

public abstract class PullListViewViewHolder {

	protected View view;
	
	public abstract View getView();
	
}
