/*
 * Serializable upload response holding a list of per-file results of type T, a numeric retCode and
 * a tid string. BabyUpLoadPhotoApi's endpoints return it with UpLoadPhotoResustBean as T.
 */
package com.vallavio.babybook.happybaby.common.base.bean;

import java.io.Serializable;
import java.util.List;

public class BaseUpLoadPhotoBean<T> implements Serializable {

    private List<T> files;
    private int retCode;
    private String tid;


    public List<T> getFiles() {
        return files;
    }

    public void setFiles(List<T> files) {
        this.files = files;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

}
