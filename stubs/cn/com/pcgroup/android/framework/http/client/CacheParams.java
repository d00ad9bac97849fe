// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.http.client.CacheParams, written from its callers.
package cn.com.pcgroup.android.framework.http.client;

/**
 * How AsyncHttpClient may use its disk cache: a cached answer younger than expireSeconds is used
 * unless refresh is true, in which case the network is asked and the cache rewritten.
 */
public class CacheParams {

    final int storeType;
    final int expireSeconds;
    final boolean refresh;

    public CacheParams(int storeType, int expireSeconds, boolean refresh) {
        this.storeType = storeType;
        this.expireSeconds = expireSeconds;
        this.refresh = refresh;
    }

    /** No expiry is given: a cached answer stays usable until refreshed. */
    public CacheParams(int storeType, boolean refresh) {
        this(storeType, Integer.MAX_VALUE, refresh);
    }
}
