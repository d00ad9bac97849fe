package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * A recommended entry of the home page (read by Gson): picture, type code, id and link.
 */
public class TuijianBean implements BeanInterface {
    private String id;
    private String type;
    private String image;
    private String url;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), TuijianBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<TuijianBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<TuijianBean>) page.getList();
    }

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
}
