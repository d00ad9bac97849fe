// Stand-in for CompressHelper's StringUtil: the empty-string check the app calls.
package com.lixuan.compresshelper;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
