// Stand-in for Umeng link's MobclickLink: Umeng's link server is not to be had, so resolving a link reports an error.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener != null) {
            listener.onError("The Umeng link service is not available");
        }
    }
}
