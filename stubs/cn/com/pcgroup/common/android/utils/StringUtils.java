// Stand-in for the maker's older framework class cn.com.pcgroup.common.android.utils.StringUtils, written from its callers.
package cn.com.pcgroup.common.android.utils;

public class StringUtils {

    /** True for null, "" or only white space. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
