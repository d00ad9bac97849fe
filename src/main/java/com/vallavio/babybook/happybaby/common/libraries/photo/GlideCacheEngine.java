/*
 * Supplies the picture selector's cache engine. It turns a remote URL into the path of Glide's
 * local cache file by way of ImageCacheUtils. One instance is created lazily under double-checked
 * locking.
 */
package com.vallavio.babybook.happybaby.common.libraries.photo;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {
    private final static int GLIDE_VERSION  = 4;
    private static GlideCacheEngine instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            synchronized (GlideCacheEngine.class) {
                if (instance == null) {
                    instance = new GlideCacheEngine();
                }
            }
        }
        return instance;
    }

    private GlideCacheEngine() {
    }

    @Override
    public String onCachePath(Context context, String url) {
        final File cacheFileTo4x = ImageCacheUtils.getCacheFileTo4x(context, url);
        if (cacheFileTo4x != null) {
            return cacheFileTo4x.getAbsolutePath();
        }
        // An empty string stands for "no cached file", for example after a failed download.
        return "";
    }
}
