// Stand-in for the Ximalaya open SDK's CommonRequest: keeps the app's key settings; the content server it would talk to is not part of this build.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class CommonRequest {
    private static CommonRequest instance;
    private Context context;
    private String appKey;
    private String packId;
    private String appSecret;

    public static synchronized CommonRequest getInstanse() {
        if (instance == null) {
            instance = new CommonRequest();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public void init(Context context, String appSecret) {
        this.context = context.getApplicationContext();
        this.appSecret = appSecret;
    }

    public void setAppkey(String appKey) {
        this.appKey = appKey;
    }

    public void setPackid(String packId) {
        this.packId = packId;
    }
}
