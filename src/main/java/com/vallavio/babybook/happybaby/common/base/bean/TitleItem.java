package com.vallavio.babybook.happybaby.common.base.bean;

/**
 * One title of a tabbed top bar.
 */
public class TitleItem {

    private long id;
    private String title;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
