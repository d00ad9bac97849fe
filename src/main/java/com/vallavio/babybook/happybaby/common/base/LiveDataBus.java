/*
 * Process-wide registry of MutableLiveData channels keyed by string. with() creates a channel the
 * first time a key is used and returns that same object on every later call, whatever type is
 * passed.
 */
package com.vallavio.babybook.happybaby.common.base;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局通信工具
 *
 */
public class LiveDataBus {
    private Map<String, MutableLiveData<Object>> busMap;

    public LiveDataBus() {
        busMap = new HashMap<>();
    }

    /**
     * The JVM builds DATA_BUS once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        private static final LiveDataBus DATA_BUS = new LiveDataBus();
    }

    public static LiveDataBus getInstance() {
        return LiveDataBus.SingletonHolder.DATA_BUS;
    }

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        if (!busMap.containsKey(key)) {
            busMap.put(key, new MutableLiveData<>());
        }
        return (MutableLiveData<T>) busMap.get(key);
    }

}
