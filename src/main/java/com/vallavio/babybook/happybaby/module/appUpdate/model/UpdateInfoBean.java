package com.vallavio.babybook.happybaby.module.appUpdate.model;

/**
 * The upgrade answer: the newest version, what it brings, whether it is forced, and where to download it.
 */
public class UpdateInfoBean {

    private String version;
    private String description;
    private String updatePercentTip;
    private int isForce;
    private String downloadUrl;
    private String md5;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdatePercentTip() {
        return updatePercentTip;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }
}
