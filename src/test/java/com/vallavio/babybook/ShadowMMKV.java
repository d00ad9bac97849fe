package com.vallavio.babybook;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for MMKV's native store (its libmmkv/libc++_shared are Android binaries and can't
 * load on the JVM): the Java layer of MMKV runs as it is, and each MMKV file's values live in
 * memory. As on a device, mmkvWithID fails until initialize has run.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Long> handles = new HashMap<>();
    private static final Map<Long, Map<String, Object>> stores = new HashMap<>();

    @RealObject
    private MMKV realMMKV;

    @Resetter
    public static void reset() {
        handles.clear();
        stores.clear();
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
    }

    @Implementation
    protected static String initialize(Context context) {
        String root = context.getFilesDir().getAbsolutePath() + "/mmkv";
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", root);
        return root;
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        Long handle = handles.get(mmapID);
        if (handle == null) {
            handle = (long) (handles.size() + 1);
            handles.put(mmapID, handle);
        }
        return handle;
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    private static Map<String, Object> store(long handle) {
        Map<String, Object> store = stores.get(handle);
        if (store == null) {
            store = new HashMap<>();
            stores.put(handle, store);
        }
        return store;
    }

    private long handle() {
        return ReflectionHelpers.getField(realMMKV, "nativeHandle");
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, Class<T> type, T defaultValue) {
        Object value = store(handle).get(key);
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, Boolean.class, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, Integer.class, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, Long.class, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(handle, key, Float.class, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(handle, key, Double.class, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, String.class, defaultValue);
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        String[] value = get(handle, key, String[].class, null);
        return value == null ? null : value.clone();
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value == null ? null : value.clone());
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        byte[] value = get(handle, key, byte[].class, null);
        return value == null ? null : Arrays.copyOf(value, value.length);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected long count(long handle) {
        return store(handle).size();
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }

    @Implementation
    protected String[] allKeys() {
        return store(handle()).keySet().toArray(new String[0]);
    }

    @Implementation
    protected void removeValuesForKeys(String[] keys) {
        for (String key : keys) {
            store(handle()).remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        store(handle()).clear();
    }

    @Implementation
    protected void sync(boolean sync) {
    }
}
