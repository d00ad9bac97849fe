package com.vallavio.babybook.common.utils;

/**
 * The older screens' MD5 helper: happybaby's MD5Utils (32 lower-case hex digits), with the
 * digest2Str name the account code signs its requests with.
 */
public class MD5Utils extends com.vallavio.babybook.happybaby.common.utils.MD5Utils {

    public static String digest2Str(String text) {
        return getMD5(text);
    }
}
