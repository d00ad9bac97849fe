package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONObject;

/**
 * A text ad of the daily knowledge page (read by PageBean): title, content and link.
 */
public class DailyAd implements BeanInterface, JsonBeanInterface {
    private String title;
    private String content;
    private String url;
    private JSONObject jsonObject;

    /**
     * The entry's JSON, which the ad reporting reads.
     */
    @Override
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
    public static DailyAd parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        DailyAd bean = new DailyAd();
        bean.title = json.optString("title");
        bean.content = json.optString("content");
        bean.url = json.optString("url");
        bean.jsonObject = json;
        return bean;
    }
}
