package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * An information entry of the home page shop block (read by Gson): id, title and picture.
 */
public class InfoBean implements BeanInterface {
    private String id;
    private String title;
    private String image;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), InfoBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<InfoBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<InfoBean>) page.getList();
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
}
