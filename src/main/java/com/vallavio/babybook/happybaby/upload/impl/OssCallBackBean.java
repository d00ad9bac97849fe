package com.vallavio.babybook.happybaby.upload.impl;

/**
 * The callback OSS calls on the server once an upload finished (decoded from OssStsBean.callback).
 */
public class OssCallBackBean {

    private String callbackUrl;
    private String callbackHost;
    private String callbackBody;
    private String callbackBodyType;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getCallbackHost() {
        return callbackHost;
    }

    public String getCallbackBody() {
        return callbackBody;
    }

    public String getCallbackBodyType() {
        return callbackBodyType;
    }
}
