package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import java.io.Serializable;

/**
 * Answer of uncollect.jsp: result 1 removed, 0 failed.
 */
public class MusicUnCollectionBean implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
