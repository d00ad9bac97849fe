/*
 * Describes one food item (id, name, description, image) filled from a JSON object, and exposes it
 * through the Photos accessors used for image paging and collecting. The getImg* and getCollect*
 * methods return the same fields under other names, and getCollectType always tags the item as a
 * cook-book entry.
 */
package com.vallavio.babybook.dailyknowledge.foods.model;

import com.google.gson.annotations.Expose;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 食物
 */
public class Foods implements Photos, Serializable {
    private String des;
    private String id;
    private String image;
    private String name;

    /**
     * Total pages for image paging; stays 0 unless setImgPageCount is called, since parse does not
     * set it.
     */
    @Expose
    private int pageCount;

    /**
     * Current page for image paging; like pageCount it is left at 0 by parse and changed only
     * through setImgCurrentPage.
     */
    @Expose
    private int currentPage;

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for a null object; otherwise each field uses optString, so a missing key
     * becomes an empty string rather than null, e.g. {"id":"7"} gives id "7" and name "".
     */
    public static Foods parse(JSONObject jsonObject) {
        Foods foods = null;
        if (jsonObject != null) {
            foods = new Foods();
            foods.setDes(jsonObject.optString("des"));
            foods.setId(jsonObject.optString("id"));
            foods.setImage(jsonObject.optString("image"));
            foods.setName(jsonObject.optString("name"));
        }
        return foods;
    }

    @Override
    public String toString() {
        return "Foods{" +
                "des='" + des + '\'' +
                ", id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Photos hook that delegates to parse, so it never throws and returns null for null input.
     */
    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    @Override
    public String getImgName() {
        return name;
    }

    @Override
    public String getImgId() {
        return id;
    }

    @Override
    public String getImgDesp() {
        return des;
    }

    @Override
    public String getImgUrl() {
        return image;
    }

    @Override
    public int getImgCurrentPage() {
        return currentPage;
    }

    @Override
    public int getImgPageCount() {
        return pageCount;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.COOK_BOOK;
    }

    @Override
    public String getCollectTitle() {
        return name;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    public void setImgCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setImgPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
