package com.vallavio.babybook.happybaby.module.appUpdate.model;

import java.io.File;

/**
 * 接口，方便回调下载进度
 */
public interface DownloadListener {

    /**
     * 进度更新
     * @param progress
     */
    default void onProgress(int progress){}

    /**
     * 成功监听
     */
    default void onSuccess(File file){}

    /**
     * 失败监听
     */
    default void onFailed(){}

    /**
     * 暂停监听
     */
    default void onPause(){}

    /**
     * 取消监听
     */
    default void onCanceled(){}

}
