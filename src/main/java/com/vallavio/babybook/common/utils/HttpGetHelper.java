/*
 * Runs an HTTP GET on a new thread with the Apache client and delivers the result on the thread
 * that called startGetRequest. getRespose posts either a SUCCESS message carrying the body or a
 * FAILURE message to a Handler the caller created. That Handler passes the body to onSuccess,
 * which parses it and calls the AsyncHttpResponse callbacks. The Handler is built without a Looper
 * argument, so the calling thread must have a Looper, such as the main thread.
 */
package com.vallavio.babybook.common.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http get请求帮助类
 * @Title    :HttpGetHelper
 * @Description:
 *
 *
 */
class HttpGetHelper {

    /**
     * Message codes shared by getRespose and the Handler; any other what value is ignored.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    /**
     * 创建GET请求（在子线程中访问网络，结果通过Handler回调）
     *
     * @param getUrl          请求路径
     * @param jsonHttpHandler 请求回调监听对像
     */
    public static void startGetRequest(final String getUrl, final AsyncHttpRequest.AsyncHttpResponse jsonHttpHandler) {
        // The Handler is created before the thread starts, so it binds to the caller's Looper and
        // the callbacks run there rather than on the worker thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    switch (msg.what) {
                        case SUCCESS:
                            onSuccess(jsonHttpHandler, (String) msg.obj);
                            break;
                        case FAILURE:
                            if (jsonHttpHandler != null) {
                                // A non-200 status or an empty url sends FAILURE without setting
                                // obj, so onFailure then receives null.
                                jsonHttpHandler.onFailure((Exception) msg.obj);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                getRespose(getUrl, handler);
            }
        }).start();
    }

    /**
     * 解析返回的数据
     * 先回调onSuccess(String)，内容为JSONObject时再回调onSuccess(JSONObject)，解析出错时回调onFailure(Exception)；
     * 内容为空时只回调onSuccess(String)
     *
     * @param loadListener 网络返回监听
     * @param informations 网络请求返回的内容
     */
    private static void onSuccess(AsyncHttpRequest.AsyncHttpResponse loadListener, String informations) {
        if (loadListener != null) {
            if (!TextUtils.isEmpty(informations)) {
                try {
                    // The raw string is always delivered first, and a JSON object body is then
                    // delivered again in parsed form. A JSONException thrown in this block reports
                    // onFailure, even after the string callback has already run.
                    JsonTypeUtils.JSON_TYPE jsonType = JsonTypeUtils.getJsonType(informations);
                    loadListener.onSuccess(informations);
                    if (JsonTypeUtils.JSON_TYPE.JSON_OBJECT == jsonType) {
                        JSONObject jsonObject = new JSONObject(informations);
                        loadListener.onSuccess(jsonObject);
                    }
                } catch (JSONException e) {
                    loadListener.onFailure(e);
                }
            } else {
                // An empty body is still passed on as a string; a JSONException from that callback
                // is only printed.
                try {
                    loadListener.onSuccess(informations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 请求网络，获取数据返回
     */
    private static void getRespose(final String url, Handler mHandler) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage();
            if (!TextUtils.isEmpty(url)) {
                // target may replace the scheme, host and port before the request is built.
                HttpGet httpGet = new HttpGet(target(url));
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpResponse httpResponse = client.execute(httpGet);
                    if (HttpStatus.SC_OK == httpResponse.getStatusLine()
                            .getStatusCode()) {
                        msg.obj = EntityUtils.toString(httpResponse.getEntity());
                        msg.what = SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        msg.what = FAILURE;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = e;
                    msg.what = FAILURE;
                    mHandler.sendMessage(msg);
                } finally {
                    // Each request creates its own client, so its connection manager is shut down
                    // whatever the outcome.
                    client.getConnectionManager().shutdown();
                }
            } else {
                msg.what = FAILURE;
                mHandler.sendMessage(msg);
            }
        }
    }


    /**
     * The one place this HTTP path reads the server setting: where babybook.server is set, the
     * request goes to that server's scheme, host and port, keeping path and query.
     */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url.trim());
        okhttp3.HttpUrl s = server == null ? null : okhttp3.HttpUrl.parse(server.trim());
        // If either the url or the configured server fails to parse as an HTTP URL, the url is
        // used unchanged. Otherwise a server with scheme https and port 8443 keeps the url's path
        // and query but takes that scheme, host and port.
        if (u == null || s == null) {
            return url;
        }
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }
}
