// Stand-in for the maker's SNS sign-in class com.imofan.android.develop.sns.MFSnsSSOLogin, written from its callers; a sign-in service is not rebuilt.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Single sign-on through the platform's own app (1 Weibo, 3 QQ, 5 WeChat). That app is not there
 * for this stand-in, so every sign-in ends in the listener's onFail, on the main thread.
 */
public class MFSnsSSOLogin {

    private Context context;
    private MFSnsAuthListener listener;

    public void SSOLogin(final Context context, final int platform, final MFSnsAuthListener listener) {
        this.context = context;
        this.listener = listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(context, "The sign-in app of platform " + platform + " is not installed");
            }
        });
    }

    /** No sign-in activity is ever started, so there is no result to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A WeChat reply handed on by the app: this stand-in makes no account from it, so the sign-in ends in onFail. */
    public void weChatCallBack(BaseResp resp) {
        if (listener != null) {
            String message = resp != null && resp.errStr != null ? resp.errStr : "WeChat sign-in is not available";
            listener.onFail(context, message);
        }
    }
}
