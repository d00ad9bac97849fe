package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import org.json.JSONObject;

/**
 * A parenting hot question (read by PageBean): id, title and answer.
 */
public class CuiyutaoYuerHotItem implements BeanInterface {
    private String id;
    private String title;
    private String answer;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static CuiyutaoYuerHotItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CuiyutaoYuerHotItem bean = new CuiyutaoYuerHotItem();
        bean.id = json.optString("id");
        bean.title = json.optString("title");
        bean.answer = json.optString("answer");
        return bean;
    }
}
