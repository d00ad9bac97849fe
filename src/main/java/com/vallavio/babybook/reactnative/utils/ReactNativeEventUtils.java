/*
 * Sends data from native code to React Native JavaScript as a device event named by
 * ACTION_FROM_NATIVE. It uses a context held in a static field, which must be assigned elsewhere
 * before sendEvent can deliver anything.
 */
package com.vallavio.babybook.reactnative.utils;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 通知RN的native方法.
 */
public class ReactNativeEventUtils {

    /**
     * react native 上下文.
     */
    public static ReactApplicationContext reactContext;

    /**
     * Event name that JavaScript listeners subscribe to; every sendEvent call emits under this one
     * name.
     */
    public static final String ACTION_FROM_NATIVE = "ACTION_FROM_NATIVE";

    public static final String VIEW_NAME = "VIEW_NAME";

    public static final String ACTION_TYPE = "ACTION_TYPE";

    /**
     * The class only holds statics, and the constructor throws so that even reflective
     * instantiation fails.
     */
    private ReactNativeEventUtils() {
        throw new IllegalStateException("不允许创建实例");
    }

    /**
     * 发送事件通知RN.
     *
     * @param paramsDictionary 字典数据
     */
    public static void sendEvent(@Nullable WritableMap paramsDictionary) {
        Log.e("RP", "sendEvent   " + String.valueOf(paramsDictionary));
        // While no context has been assigned, the event is only logged and then dropped.
        if (reactContext != null) {
            try {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(ACTION_FROM_NATIVE, paramsDictionary);
            } catch (Exception aE) {
                aE.printStackTrace();
            }
        }
    }
}
