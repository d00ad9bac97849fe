package com.vallavio.babybook.happybaby.module.common.float_lib.permission.rom;

import android.os.Build;

/**
 * Which vendor system the device runs.
 */
public class RomUtils {

    public static boolean checkIsMiuiRom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
