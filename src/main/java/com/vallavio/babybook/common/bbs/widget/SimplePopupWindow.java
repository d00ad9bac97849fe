/*
 * Builds PopupWindows that take focus and close on a touch outside them, either sized to their
 * content or to a given width and height. Each call keeps the new window in one shared static
 * field before returning it.
 */
package com.vallavio.babybook.common.bbs.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class SimplePopupWindow {

	/**
	 * popupwindow对象
	 */
	private static PopupWindow popupWindow;

	/**
	 * 创建普通的挂件
	 */
	public static PopupWindow createPopupWindow(Context context, View layout) {
		popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable background is set because, on older Android versions, a
		// PopupWindow only reacts to outside touches and Back when it has a background.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		return popupWindow;
	}

	/**
	 * 创建指定宽高的挂件
	 */
	public static PopupWindow createPopupWindow(Context context, View layout,
			int width, int height) {
		popupWindow = new PopupWindow(layout, width, height);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(
				context.getResources()));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		return popupWindow;
	}

}
