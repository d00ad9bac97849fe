package com.vallavio.babybook.happybaby.common.libraries.wechat;

/**
 * WeChat's answer to the access-token request: the token, its lifetime and the user's openid,
 * or an error code and message.
 */
public class WeChatResponseBean {

    private String access_token;
    private long expires_in;
    private String openid;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
