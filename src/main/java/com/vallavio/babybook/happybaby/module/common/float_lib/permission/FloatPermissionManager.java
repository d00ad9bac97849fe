package com.vallavio.babybook.happybaby.module.common.float_lib.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the float windows need.
 */
public class FloatPermissionManager {

    private static final FloatPermissionManager instance = new FloatPermissionManager();

    public static FloatPermissionManager getInstance() {
        return instance;
    }

    /**
     * True when the app may already draw over other apps; otherwise opens the system screen
     * where the user grants it, and returns false.
     */
    public boolean applyFloatWindow(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }
}
