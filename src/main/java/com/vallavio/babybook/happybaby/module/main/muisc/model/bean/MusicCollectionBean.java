package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import java.io.Serializable;

/**
 * Answer of collect.jsp: result 1 done, 0 already collected, -1 failed.
 */
public class MusicCollectionBean implements Serializable {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
