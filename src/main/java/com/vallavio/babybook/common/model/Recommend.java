package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * An entry of the home page recommendation area (read by PageBean): title, picture, type code, id and link.
 */
public class Recommend implements BeanInterface {
    private String id;
    private String type;
    private String title;
    private String image;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static Recommend parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Recommend bean = new Recommend();
        bean.id = json.optString("id");
        bean.type = json.optString("type");
        bean.title = json.optString("title");
        bean.image = json.optString("image");
        bean.url = json.optString("url");
        return bean;
    }
}
