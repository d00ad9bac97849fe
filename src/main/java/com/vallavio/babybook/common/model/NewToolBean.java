package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * A tool entry of the home page tool area (read by Gson): its picture, title, type code and link.
 */
public class NewToolBean implements BeanInterface {
    private String id;
    private String title;
    private String image;
    private String type;
    private String to_url;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), NewToolBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<NewToolBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<NewToolBean>) page.getList();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTo_url() {
        return to_url;
    }

    public void setTo_url(String to_url) {
        this.to_url = to_url;
    }
}
