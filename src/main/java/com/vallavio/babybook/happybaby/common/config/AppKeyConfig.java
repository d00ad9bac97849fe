package com.vallavio.babybook.happybaby.common.config;

import com.imofan.android.develop.sns.MFSnsConfig;

/**
 * Keys of outside services, taken from where the rest of the app keeps them.
 */
public class AppKeyConfig {

    public static final String WX_APP_ID = MFSnsConfig.CONSUMER_WEIXIN_APPID;
}
