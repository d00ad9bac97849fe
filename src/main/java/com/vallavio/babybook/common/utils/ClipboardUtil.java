/*
 * Copies plain text to, and reads text from, the system clipboard, using the legacy text-only
 * clipboard API below SDK level 11 and the ClipData API otherwise.
 */
package com.vallavio.babybook.common.utils;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

/**
 * 复制粘贴工具类
 */
class ClipboardUtil {

	/**
	 * 将字符串text复制到系统剪贴板
	 * 
	 * @param context
	 * @param text
	 * @return 是否成功复制
	 */
	public static boolean copy(Context context, String text) {
		if (null == context || null == text) {
			return false;
		}
		// Returns false only for a null context or text; otherwise the copy is reported as done,
		// and on newer APIs the class name serves as the clip label.
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
		} else {
			android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setPrimaryClip(ClipData.newPlainText(ClipboardUtil.class.getName(), text));
		}
		return true;
	}

	/**
	 * 读取系统剪贴板中的内容
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static String paste(Context context) {
		if (null == context) {
			return null;
		}
		if (Build.VERSION.SDK_INT < 11) {
			return String.valueOf(((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
		} else {
			android.content.ClipboardManager cmb = (android.content.ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// An empty clipboard yields an empty string rather than null.
			StringBuilder buffer = new StringBuilder();
			ClipData clip = cmb.getPrimaryClip();
			// 剪贴板为空
			if (clip == null) {
				return buffer.toString();
			}
			// The texts of all items are joined with no separator, so items "a" and "b" paste as
			// "ab".
			int n = clip.getItemCount();
			for (int i = 0; i < n; i++) {
				buffer.append(clip.getItemAt(i).getText());
			}
			return buffer.toString();
		}
	}
}
