package com.vallavio.babybook.happybaby.live.manager;

import android.text.TextUtils;

public class UrlHelper {
    public static String urlConvert(String url) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("//")) {
                builder.append("https:");
            } else if (url.startsWith("://")) {
                builder.append("https");
            }
            builder.append(url);
        }
        return builder.toString();
    }
}
