package com.vallavio.babybook.main;

/**
 * One row of a permission explanation: the permission's name and why the app asks for it.
 */
public class PermissionBean {

    private String permissionText;
    private String content;

    public String getPermissionText() {
        return permissionText;
    }

    public void setPermissionText(String permissionText) {
        this.permissionText = permissionText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
