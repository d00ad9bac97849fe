/*
 * Keeps disk copies of downloaded bitmaps in a "headerImage" folder, under the external cache
 * directory when storage is mounted and the internal one otherwise. Files are named by the MD5 of
 * the url, so saveCache and getCache find each other only when given the same string.
 */
package com.vallavio.babybook.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.vallavio.babybook.common.base.CacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImgCacheUtils {

    /**
     * Resolved when the class loads; saveCache and getCache resolve it again if it is still null.
     */
    private static File cacheDir = getCacheDir();

    public static void saveCache(String url, Bitmap bitmap) {
        if(StringUtils.isEmpty(url)) return;

        String imgName = MD5Utils.getMD5(url);
        FileOutputStream out = null;

        if (cacheDir == null){
            cacheDir = getCacheDir();
        }

        File cacheFile = new File(cacheDir, imgName);
        try {
            // An existing file is overwritten; compress writes JPEG at quality 100, and I/O errors
            // are only logged.
            if(!cacheFile.exists()){
                cacheFile.createNewFile();
            }
            out = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG , 100 , out);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if (out != null){
                try {
                    out.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public static Bitmap getCache(String url) {
        if(StringUtils.isEmpty(url)) return null;

        if (cacheDir == null){
            cacheDir = getCacheDir();
        }

        String imgName = MD5Utils.getMD5(url);
        File cacheFile = new File(cacheDir , imgName);
        // decodeFile returns null when no file exists for this url, and callers treat that as a
        // cache miss.
        return BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
    }

    /**
     * Assigns the static field as well as returning it, and creates the directory when it is
     * absent.
     */
    private static File getCacheDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = new File(CacheManager.cacheDirExternal, "headerImage");
        } else {
            cacheDir = new File(CacheManager.cacheDirInternal, "headerImage");
        }
        if (cacheDir != null && !cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }
}
