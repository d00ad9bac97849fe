// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.cache.CacheManager, written from its callers.
package cn.com.pcgroup.android.framework.cache;

import android.os.Environment;

import java.io.File;

/** Holds the folder of the older HTTP client's disk cache; other caches sit beside it. */
public class CacheManager {

    public static File cacheDirExternal = new File(Environment.getExternalStorageDirectory(), "babybook/cache/http");
}
