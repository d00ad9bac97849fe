/*
 * Holds the comment summary for an article: the comment total, an id, a floor value and three URL
 * fields. The setters are private, so values can only come from parse reading a JSON object.
 */
package com.vallavio.babybook.information;

import org.json.JSONObject;

/**
 * @Title: InfoComment.java
 * @description: 资讯评论
 */
public class InfoComment {

    private int total; //总数
    private String id;
    private int floor;

    private String turl;
    private String url43g;
    private String url;

    public int getTotal() {
        return total;
    }

    private void setTotal(int total) {
        this.total = total;
    }

    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public int getFloor() {
        return floor;
    }

    private void setFloor(int floor) {
        this.floor = floor;
    }

    public String getTurl() {
        return turl;
    }

    private void setTurl(String turl) {
        this.turl = turl;
    }

    public String getUrl43g() {
        return url43g;
    }

    private void setUrl43g(String url43g) {
        this.url43g = url43g;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param param json对象
     * @return InfoComment, or null if param is null
     */
    public static InfoComment parse(JSONObject param) {
        // A null argument gives a null result, not an empty object.
        InfoComment comment = null;
        if (param != null) {
            comment = new InfoComment();
            // The opt accessors do not throw when a key is missing; they return their default
            // values.
            comment.setFloor(param.optInt("floor"));
            comment.setTotal(param.optInt("total"));
            comment.setId(param.optString("id"));
            comment.setTurl(param.optString("turl"));
            comment.setUrl43g(param.optString("url43g"));
            comment.setUrl(param.optString("url"));
        }

        return comment;
    }

    @Override
    public String toString() {
        // Builds a text form for logging; total is wrapped in quotes even though it is an int.
        return "InfoComment{" +
                "total='" + total + '\'' +
                ", id='" + id + '\'' +
                ", floor=" + floor +
                ", turl='" + turl + '\'' +
                ", url43g='" + url43g + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

}
