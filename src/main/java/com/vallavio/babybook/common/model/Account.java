package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user as the app keeps it (MMKV stores it as a Parcelable). An empty session id
 * means logged out.
 */
public class Account implements Parcelable {
    private String userId = "";
    private String sessionId = "";
    private String username = "";
    private String password = "";
    private String displayName = "";
    private String description = "";
    private String photoUrl = "";
    private int type;
    private long loginTime;
    private String level = "";
    private int coin;
    private String phone = "";
    private String bindPhone = "";
    private String qq = "";
    private String createTime = "";
    private String nimId = "";
    private String nimToken = "";

    public Account() {
    }

    protected Account(Parcel in) {
        userId = in.readString();
        sessionId = in.readString();
        username = in.readString();
        password = in.readString();
        displayName = in.readString();
        description = in.readString();
        photoUrl = in.readString();
        type = in.readInt();
        loginTime = in.readLong();
        level = in.readString();
        coin = in.readInt();
        phone = in.readString();
        bindPhone = in.readString();
        qq = in.readString();
        createTime = in.readString();
        nimId = in.readString();
        nimToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(sessionId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(displayName);
        dest.writeString(description);
        dest.writeString(photoUrl);
        dest.writeInt(type);
        dest.writeLong(loginTime);
        dest.writeString(level);
        dest.writeInt(coin);
        dest.writeString(phone);
        dest.writeString(bindPhone);
        dest.writeString(qq);
        dest.writeString(createTime);
        dest.writeString(nimId);
        dest.writeString(nimToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * True when the account has a phone number bound.
     */
    public boolean hasBindPhone() {
        return bindPhone != null && bindPhone.length() > 0;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNimId() {
        return nimId;
    }

    public void setNimId(String nimId) {
        this.nimId = nimId;
    }

    public String getNimToken() {
        return nimToken;
    }

    public void setNimToken(String nimToken) {
        this.nimToken = nimToken;
    }
}
