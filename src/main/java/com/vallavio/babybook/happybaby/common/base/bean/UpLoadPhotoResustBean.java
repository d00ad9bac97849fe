package com.vallavio.babybook.happybaby.common.base.bean;

import java.io.Serializable;

/**
 * One uploaded photo: the URL it can be read at.
 */
public class UpLoadPhotoResustBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
