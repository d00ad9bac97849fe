package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import java.io.Serializable;

/**
 * Answer of check_collected.jsp: code 1 collected, 0 not, -1 failed.
 */
public class MusicCheckCollectionBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
