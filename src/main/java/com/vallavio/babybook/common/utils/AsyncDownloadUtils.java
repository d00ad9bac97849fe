/*
 * Wraps the shared AsyncHttpClient for GET requests. Each entry point first starts
 * MFNetSpeedMonitor for the URL, then sends the Appsession, Version and App headers taken from
 * Env. The client's callbacks are adapted onto the nested AsyncHttpHandler or JsonHttpHandler.
 * Failures reach the handler's onFailure, and its default passes the Throwable to
 * exceptionHandler, which shows a matching toast. The JSON overload without a session id forwards
 * an empty one, so it sends no Cookie header.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pcgroup.android.framework.http.client.AsyncHttpClient;
import cn.com.pcgroup.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.pcgroup.android.framework.http.client.CacheParams;
import cn.com.pcgroup.android.framework.http.client.JsonHttpResponseHandler;
import cn.com.pcgroup.android.framework.http.client.RequestParams;

import com.imofan.android.basic.MFNetSpeedMonitor;
import com.vallavio.babybook.common.config.Env;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncDownloadUtils {
    /**
     * 请求的时候添加 Appsession 和版本号
     * @param context
     * @param url
     * @param cacheParams
     * @param handler
     */
    public static void getString(Context context, String url, CacheParams cacheParams, AsyncHttpHandler handler) {
        // The monitor is started before the request is queued. A fresh header map is built on
        // every call.
        MFNetSpeedMonitor.start(context, url);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Appsession", Env.mofangDevId);
        headers.put("Version", Env.versionName);
        headers.put("App", "VALLAVIO_QZBD_ANDR ");
        AsyncHttpClient.getHttpClientInstance().get(context, url, headers, null, cacheParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String result) {
                // Both callbacks check for a null handler, so passing null still sends the request
                // but drops the result.
                if (handler != null) handler.onSuccess(statusCode, result);
            }

            @Override
            public void onFailure(Throwable e, String response) {
                // The captured context is handed on so that the default onFailure can show its
                // toast.
                if (handler != null) handler.onFailure(context, e, response);
            }
        });
    }

    public static void getJson(Context context, String url, CacheParams cacheParams, JsonHttpHandler handler) {
        // TextUtils.isEmpty is true for an empty string, so the session overload adds no Cookie
        // header.
        getJson(context, url, "", cacheParams, handler);
    }

    /**
     * 请求的时候添加 Appsession,版本号,请求参数
     * @param context
     * @param url
     * @param headers
     * @param params
     * @param cacheParams
     * @param handler
     */
    public static void getJson(final Context context, String url, Map<String,String> headers, RequestParams params, CacheParams cacheParams, final JsonHttpHandler handler) {
        MFNetSpeedMonitor.start(context, url);
        // This overload writes into the caller's map, so headers must be non-null and mutable.
        // Entries the caller set under Appsession, Version or App are overwritten.
        headers.put("Appsession", Env.mofangDevId);
        headers.put("Version", Env.versionName);
        headers.put("App", "VALLAVIO_QZBD_ANDR ");
        AsyncHttpClient.getHttpClientInstance().get(context, url, headers, params, cacheParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // Here every callback checks for a null handler, as in getString.
                if (handler != null) handler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onSuccess(int statusCode, JSONArray jsonArray) {
                if (handler != null) handler.onSuccess(statusCode, jsonArray);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) handler.onFailure(context, error, content);
            }
        });
    }

    /**
     * 请求的时候添加 Appsession,登录信息(Cookie)和版本号
     *
     * @param context
     * @param url
     * @param sessionId
     * @param cacheParams
     * @param handler
     */

    public static void getJson(Context context, String url, String sessionId, CacheParams cacheParams, final JsonHttpHandler handler) {
        MFNetSpeedMonitor.start(context, url);
        Map<String, String> headers = new HashMap<String, String>();
        // A null or empty sessionId sends no Cookie. Otherwise Env.isTestLogin picks the cookie
        // name. Example: sessionId "abc" with test login off gives "Cookie:
        // common_session_id=abc".
        if (!TextUtils.isEmpty(sessionId)) {
            if (Env.isTestLogin) {
                headers.put("Cookie", "common_session_id1=" + sessionId);
            } else {
                headers.put("Cookie", "common_session_id=" + sessionId);
            }
        }
        headers.put("Appsession", Env.mofangDevId);
        headers.put("Version", Env.versionName);
        headers.put("App", "VALLAVIO_QZBD_ANDR ");
        AsyncHttpClient.getHttpClientInstance().get(context, url, headers, null, cacheParams, new
                JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                // The success callbacks in this overload call the handler without a null check, so
                // the handler must be non-null; only onFailure checks it.
                handler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onSuccess(int statusCode, JSONArray jsonArray) {
                handler.onSuccess(statusCode, jsonArray);
                // The base-class onSuccess is still called, but only after the handler has been
                // notified.
                super.onSuccess(statusCode, jsonArray);
            }

            @Override
            public void onSuccess(int statusCode, String s) {
                handler.onSuccess(statusCode, s);
                super.onSuccess(statusCode, s);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) handler.onFailure(context, error, content);
            }
        });
    }

    /**
     * 请求的时候添加 Appsession 和版本号
     * @param context
     * @param url
     * @param params
     * @param cacheParams
     * @param handler
     */
    public static void getJson(Context context, String url, RequestParams params, CacheParams cacheParams, final JsonHttpHandler handler) {
        // The handler must also be non-null here, because the success paths call it unchecked.
        MFNetSpeedMonitor.start(context, url);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Appsession", Env.mofangDevId);
        headers.put("Version", Env.versionName);
        headers.put("App", "VALLAVIO_QZBD_ANDR ");
        AsyncHttpClient.getHttpClientInstance().get(context, url, headers, params, cacheParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                handler.onSuccess(statusCode, jsonObject);
            }

            @Override
            public void onSuccess(int statusCode, JSONArray jsonArray) {
                // Unlike the session overload, the base-class onSuccess runs before the handler is
                // notified.
                super.onSuccess(statusCode, jsonArray);
                handler.onSuccess(statusCode, jsonArray);
            }

            @Override
            public void onSuccess(int statusCode, String s) {
                super.onSuccess(statusCode, s);
                handler.onSuccess(statusCode, s);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) handler.onFailure(context, error, content);
            }
        });
    }

    /**
     * A null context returns without any toast. JSON errors and any unmatched type, including a
     * null error, show the load-failure toast. A NullPointerException shows the no-data toast, and
     * UnknownHost and Socket errors show the no-network toast.
     */
    public static void exceptionHandler(Context context, Throwable error) {
        if (context == null) return;
        if (error instanceof JSONException) {
            ToastUtils.showLoadFailureToast(context);
        } else if (error instanceof NullPointerException) {
            ToastUtils.showNoDataToast(context);
        } else if (error instanceof UnknownHostException) {
            ToastUtils.showNoNetworkToast(context);
        } else if (error instanceof SocketException) {
            ToastUtils.showNoNetworkToast(context);
        } else {
            ToastUtils.showLoadFailureToast(context);
        }
    }

    /**
     * Subclasses must implement onSuccess. Override onFailure to replace the default toast from
     * exceptionHandler.
     */
    public static abstract class AsyncHttpHandler {
        public abstract void onSuccess(int statusCode, String response);

        public void onFailure(Context context, Throwable e, String response) {
            exceptionHandler(context, e);
        }
    }

    /**
     * All three success methods are empty by default, so a subclass overrides only the response
     * shapes it expects. A body of any other shape is silently dropped.
     */
    public static class JsonHttpHandler {
        public void onSuccess(int statusCode, JSONObject response) {
        }

        public void onSuccess(int statusCode, JSONArray response) {
        }

        public void onSuccess(int statusCode, String string) {
        }

        public void onFailure(Context context, Throwable e, String response) {
            exceptionHandler(context, e);
        }
    }
}
