package com.vallavio.babybook.happybaby.module.login.verification.bean;

/**
 * The answer to a quick bind: status 0 with the new account's id and session, or the reason in desc.
 */
public class RegisterBean {

    private int status;
    private String desc;
    private long accountId;
    private String session;
    private String cmu;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getSession() {
        return session;
    }

    public String getCmu() {
        return cmu;
    }
}
