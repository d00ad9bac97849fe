/*
 * Abstract base for the UploadCenter state listener in which both onUploadStateChanged overloads
 * do nothing, so a subclass overrides only the one it needs.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.inteface;

import com.vallavio.babybook.happybaby.upload.UploadCenter;
import com.vallavio.babybook.happybaby.upload.bean.UploadTaskBean;

public abstract class UploadVideoListener implements UploadCenter.OnUploadTaskStateChangedListener {
    @Override
    public void onUploadStateChanged(UploadTaskBean mUploadTaskBean) {

    }

    @Override
    public void onUploadStateChanged() {

    }
}
