package com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView;

import java.io.Serializable;

/**
 * One tab of a PageTabSlideView: id, name and whether it is selected (field names as in the
 * Discover sub-columns, from which it is copied by JSON).
 */
public class PageTabSlideBean implements Serializable {

    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
