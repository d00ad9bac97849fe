package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * The user's question on its detail page: title, description and time.
 */
public class MyQuestionsTerminal implements BeanInterface {
    private String title;
    private String des;
    private String time;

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
    public static MyQuestionsTerminal parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyQuestionsTerminal bean = new MyQuestionsTerminal();
        bean.title = json.optString("title");
        bean.des = json.optString("des");
        bean.time = json.optString("time");
        return bean;
    }
}
