package com.vallavio.babybook.common.listener;

/**
 * 加载完成回调接口
 */
public interface LoadListener {

    /**
     * 加载完成
     */
    void onLoadComplete();

}
