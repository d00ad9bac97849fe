package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * A subscribed private circle board (read by PageBean): name, picture, three tags and its topic and comment counts.
 */
public class CircleSub implements BeanInterface {
    private String id;
    private String name;
    private String image;
    private String tag1;
    private String tag2;
    private String tag3;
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

    public String getTag1() {
        return tag1;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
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
    public static CircleSub parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        CircleSub bean = new CircleSub();
        bean.id = json.optString("id");
        bean.name = json.optString("name");
        bean.image = json.optString("image");
        bean.tag1 = json.optString("tag1");
        bean.tag2 = json.optString("tag2");
        bean.tag3 = json.optString("tag3");
        bean.topicNumber = json.optString("topicNumber");
        bean.commentNumber = json.optString("commentNumber");
        return bean;
    }
}
