/*
 * Holds one shared Gson instance; the private constructor leaves getParser as the only way to
 * reach it.
 */
package com.vallavio.babybook.common.utils;

import com.google.gson.Gson;

/**
 * GSON解析工具,用于json解析
 *
 */
public class GsonParser {
    private static final Gson gson = new Gson();

    private GsonParser() {

    }

    /**
     * 创建解析gson解析对像
     */
    public static Gson getParser() {
        return gson;
    }

}
