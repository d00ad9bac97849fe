/*
 * Wraps HttpManager's asynchronous requests behind a callback interface delivered on the UI
 * thread. The public get overloads funnel into one private get that rejects non-network URLs and
 * maps a force-network flag to FORCE_NETWORK or CACHE_FIRST, while post always uses FORCE_NETWORK.
 * Both build the same handler: doInBackground runs the caller's background hook, onFailure is
 * reposted to the UI thread, and onResponse passes through exchangeResult. exchangeResult fans one
 * response out into several onSuccess or onCacheSuccess calls and counts how many responses the
 * request has delivered.
 */
package com.vallavio.babybook.common.utils;

import android.text.TextUtils;
import android.webkit.URLUtil;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import java.io.InputStream;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncHttpRequest {
    public static void get(String url) {
        get(url, true, null);
    }

    public static void get(String url, AsyncHttpResponse arcs) {
        get(url, true, arcs);
    }

    public static void get(String url, boolean isForceNetRequest, AsyncHttpResponse arcs) {
        get(url, isForceNetRequest, null, null, arcs);
    }

    public static void get(String url, Map<String, String> params, AsyncHttpResponse arcs) {
        get(url, null, params, arcs);
    }

    public static void get(Map<String, String> params, String url, AsyncHttpResponse arcs) {
        get(url, params, null, arcs);
    }

    public static void get(String url, Map<String, String> params, Map<String, String> headers, AsyncHttpResponse arcs) {
        get(url, true, params, headers, arcs);
    }

    public static void get(String url, boolean isForceNetRequest, Map<String, String> params, Map<String, String> headers, AsyncHttpResponse arcs) {

        // true selects FORCE_NETWORK and false selects CACHE_FIRST; the overloads without the flag
        // all pass true.
        HttpManager.RequestType rt = isForceNetRequest ?
                HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.CACHE_FIRST;

        get(url, rt, params, headers, "AsyncHttpRequest", arcs);
    }

    private static void get(String url, HttpManager.RequestType rt, Map<String, String> params, Map<String, String> headers, String tag, final AsyncHttpResponse arcs) {
        // A URL that is not http or https after trimming ends the call with no request and no
        // callback, not even onFailure.
        if (!URLUtil.isNetworkUrl(url.trim())) {
            return;
        }
        // A one-element array lets the anonymous handler increment a counter shared by every
        // response of this request, so a second delivery for the same request reports 2.
        final int[] callBackCount = {0};
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                if (response != null && arcs != null) {
                    return arcs.doInBackground(response);
                }
                return null;
            }

            @Override
            public void onResponse(final Object o, final HttpManager.PCResponse response) {
                exchangeResult(response, o, arcs, callBackCount);
            }

            @Override
            public void onFailure(final int code, final Exception e) {
                // Failures are posted to the UI thread, and a null exception is replaced so
                // onFailure never receives null.
                UIUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != arcs) {
                            arcs.onFailure(null == e ? new Exception("Exception e is null") : e);
                        }
                    }

                });

            }
        }, rt, HttpManager.RequestMode.GET, tag, params, headers);
    }

    public static void post(String url, AsyncHttpResponse arcs) {
        post(url, null, null, arcs);
    }

    public static void post(String url, Map<String, String> params, AsyncHttpResponse arcs) {
        post(url, null, params, arcs);
    }

    public static void post(String url, Map<String, String> params, Map<String, String> headers, AsyncHttpResponse arcs) {
        post(url, params, headers, "AsyncHttpRequest", arcs);
    }

    /**
     * Unlike get, this path checks no URL scheme before handing the URL to HttpManager.
     */
    private static void post(String url, Map<String, String> params, Map<String, String> headers, String tag, final AsyncHttpResponse arcs) {
        final int[] callBackCount = {0};
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                if (response != null && arcs != null) {
                    return arcs.doInBackground(response);
                }
                return null;
            }

            @Override
            public void onResponse(final Object o, final HttpManager.PCResponse response) {
                exchangeResult(response, o, arcs, callBackCount);
            }

            @Override
            public void onFailure(final int code, final Exception e) {
                UIUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != arcs) {
                            arcs.onFailure(e == null ? new Exception("Exception e is null") : e);
                        }
                    }

                });

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, tag, params, headers);
    }

    /**
     * Runs on the UI thread. The four-argument onSuccess is called for every non-null response
     * before the body is checked, so a caller can receive that call and then onFailure for the
     * same response.
     */
    private static void exchangeResult(final HttpManager.PCResponse pcResponse, final Object inBackgroundResult, final AsyncHttpResponse arcs, final int[] callBackCount) {

        UIUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (pcResponse != null && arcs != null) {
                    callBackCount[0]++;
                    String result = pcResponse.getResponse();// 可能为空或null
                    final int responseType = pcResponse.getResponseType();
                    // isFromCache is true only for the cache response type; callBackCount is the
                    // count including this delivery.
                    arcs.onSuccess(pcResponse, inBackgroundResult,
                            responseType == HttpManager.RESPONSE_TYPE_CACHE,
                            callBackCount[0]);
                    // An empty or null body ends in ContentEmptyException carrying the response
                    // code.
                    if (TextUtils.isEmpty(result)) {
                        arcs.onFailure(new ContentEmptyException(
                                "data is null or empty,error code=" + pcResponse.getCode()));
                    } else if (HttpManager.RESPONSE_TYPE_NETWORK == responseType) {
                        // Network bodies reach three callbacks in order: the parsed JSON (or null
                        // when the body is not a JSON object), then the raw string, then the input
                        // stream. A JSONException thrown by the string callback is printed and
                        // does not stop the stream callback.
                        try {
                            arcs.onSuccess(new JSONObject(result));
                        } catch (JSONException e1) {
                            arcs.onSuccess((JSONObject) null);
                        }
                        try {
                            arcs.onSuccess(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        arcs.onSuccess(pcResponse.getInputStream());
                    } else if (HttpManager.RESPONSE_TYPE_CACHE == responseType) {
                        // Cache bodies take the same three steps through onCacheSuccess; a
                        // response type that is neither network nor cache gets only the
                        // four-argument onSuccess.
                        try {
                            arcs.onCacheSuccess(new JSONObject(result));
                        } catch (JSONException e1) {
                            arcs.onCacheSuccess((JSONObject) null);
                        }
                        arcs.onCacheSuccess(result);
                        arcs.onCacheSuccess(pcResponse.getInputStream());
                    }
                } else if (null != arcs) {
                    // A null response reaches the caller as PCResponseNullException, which keeps
                    // it distinct from an empty body.
                    arcs.onFailure(new PCResponseNullException("PCResponse is null"));
                }
            }

        });
    }

    /**
     * Sends a cache-first GET to a fixed URL, using that URL as the tag, and only prints which
     * callback ran.
     */
    public static void getNetwrokFirst(Map<String, String> params, Map<String, String> headers) {
        String url = "http://mrobot.api.example/s/qzbd/cms/proxy.xsp?type=6&uri=http%3A%2F%2Fwiki.api.example%2Fapp%2Fzsd%2F9662.html%3FpageNo%3D1";
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                System.out.println("onFailure");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                System.out.println("doInBackground");
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                System.out.println("result type:" + response.getResponseType());
            }
        }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, url, null, null);
    }

    public static class PCResponseNullException extends Exception {

        public PCResponseNullException(String message) {
            super(message);
        }

    }

    public static class ContentEmptyException extends Exception {

        public ContentEmptyException(String message) {
            super(message);
        }
    }

    /**
     * Every method except doInBackground is invoked through UIUtils.runOnUiThread.
     */
    public interface AsyncHttpResponse {
        /**
         * 后台线程中处理响应
         *
         * @param response
         * @return
         */
        Object doInBackground(HttpManager.PCResponse response);

        /**
         * 失败回调
         */
        void onFailure(Exception e);

        /**
         * 成功之后回调
         *
         * @param result
         * @throws JSONException
         */
        void onSuccess(String result) throws JSONException;

        /**
         * 成功之后回调
         *
         * @param result
         */
        void onSuccess(JSONObject result);

        /**
         * 成功之后回调
         *
         * @param inputStream
         */
        void onSuccess(InputStream inputStream);

        /**
         * 成功之后回调
         *
         * @param response
         * @param inBackgroundResult
         *            doInBackground(PCResponse response的返回值)
         * @param isFromCache
         *            是否是缓存，true:是，false:否
         * @param callBackCount
         *            累计回调次数，主要针对某一个请求回调不只一次
         */
        void onSuccess(HttpManager.PCResponse response, Object inBackgroundResult, boolean isFromCache, int callBackCount);

        /**
         * 缓存回调
         *
         * @param result
         */
        void onCacheSuccess(String result);

        /**
         * 缓存回调
         *
         * @param result
         */
        void onCacheSuccess(JSONObject result);

        /**
         * 缓存回调
         *
         * @param inputStream
         */
        void onCacheSuccess(InputStream inputStream);
    }
}
