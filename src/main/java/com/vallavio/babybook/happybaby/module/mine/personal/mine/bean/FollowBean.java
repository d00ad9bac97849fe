/*
 * Body of the add-follow response; MinePresenter.addFollow passes isFocus and isFocusDes unchanged
 * to the view's onAddFollowSuccess.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.bean;

public class FollowBean {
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
