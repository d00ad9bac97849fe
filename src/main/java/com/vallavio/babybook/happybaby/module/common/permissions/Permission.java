package com.vallavio.babybook.happybaby.module.common.permissions;

import android.Manifest;

/**
 * Permissions asked for together.
 */
public final class Permission {

    public static final class Group {
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }
}
