/*
 * Response payload of the follow request: a follow state code and its text; Serializable, so it
 * can travel in a Bundle or Intent.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

import java.io.Serializable;

public class AddFansBean implements Serializable {

    private int isFocus;
    private String isFocusDes;

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getIsFocusDes() {
        return isFocusDes;
    }

    public void setIsFocusDes(String isFocusDes) {
        this.isFocusDes = isFocusDes;
    }
}
