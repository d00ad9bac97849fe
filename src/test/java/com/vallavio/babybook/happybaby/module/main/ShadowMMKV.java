package com.vallavio.babybook.happybaby.module.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Test stand-in for MMKV's native store: each MMKV id is an in-memory map for the test's lifetime.
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, Map<String, Object>> STORES = new HashMap<>();

    @RealObject
    private MMKV realObject;
    private Map<String, Object> store = new HashMap<>();

    @Resetter
    public static void reset() {
        STORES.clear();
    }

    private static MMKV of(String id) {
        MMKV mmkv = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 0L));
        ShadowMMKV shadow = Shadow.extract(mmkv);
        shadow.store = STORES.computeIfAbsent(id, k -> new HashMap<>());
        return mmkv;
    }

    @Implementation
    protected static String initialize(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return of(id);
    }

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode) {
        return of(id);
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        return of("mmkv.default");
    }

    private boolean put(String key, Object value) {
        store.put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, T def) {
        Object v = store.get(key);
        return v == null ? def : (T) v;
    }

    @Implementation protected boolean encode(String key, boolean value) { return put(key, value); }
    @Implementation protected boolean encode(String key, int value) { return put(key, value); }
    @Implementation protected boolean encode(String key, long value) { return put(key, value); }
    @Implementation protected boolean encode(String key, float value) { return put(key, value); }
    @Implementation protected boolean encode(String key, double value) { return put(key, value); }
    @Implementation protected boolean encode(String key, String value) { if (value == null) { store.remove(key); return true; } return put(key, value); }
    @Implementation protected boolean encode(String key, Set<String> value) { return put(key, value); }
    @Implementation protected boolean encode(String key, byte[] value) { return put(key, value); }
    @Implementation protected boolean encode(String key, Parcelable value) { return put(key, value); }

    @Implementation protected boolean decodeBool(String key) { return get(key, false); }
    @Implementation protected boolean decodeBool(String key, boolean def) { return get(key, def); }
    @Implementation protected int decodeInt(String key) { return get(key, 0); }
    @Implementation protected int decodeInt(String key, int def) { return get(key, def); }
    @Implementation protected long decodeLong(String key) { return get(key, 0L); }
    @Implementation protected long decodeLong(String key, long def) { return get(key, def); }
    @Implementation protected float decodeFloat(String key) { return get(key, 0f); }
    @Implementation protected float decodeFloat(String key, float def) { return get(key, def); }
    @Implementation protected double decodeDouble(String key) { return get(key, 0d); }
    @Implementation protected double decodeDouble(String key, double def) { return get(key, def); }
    @Implementation protected String decodeString(String key) { return get(key, null); }
    @Implementation protected String decodeString(String key, String def) { return get(key, def); }
    @Implementation protected Set<String> decodeStringSet(String key) { return get(key, null); }
    @Implementation protected Set<String> decodeStringSet(String key, Set<String> def) { return get(key, def); }
    @Implementation protected byte[] decodeBytes(String key) { return get(key, null); }
    @Implementation protected <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) { return get(key, null); }
    @Implementation protected <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T def) { return get(key, def); }

    @Implementation protected boolean containsKey(String key) { return store.containsKey(key); }
    @Implementation protected String[] allKeys() { return store.keySet().toArray(new String[0]); }
    @Implementation protected long count() { return store.size(); }
    @Implementation protected void removeValueForKey(String key) { store.remove(key); }
    @Implementation protected void removeValuesForKeys(String[] keys) { for (String k : keys) store.remove(k); }
    @Implementation protected void clearAll() { store.clear(); }
    @Implementation protected void sync() { }
    @Implementation protected void async() { }

    // SharedPreferences and its Editor
    @Implementation protected Map<String, ?> getAll() { return new HashMap<>(store); }
    @Implementation protected String getString(String key, String def) { return get(key, def); }
    @Implementation protected Set<String> getStringSet(String key, Set<String> def) { return get(key, def); }
    @Implementation protected int getInt(String key, int def) { return get(key, def); }
    @Implementation protected long getLong(String key, long def) { return get(key, def); }
    @Implementation protected float getFloat(String key, float def) { return get(key, def); }
    @Implementation protected boolean getBoolean(String key, boolean def) { return get(key, def); }
    @Implementation protected boolean contains(String key) { return store.containsKey(key); }
    @Implementation protected SharedPreferences.Editor edit() { return realObject; }
    @Implementation protected SharedPreferences.Editor putString(String key, String value) { encode(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor putStringSet(String key, Set<String> value) { put(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor putInt(String key, int value) { put(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor putLong(String key, long value) { put(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor putFloat(String key, float value) { put(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor putBoolean(String key, boolean value) { put(key, value); return realObject; }
    @Implementation protected SharedPreferences.Editor remove(String key) { store.remove(key); return realObject; }
    @Implementation protected SharedPreferences.Editor clear() { store.clear(); return realObject; }
    @Implementation protected boolean commit() { return true; }
    @Implementation protected void apply() { }
}
