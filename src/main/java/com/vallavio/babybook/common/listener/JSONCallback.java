/*
 * Reports a request's outcome: the response JSONObject on success, or a message on failure.
 */
package com.vallavio.babybook.common.listener;

import org.json.JSONObject;

public abstract interface JSONCallback {

    /**
     * 请求成功
     */
    public abstract void onSuccess(JSONObject json);

    /**
     * 请求失败
     */
    public abstract void onFailure(String msg);

}
