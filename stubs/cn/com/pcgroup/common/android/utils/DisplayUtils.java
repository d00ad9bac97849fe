// Stand-in for the maker's older framework class cn.com.pcgroup.common.android.utils.DisplayUtils, written from its callers.
package cn.com.pcgroup.common.android.utils;

import android.content.Context;

public class DisplayUtils {

    /** dp to pixels at the screen's density, rounded. */
    public static int convertDIP2PX(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
