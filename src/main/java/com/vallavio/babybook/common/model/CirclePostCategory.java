package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import org.json.JSONObject;

/**
 * A board of the life circle: its id, name, picture, two lines of description and its topic and comment counts.
 */
public class CirclePostCategory implements BeanInterface {
    private String id;
    private String name;
    private String image;
    private String des1;
    private String des2;
    private String topicNumber;
    private String commentNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public String getTopicNumber() {
        return topicNumber;
    }

    public void setTopicNumber(String topicNumber) {
        this.topicNumber = topicNumber;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static CirclePostCategory parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CirclePostCategory bean = new CirclePostCategory();
        bean.id = json.optString("id");
        bean.name = json.optString("name");
        bean.image = json.optString("image");
        bean.des1 = json.optString("des1");
        bean.des2 = json.optString("des2");
        bean.topicNumber = json.optString("topicNumber");
        bean.commentNumber = json.optString("commentNumber");
        return bean;
    }
}
