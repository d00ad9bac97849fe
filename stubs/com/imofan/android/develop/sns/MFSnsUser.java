// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsUser, written from its callers (the field names are the ones WeChatManager fills through Gson).
package com.imofan.android.develop.sns;

import java.io.Serializable;

/** A platform account as signed in: token, open id and the profile the platform gave. */
public class MFSnsUser implements Serializable {

    private String accessToken;
    private String openId;
    private long expire;
    private String nickname;
    private String[] icons;
    private String brief;
    private int gender;
    private String unionid;
    private long loginTime;

    public String getAccessToken() {
        return accessToken;
    }

    void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Lifetime of the token in seconds, as the platform gave it. */
    public long getExpire() {
        return expire;
    }

    void setExpire(long expire) {
        this.expire = expire;
    }

    public String getNickname() {
        return nickname;
    }

    public String[] getIcons() {
        return icons;
    }

    public void setIcons(String[] icons) {
        this.icons = icons;
    }

    public String getBrief() {
        return brief;
    }

    public int getGender() {
        return gender;
    }

    public String getUnionid() {
        return unionid;
    }

    /** When the account signed in, in milliseconds. */
    public long getLoginTime() {
        return loginTime;
    }

    void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
