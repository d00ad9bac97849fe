package com.vallavio.babybook.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the parenting hot list: its title and picture, and the category its detail page opens.
 */
public class CuiyutaoHotItem implements BeanInterface {
    private String title;
    private String image;
    private String categoryId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static CuiyutaoHotItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CuiyutaoHotItem bean = new CuiyutaoHotItem();
        bean.title = json.optString("title");
        bean.image = json.optString("image");
        bean.categoryId = json.optString("categoryId");
        return bean;
    }

    /**
     * The sections of a JSON array, skipping entries that are not objects.
     */
    public static List<CuiyutaoHotItem> parseList(JSONArray array) {
        List<CuiyutaoHotItem> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            CuiyutaoHotItem item = parse(array.optJSONObject(i));
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
