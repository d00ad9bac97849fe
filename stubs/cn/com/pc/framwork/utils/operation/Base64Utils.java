// Stand-in for the maker's utility class cn.com.pc.framwork.utils.operation.Base64Utils, written from its callers; decodes with android.util.Base64.
package cn.com.pc.framwork.utils.operation;

import android.util.Base64;

public class Base64Utils {

    /** Null for null or text that is not Base64. */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
