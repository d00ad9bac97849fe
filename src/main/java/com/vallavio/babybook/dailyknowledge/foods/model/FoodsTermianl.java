/*
 * Models a food-library detail page with a cover, id, name and a list of picture entries.
 * getPicDes stamps each entry with its page position, the page total and the page name before
 * returning the list, so entries set through setPicDes get paging data on their next read.
 */
package com.vallavio.babybook.dailyknowledge.foods.model;

import android.text.TextUtils;

import com.vallavio.babybook.common.model.Foods;

import java.util.List;

/**
 * 食物库 终端页面
 */
public class FoodsTermianl {
    private String cover;
    private String id;
    private String name;
    private List<Foods> picDes;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Foods> getPicDes() {
        // Stamping runs on every read and overwrites each entry's own name.
        initList();
        return picDes;
    }

    public void setPicDes(List<Foods> picDes) {
        this.picDes = picDes;
    }

    /**
     * 为 PicDes 添加一些标识
     */
    private void initList() {
        // Nothing happens when name is null or empty or the list is null; three entries become
        // pages 1, 2 and 3 of 3, and a null entry is skipped but still counts toward size.
        if (!TextUtils.isEmpty(name) && picDes != null) {
            int size = picDes.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (picDes.get(i) != null) {
                        picDes.get(i).setImgCurrentPage(i + 1);
                        picDes.get(i).setImgPageCount(size);
                        picDes.get(i).setName(name);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "FoodsTermianl{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", picDes=" + picDes +
                '}';
    }
}
