/*
 * Reports whether the default display is rotated to a landscape or portrait rotation, reading the
 * rotation through the deprecated Display.getOrientation call.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * @File: OrientationUtils.java
 */
public class OrientationUtils {

	public static boolean isLandscape(Context context) {
		int orientation = getOrientation(context);
		return orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270;
	}

	public static boolean isPortait(Context context) {
		int orientation = getOrientation(context);
		return orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180;
	}

	@SuppressWarnings("deprecation")
	private static int getOrientation(Context context) {
		// A null context, missing window manager or missing display all leave ROTATION_0, so
		// isPortait returns true and isLandscape false in those cases.
		int orientation = Surface.ROTATION_0;
		if (context == null) {
			return orientation;
		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			Display display = windowManager.getDefaultDisplay();
			if (display != null) {
				orientation = display.getOrientation();
			}
		}

		return orientation;
	}

}
