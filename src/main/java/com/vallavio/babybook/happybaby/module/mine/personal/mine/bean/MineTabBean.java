/*
 * Data for one tile in MineTabAdapter, where drawableId becomes the icon image resource and
 * tabName the label text; being Serializable, a list of these can travel in a Bundle or Intent.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.bean;

import java.io.Serializable;

public class MineTabBean implements Serializable {

    private int drawableId;
    private String tabName;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

}
