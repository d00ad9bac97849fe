package com.vallavio.babybook.reactnative;

import android.os.Bundle;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Helpers of the React Native bridge modules: JS maps as string maps or intent extras, and a file
 * copy.
 */
public class ReactNativeUtils {

    /** Each entry as text: strings as they are, numbers and booleans in their string form. */
    public static HashMap<String, String> readableMapToHashMap(ReadableMap map) {
        HashMap<String, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            result.put(key, valueString(map, key));
        }
        return result;
    }

    /** Each entry under its key, with its JS type: string, number (double), boolean. */
    public static Bundle readableMapToBundle(ReadableMap map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (map.getType(key)) {
                case String:
                    bundle.putString(key, map.getString(key));
                    break;
                case Number:
                    bundle.putDouble(key, map.getDouble(key));
                    break;
                case Boolean:
                    bundle.putBoolean(key, map.getBoolean(key));
                    break;
                default:
                    break;
            }
        }
        return bundle;
    }

    private static String valueString(ReadableMap map, String key) {
        switch (map.getType(key)) {
            case String:
                return map.getString(key);
            case Number:
                double d = map.getDouble(key);
                return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
            case Boolean:
                return String.valueOf(map.getBoolean(key));
            default:
                return null;
        }
    }

    /** Copies the file at from to to; false when it can't be read or written. */
    public static boolean fileCopy(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
