/*
 * Food or recipe item parsed from JSON and shown through the Photos contract as an image with
 * name, id and description, and as a collectable cookbook entry. Paging state (currentPage,
 * pageCount) is not read from JSON. Callers set it afterwards through setImgCurrentPage and
 * setImgPageCount.
 */
package com.vallavio.babybook.common.model;

import com.google.gson.annotations.Expose;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Foods implements Photos,Serializable{

    private String des;

    private String id;

    private String image;

    private String name;

    /**
     * Stays null when the JSON has no "uuid" array or an empty one, so readers must check for null
     * rather than for zero length.
     */
    private String[] uuid;

    @Expose
    private int currentPage;

    @Expose
    private int pageCount;

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String[] getUuid() {
        return uuid;
    }

    private void setId(String id) {
        this.id = id;
    }

    private void setDes(String des) {
        this.des = des;
    }

    private void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    private void setUuid(String[] uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns null for null input. Missing string keys become empty strings through optString.
     * Array items that are not strings are converted to text by optString, e.g. a number 5 becomes
     * "5".
     */
    private static Foods parse(JSONObject object) {
        Foods foods = null;
        if (object != null) {
            foods = new Foods();
            foods.setDes(object.optString("des"));
            foods.setId(object.optString("id"));
            foods.setImage(object.optString("image"));
            foods.setName(object.optString("name"));
            JSONArray array = object.optJSONArray("uuid");
            String[] uuid = null;
            if (array!=null&&array.length()>0){
                uuid = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    uuid[i] = array.optString(i);
                }
            }
            foods.setUuid(uuid);
        }
        return foods;
    }

    /**
     * Leaves out uuid and the paging values.
     */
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
     * Ignores this instance's fields and returns a freshly parsed Foods (or null), so any
     * placeholder instance can serve as the parser.
     */
    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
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

    /**
     * Always reports the cookbook collect type, so every Foods is collected under that category.
     */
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

    public void setImgCurrentPage(int page) {
        currentPage = page;
    }

    public void setImgPageCount(int count) {
        pageCount = count;
    }

}
