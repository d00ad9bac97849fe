// Stand-in for the maker's utility class cn.com.pc.framwork.utils.operation.StringUtils, written from its callers.
package cn.com.pc.framwork.utils.operation;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
