package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vallavio.babybook.common.base.CommonApplication;

/**
 * Runtime permission requests: a listener hears at once when every permission is held, else
 * when the screen hands the result on through onRequestPermissionsResult.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public static boolean isHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(CommonApplication.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasAll(String[] permissions) {
        for (String permission : permissions) {
            if (!isHasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        if (activity == null) {
            return;
        }
        if (hasAll(permissions)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        listeners.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        if (fragment == null) {
            return;
        }
        if (hasAll(permissions)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        listeners.put(requestCode, listener);
        fragment.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener = listeners.get(requestCode);
        listeners.remove(requestCode);
        if (listener == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
