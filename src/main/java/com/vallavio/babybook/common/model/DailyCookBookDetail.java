package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * A recipe of the daily knowledge page: id, picture, title and description.
 */
public class DailyCookBookDetail {
    private String id;
    private String image;
    private String title;
    private String des;

    public DailyCookBookDetail() {
    }

    public DailyCookBookDetail(String id, String image, String title, String des) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.des = des;
    }

    /**
     * The recipe of one "detail" entry of the daily recipe JSON.
     */
    public static DailyCookBookDetail parse(JSONObject json) {
        return new DailyCookBookDetail(json.optString("id"), json.optString("image"), json.optString("title"),
                json.optString("des"));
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
