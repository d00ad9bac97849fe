package com.vallavio.babybook.happybaby.module.main.home.find.model;

import java.io.Serializable;
import java.util.List;

/**
 * One Discover column tab with its sub-columns (id -1 is Follow, 0 is Recommend).
 */
public class ColumnBean implements Serializable {
    private long id;
    private String name;
    private List<SubColumnBean> subColumnArr;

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

    public List<SubColumnBean> getSubColumnArr() {
        return subColumnArr;
    }

    public void setSubColumnArr(List<SubColumnBean> subColumnArr) {
        this.subColumnArr = subColumnArr;
    }
}
