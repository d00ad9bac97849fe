/*
 * Event carrying one int tab offset, set and read through its plain accessors.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

/**
 * @describe 滚动事件
 */
public class ScrollEvent {
    private int tabOffset;//tab位移

    public int getTabOffset() {
        return tabOffset;
    }

    public void setTabOffset(int tabOffset) {
        this.tabOffset = tabOffset;
    }
}
