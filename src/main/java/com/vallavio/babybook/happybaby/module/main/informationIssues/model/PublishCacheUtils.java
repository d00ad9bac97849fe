/*
 * Keeps one draft publish form in the publish MMKV store as Gson JSON under "key_publish_data".
 * setPublishCache clears the store and writes the new draft, getPublishCache reads it back or
 * returns null, and clearPublishCache wipes it.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;

public class PublishCacheUtils {
    /**
     * Created lazily on the first read and reused by later reads.
     */
    private static Gson gson;

    public static void setPublishCache(PublishCacheBean publishCacheBean) {
        // A null draft returns early and leaves the existing cache untouched.
        if (publishCacheBean == null) {
            return;
        }
        clearPublishCache();
        String json = new Gson().toJson(publishCacheBean);
        MmkvManger.getPublishMmkv().encode("key_publish_data", json);
    }

    public static PublishCacheBean getPublishCache() {
        if (gson == null) {
            gson = new Gson();
        }
        String json = MmkvManger.getPublishMmkv().decodeString("key_publish_data");
        // A missing or empty value means no draft is saved, so callers must handle null.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return gson.fromJson(json, PublishCacheBean.class);
        }
    }

    public static void clearPublishCache() {
        MmkvManger.getPublishMmkv().clear();
    }
}
