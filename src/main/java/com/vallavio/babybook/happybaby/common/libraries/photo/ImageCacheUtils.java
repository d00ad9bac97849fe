/*
 * Fetches a remote image into Glide's disk cache and returns the cached File. Two variants build
 * the download-only request with different Glide call chains.
 */
package com.vallavio.babybook.happybaby.common.libraries.photo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    /**
     * 通过Glide获取远程图片在本地的缓存文件
     * 获取失败时返回空
     * @param context
     * @param downloadPathUrl
     * @return
     */
    public static File getCacheFileTo4x(Context context, String downloadPathUrl) {
        // get() blocks until the download finishes, and Glide throws if it is called on the main
        // thread, so this must run on a background thread.
        try {
            return Glide.with(context)
                    .downloadOnly()
                    .load(downloadPathUrl)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any failure, including an interruption or a failed download, so callers
        // must handle null.
        return null;
    }


    public static File getCacheFileTo3x(Context context, String downloadPathUrl) {
        try {
            // Asking for the original size caches the full image rather than a resized copy.
            return Glide.with(context)
                    .load(downloadPathUrl)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
