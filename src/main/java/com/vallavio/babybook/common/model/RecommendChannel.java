package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * A recommended channel button of the home page (read by PageBean): title, icon and type code.
 */
public class RecommendChannel implements BeanInterface {
    private String title;
    private String imgUrl;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static RecommendChannel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RecommendChannel bean = new RecommendChannel();
        bean.title = json.optString("title");
        bean.imgUrl = json.optString("imgUrl");
        bean.type = json.optString("type");
        return bean;
    }
}
