/*
 * Holds the app's cache directories in static fields, clears their contents, reports their sizes
 * and picks a disk cache location. initCacheDir must run before the other methods, because
 * clearAllCache and getDiskCacheDir use the fields without checking for null. Despite its name,
 * cacheDirExternal comes from Context.getDir, so it lives in the app's private data area.
 */
package com.vallavio.babybook.common.base;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.vallavio.babybook.common.utils.FileUtils;
import com.vallavio.babybook.common.utils.UIUtils;

import java.io.File;

public class CacheManager {

    public final static int TYPE_INTERNAL = 1; // 获取手机自身存储空间返回。
    public final static int TYPE_EXTERNAL = 2; // 获取外部存储空间返回。
    public static File cacheDirInternal;// 手机自身存储空间路径
    public static File cacheDirExternal;// 手机外部存储空间路径
    public static File webCache; // webview 缓存路径
    public static File webDb; // webview 数据库路径
    /**
     * 初始化改类
     * 
     * @param context
     */
    public static void initCacheDir(Context context) {
        cacheDirInternal = context.getApplicationContext().getCacheDir();
        webCache = context.getApplicationContext().getDir("webcache",
                Context.MODE_PRIVATE);
        webDb = context.getApplicationContext().getDir("webdb",
                Context.MODE_PRIVATE);
        cacheDirExternal = context.getApplicationContext().getDir(
                "babybook_cache", Context.MODE_PRIVATE);

        /* 创建外部存储空间文件夹 */
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!cacheDirExternal.exists() || !cacheDirExternal.isDirectory()) {
                cacheDirExternal.mkdirs();
            }
        }
    }

    /**
     * 清楚缓存数据
     * 
     * @param type
     */
    private synchronized static void clearAllCache(int type) {
        // Empties the chosen directory but keeps the directory itself; any other type value does
        // nothing.
        if (type == TYPE_INTERNAL && cacheDirInternal.exists()
                && cacheDirInternal.isDirectory()) {
            deleteDirectory(cacheDirInternal);
        } else if (type == TYPE_EXTERNAL && cacheDirExternal.exists()
                && cacheDirExternal.isDirectory()) {
            deleteDirectory(cacheDirExternal);
        }
    }

    /**
     * 一次性删除所有缓存.
     */
    public synchronized static void clearAllCache() {
        clearAllCache(TYPE_INTERNAL);
        clearAllCache(TYPE_EXTERNAL);
    }

    public synchronized static long getUsedCacheSize(int type) {
        long size = 0;
        File cacheDir = cacheDirInternal;
        // Any type other than TYPE_INTERNAL is measured as the external directory.
        if (type == TYPE_INTERNAL) {
            cacheDir = cacheDirInternal;
        } else {
            cacheDir = cacheDirExternal;
        }
        if (cacheDir != null && cacheDir.exists()) {
            size = FileUtils.getDirSize(cacheDir);
        }
        return size;
    }

    /**
     * Recursively delete everything in {@code fileOrDirectory}, keeping the directory itself.
     */
    private static void deleteDirectory(File fileOrDirectory) {
        // With includeDirs true, only the top directory survives. Children are passed false, so
        // nested folders are removed after their contents. Example: for cache/a/b.txt, b.txt and a
        // are deleted and cache is kept.
        deleteDirectory(fileOrDirectory, true);
    }

    /**
     * Recursively delete everything in {@code fileOrDirectory}.
     */
    private static void deleteDirectory(File fileOrDirectory, boolean includeDirs) {
        if (null == fileOrDirectory || !fileOrDirectory.exists()) {
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (null == child) {
                        continue;
                    }
                    deleteDirectory(child, false);
                }
            }
        }
        if (!includeDirs) {
            fileOrDirectory.delete();
        }
    }

    private static long total(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Size in bytes is blocks times block size, for example 1000 blocks of 4096 bytes gives
        // 4,096,000. Both values are longs, so the product does not overflow as an int.
        return totalBlocks * blockSize;
    }

    private static long free(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        long blockSize = stat.getBlockSize();
        // Counts only the blocks available to the app, so used() also counts blocks reserved by
        // the system.
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public static long used(File dir) {
        return total(dir) - free(dir);
    }

    public static File getDiskCacheDir(String uniqueName) {
        String cachePath;

        File file = CacheManager.cacheDirInternal;
        // The internal cache is the fallback. The external cache directory is used when storage is
        // mounted or cannot be removed. On API level 8 and below the parent of cacheDirExternal is
        // used instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (Build.VERSION.SDK_INT <= 8) {
                file = CacheManager.cacheDirExternal.getParentFile();
            } else if (UIUtils.getContext().getExternalCacheDir() != null) {
                file = UIUtils.getContext().getExternalCacheDir();
            }

        }

        cachePath = file.getAbsolutePath();
        // Returns a child path such as "<cache>/thumbs" but does not create it.
        return new File(cachePath + File.separator + uniqueName);
    }
}
