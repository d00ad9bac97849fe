/*
 * Gives every AsyncHttpRequest.AsyncHttpResponse callback an empty body, so a caller can subclass
 * it and override only the success, cache or failure hooks it needs. Unless overridden, failures
 * are dropped without any logging.
 */
package com.vallavio.babybook.common.impl;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.common.utils.AsyncHttpRequest;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AsyncHttpResponseImpl implements AsyncHttpRequest.AsyncHttpResponse {

    @Override
    public void onFailure(Exception e) {
    }

    /**
     * Returns null by default, so no background result exists unless a subclass parses the
     * response here.
     */
    @Override
    public Object doInBackground(HttpManager.PCResponse resp) {
        return null;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
    }

    @Override
    public void onSuccess(JSONObject result) {
    }

    @Override
    public void onSuccess(InputStream bitmap) {
    }

    @Override
    public void onSuccess(HttpManager.PCResponse resp, Object result, boolean fromCache, int statusCode) {
    }

    @Override
    public void onCacheSuccess(String result) {
    }

    @Override
    public void onCacheSuccess(JSONObject result) {
    }

    @Override
    public void onCacheSuccess(InputStream result) {
    }


}
