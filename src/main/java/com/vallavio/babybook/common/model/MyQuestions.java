package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * A question the user asked (read by PageBean): id, title and time.
 */
public class MyQuestions implements BeanInterface {
    private String id;
    private String title;
    private String time;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static MyQuestions parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyQuestions bean = new MyQuestions();
        bean.id = json.optString("id");
        bean.title = json.optString("title");
        bean.time = json.optString("time");
        return bean;
    }
}
