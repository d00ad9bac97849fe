/*
 * Default callbacks for reading cached data, each of which only logs. A subclass overrides just
 * the outcomes it handles: a JSONObject, JSONArray or String cache hit, a missing or unparseable
 * cache, or no cache and no network.
 */
package com.vallavio.babybook.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取缓存监听接口
 *
 * @Title:GetCacheDataListener
 */
abstract class GetCacheDataListener {
    /**
     * 读取到缓存为JSONObject格式
     */
    public void onSuccess(JSONObject jsonObject) {
        LogUtils.d("devuser", "读取到缓存为JSONObject格式");
    }

    /**
     * 读取到缓存为JSONArray格式
     */
    public void onSuccess(JSONArray jsonArray) {
        LogUtils.d("devuser", "读取缓存为JSONArray格式");
    }

    /**
     * 读取到缓存为String格式
     *
     * @param cacheString:缓存数据
     */
    public void onSuccess(String cacheString) {
        LogUtils.d("devuser", "读取缓存为String格式");
    }

    /**
     * 无缓存但是有网络,或者有缓存但是在生成JSONObject和JSONArray时出错，此时应该执行自己的下载方法
     */
    public void onNoCache() {
        LogUtils.d("devuser", "无缓存但是有网络,或者有缓存但是在生成JSONObject和JSONArray时出错，此时应该执行自己的下载方法");
    }

    /**
     * 无缓存且无网络时显示异常页面
     */
    public void onNoCacheAndNetwork() {
        LogUtils.d("devuser", "无缓存且无网络时显示异常页面");
    }
}
