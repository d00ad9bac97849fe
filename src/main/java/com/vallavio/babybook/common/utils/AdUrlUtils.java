package com.vallavio.babybook.common.utils;

/**
 * The address the ad configuration (ad.config) is downloaded from: the configured ad url as it
 * stands; a missing one gives "".
 */
public class AdUrlUtils {

    public static String getUrl(String url) {
        return url == null ? "" : url;
    }
}
