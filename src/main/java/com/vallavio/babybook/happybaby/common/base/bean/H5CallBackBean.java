package com.vallavio.babybook.happybaby.common.base.bean;

/**
 * What a page's JavaScript method returned.
 */
public class H5CallBackBean {

    private String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
