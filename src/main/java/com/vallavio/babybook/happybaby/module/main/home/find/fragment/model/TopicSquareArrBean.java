package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.io.Serializable;

/**
 * One topic card of the Follow feed header.
 */
public class TopicSquareArrBean implements Serializable {
    private String id;
    private String title;
    private String joinCount;
    private String url;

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

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
