package com.vallavio.babybook.common.base;

/**
 * The answer of a request that yields one bean: the bean, or a message why it failed.
 */
public interface HttpCallbackListener<T> {
    void onSuccess(T bean);

    void onFailure(String info);
}
