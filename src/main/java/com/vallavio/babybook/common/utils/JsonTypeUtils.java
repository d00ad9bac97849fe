/*
 * Sorts a string as a JSON object, array or neither by its first non-whitespace character; the two
 * boolean helpers just compare that result, so "{abc" counts as an object without any parsing.
 */
package com.vallavio.babybook.common.utils;

public class JsonTypeUtils {
    public enum JSON_TYPE {
        JSON_OBJECT,

        JSON_ARRAY,

        JSON_ERROR
    }


    public static JSON_TYPE getJsonType(String str) {
        // For example " [1,2]" is trimmed and reports JSON_ARRAY.
        if (StringUtils.isEmpty(str)) {
            return JSON_TYPE.JSON_ERROR;
        }
        char firstChar = str.trim().substring(0, 1).toCharArray()[0];
        if (firstChar == '{') {
            return JSON_TYPE.JSON_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE.JSON_ARRAY;
        } else {
            return JSON_TYPE.JSON_ERROR;
        }
    }

    public static boolean isJsonObject(String str) {
        return getJsonType(str) == JSON_TYPE.JSON_OBJECT;
    }

    public static boolean isJsonArray(String str) {
        return getJsonType(str) == JSON_TYPE.JSON_ARRAY;
    }

}
