package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONObject;

/**
 * A knowledge entry of the home and daily-knowledge lists (read by PageBean): what it shows and where a tap leads; ad entries keep their JSON.
 */
public class Knowledge implements BeanInterface, JsonBeanInterface {
    private String id;
    private String type;
    private String title;
    private String description;
    private String image;
    private String url;
    private String protocol;
    private String videoUrl;
    private JSONObject jsonObject;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static Knowledge parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Knowledge bean = new Knowledge();
        bean.id = json.optString("id");
        bean.type = json.optString("type");
        bean.title = json.optString("title");
        bean.description = json.optString("description");
        bean.image = json.optString("image");
        bean.url = json.optString("url");
        bean.protocol = json.optString("protocol");
        bean.videoUrl = json.optString("videoUrl");
        return bean;
    }
}
