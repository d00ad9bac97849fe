// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsConfig, written from its callers.
package com.imofan.android.develop.sns;

import android.content.Context;

/** App keys of the social platforms (placeholders; the real keys are not in the project) and the WeChat token address. */
public class MFSnsConfig {

    public static String CONSUMER_WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static String CONSUMER_WEIXIN_SECRET = "YOUR_WEIXIN_SECRET";
    public static String CONSUMER_KEY_TECENT = "YOUR_TENCENT_APPID";
    /** WeChat's public OAuth endpoint that trades an authorization code for a token. */
    public static String AUTHORIZE_WEIXIN_Token = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /** The id of the named resource of the given type ("drawable", ...) in the app's package; 0 when there is none. */
    public static int getIdByReflection(Context context, String resType, String name) {
        return context.getResources().getIdentifier(name, resType, context.getPackageName());
    }
}
