package com.vallavio.babybook.wxapi;

import com.imofan.android.develop.sns.MFSnsSSOLogin;

/**
 * Holds the one SNS sign-in object that the share screens sign in with and hand their activity
 * results to.
 */
public class WXService {

    private static MFSnsSSOLogin ssoAuth;

    public static synchronized MFSnsSSOLogin getSsoAuth() {
        if (ssoAuth == null) {
            ssoAuth = new MFSnsSSOLogin();
        }
        return ssoAuth;
    }
}
