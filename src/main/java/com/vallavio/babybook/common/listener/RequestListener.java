/*
 * Callback for the end of a request; it carries no result or error.
 */
package com.vallavio.babybook.common.listener;

public interface RequestListener {
    /**
     * 请求结束
     */
    void onFinish();
}
