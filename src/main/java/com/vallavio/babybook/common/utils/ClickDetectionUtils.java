/*
 * Global tap debounce: a call within 800 ms of the last accepted call returns true, and rejected
 * calls do not restart the window.
 */
package com.vallavio.babybook.common.utils;

public class ClickDetectionUtils {
	private static long lastClickTime;

	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 800) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
