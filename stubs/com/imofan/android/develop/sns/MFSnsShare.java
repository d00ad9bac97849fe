// Stand-in for the maker's SNS share class com.imofan.android.develop.sns.MFSnsShare, written from its callers; a share service is not rebuilt.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Shares through the platform's own app, which is not there for this stand-in: WeChat ends in
 * onWeiXinNoSupported(context, false), QQ in onTencentFailed, Weibo and others in onFailed; on the
 * main thread. The codes are the ones the callers' switches use.
 */
public class MFSnsShare {

    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_FRIEND = 2;
    public static final int SHARE_TENCENT = 3;
    public static final int SHARE_SINA = 5;

    public static boolean isHttpImage = false;
    public static boolean imageDownDone = false;

    public void share(final Context context, final int platform, MFSnsShareContent content, final MFSnsShareListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String message = "The share app of platform " + platform + " is not installed";
                if (platform == SHARE_WECHAT || platform == SHARE_WECHAT_FRIEND) {
                    listener.onWeiXinNoSupported(context, false);
                } else if (platform == SHARE_TENCENT) {
                    listener.onTencentFailed(context, message);
                } else {
                    listener.onFailed(context, message);
                }
            }
        });
    }
}
