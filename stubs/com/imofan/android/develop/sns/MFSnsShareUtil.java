// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsShareUtil, written from its callers.
package com.imofan.android.develop.sns;

import android.content.Context;

public class MFSnsShareUtil {

    /** The image of the share being prepared. */
    static volatile String image;

    public static void setImage(Context context, String imagePath) {
        image = imagePath;
    }
}
