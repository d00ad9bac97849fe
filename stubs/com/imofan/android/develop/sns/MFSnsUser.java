// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsUser, written from its callers (the field names are the ones WeChatManager fills through Gson).
package com.imofan.android.develop.sns;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

/** A platform account as signed in: token, open id and the profile the platform gave. */
public class MFSnsUser implements Serializable {

    private String accessToken;
    private String openId;
    private long expire;
    private String nickname;
    private String[] icons;
    private String brief;
    /** As WeChat numbers it (1 man, 2 woman); a profile may give it as the word instead. */
    @JsonAdapter(GenderAdapter.class)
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

    /** Reads the gender as a number or as the word 男/女. */
    static class GenderAdapter extends TypeAdapter<Integer> {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.STRING) {
                String word = in.nextString();
                return "男".equals(word) ? 1 : "女".equals(word) ? 2 : 0;
            }
            return in.nextInt();
        }
    }
}
