/*
 * Reports an outcome as text: a message on failure, or the result string on success.
 */
package com.vallavio.babybook.common.listener;

public interface Callback {
    void onFailure(String msg);
    void onSuccess(String result);
}
