package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONObject;

/**
 * A focus picture of a list page: what it shows and where a tap leads; ad entries keep their JSON.
 */
public class Focus implements BeanInterface, JsonBeanInterface {
    private String id;
    private String type;
    private String title;
    private String image;
    private String url;
    private String pubDate;
    private String ocId;
    private String ocName;
    private String price;
    private String olCourseGroupId;
    private String olCourseGroupTitle;
    private String protocol;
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

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getOcId() {
        return ocId;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }

    public String getOcName() {
        return ocName;
    }

    public void setOcName(String ocName) {
        this.ocName = ocName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOlCourseGroupId() {
        return olCourseGroupId;
    }

    public void setOlCourseGroupId(String olCourseGroupId) {
        this.olCourseGroupId = olCourseGroupId;
    }

    public String getOlCourseGroupTitle() {
        return olCourseGroupTitle;
    }

    public void setOlCourseGroupTitle(String olCourseGroupTitle) {
        this.olCourseGroupTitle = olCourseGroupTitle;
    }

    /**
     * The in-app link of the entry (spelt as its callers call it).
     */
    public String geProtocol() {
        return protocol;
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
    public static Focus parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Focus bean = new Focus();
        bean.id = json.optString("id");
        bean.type = json.optString("type");
        bean.title = json.optString("title");
        bean.image = json.optString("image");
        bean.url = json.optString("url");
        bean.pubDate = json.optString("pubDate");
        bean.ocId = json.optString("ocId");
        bean.ocName = json.optString("ocName");
        bean.price = json.optString("price");
        bean.olCourseGroupId = json.optString("olCourseGroupId");
        bean.olCourseGroupTitle = json.optString("olCourseGroupTitle");
        bean.protocol = json.optString("protocol");
        return bean;
    }
}
