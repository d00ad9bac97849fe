// Stand-in for the maker's update SDK class com.imofan.android.basic.update.MFUpdateAPKInfo, written from its callers.
package com.imofan.android.basic.update;

/** A newer version offered by the update server. */
public class MFUpdateAPKInfo {

    private final String versionName;
    private final int versionCode;
    private final String description;
    private final String apkPath;

    MFUpdateAPKInfo(String versionName, int versionCode, String description, String apkPath) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.description = description;
        this.apkPath = apkPath;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getApkPath() {
        return apkPath;
    }

    @Override
    public String toString() {
        return "MFUpdateAPKInfo{versionName=" + versionName + ", versionCode=" + versionCode + ", apkPath=" + apkPath + "}";
    }
}
