package com.vallavio.babybook.record.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * The external storage (SD card): its path and the bytes still free on it.
 */
public class SDCardUtil {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Free bytes of the external storage; 0 when it is not mounted. */
    public static long getSDCardAvailableSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(getSDCardPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
