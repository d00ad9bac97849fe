package com.vallavio.babybook.happybaby.module.main.home.find.model;

import java.io.Serializable;

/**
 * One sub-column chip under a Discover column.
 */
public class SubColumnBean implements Serializable {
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
