// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.TencentOauth, written from its callers.
package com.imofan.android.develop.sns;

import android.content.Context;

/** Keeps the QQ sign-in that the Tencent SDK returned, so MFSnsUtil reports platform 3 (QQ) as signed in. */
public class TencentOauth {

    private final Context context;

    public TencentOauth(Context context) {
        this.context = context;
    }

    public void doResult(String accessToken, String expiresIn, String openId) {
        MFSnsUser user = new MFSnsUser();
        user.setAccessToken(accessToken);
        user.setOpenId(openId);
        try {
            user.setExpire(Long.parseLong(expiresIn));
        } catch (NumberFormatException e) {
            user.setExpire(0);
        }
        user.setLoginTime(System.currentTimeMillis());
        MFSnsUtil.saveUser(context, MFSnsUtil.QQ, user);
    }
}
