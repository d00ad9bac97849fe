package com.vallavio.babybook.common.utils;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Splits an in-app link such as "pcbabybrowser://topic-terminal/?id=1&title=a" into a Bundle:
 * "protocol" holds the part before '?', and each query parameter its decoded value.
 */
public class ParseUrlUtils {

    public static Bundle getUrlParamsBundle(String url) {
        Bundle bundle = new Bundle();
        if (url == null || url.length() == 0) {
            return bundle;
        }
        int q = url.indexOf('?');
        bundle.putString("protocol", q < 0 ? url : url.substring(0, q));
        if (q < 0) {
            return bundle;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            bundle.putString(key, decode(value));
        }
        return bundle;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
