/*
 * Wraps a shared HttpManager's synchronous requests in static methods that first check network
 * availability through the application context, then return either the raw response body or that
 * body parsed by Gson. Callers pass this class's own enums, and private switch methods translate
 * them to HttpManager's enums before each request. Every public method blocks the calling thread
 * and returns null when the network is unavailable or no response object comes back. The parsing
 * overloads also return null after printing the stack trace of any exception.
 */
package com.vallavio.babybook.happybaby.common.utils;

import cn.com.pc.framwork.module.http.HttpManager;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.NetworkUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 统一的http入口
 */
public class HttpUtils {

    /**
     * Returns the response body unparsed. requestType picks the cache policy and requestMode picks
     * GET or POST. Unlike the parsing overloads, exceptions thrown by syncRequest or by the enum
     * switches propagate to the caller.
     */
    public static String call(String url,
                              RequestType requestType, RequestMode requestMode, String requestTag,
                              HashMap<String, String> headers,
                              HashMap<String, String> urlParams) {
        // Checking first means an offline device gets null without HttpManager being called at
        // all.
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            return null;
        }
        HttpManager.PCResponse pcResponse = HttpManager.getInstance().syncRequest(url, exchangeRequestType(requestType), exchangeRequestMode(requestMode), requestTag, headers, urlParams);
        if (pcResponse != null) {
            return pcResponse.getResponse();
        }
        return null;
    }

    /**
     * Sends the same request as the string overload, but parses the body into clz with a new Gson.
     * Request, mapping and parsing all sit inside the try, so null can mean offline, no response,
     * or a caught failure.
     */
    public static <T> T call(String url,
                             RequestType requestType, RequestMode requestMode, String requestTag,
                             HashMap<String, String> headers,
                             HashMap<String, String> urlParams,
                             Class<T> clz) {
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            return null;
        }
        // bl stays null on every failure path, and that null is what gets returned.
        T bl = null;
        try {
            HttpManager.PCResponse pcResponse = HttpManager.getInstance().syncRequest(url, exchangeRequestType(requestType), exchangeRequestMode(requestMode), requestTag, headers, urlParams);
            if (pcResponse != null) {
                String response = pcResponse.getResponse();
                Gson gson = new Gson();
                bl = gson.fromJson(response, clz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    /**
     * Sends obj as request content. The method string and tag go straight to
     * syncRequestWithContent without enum translation, and the result is parsed as in the overload
     * above. In this signature the tag comes first.
     */
    public static <T> T call(String tag, String url, Object obj,
                             String method,
                             HashMap<String, String> headers,
                             HashMap<String, String> urlParams,
                             Class<T> clz) {
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            return null;
        }
        T bl = null;
        try {
            HttpManager.PCResponse pcResponse = HttpManager.getInstance().syncRequestWithContent(url, obj, tag, method, headers, urlParams);
            if (pcResponse != null) {
                String response = pcResponse.getResponse();
                Gson gson = new Gson();
                bl = gson.fromJson(response, clz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bl;
    }

    /**
     * Uploads file under the form field fileParam with the name fileName. Null is passed as the
     * fourth argument of syncRequestWithFile. Any exception propagates, as in the other
     * string-returning overload.
     */
    public static String call(String url, String fileParam, String fileName, File file, RequestMediaType requestMediaType, String requestTag,
                              HashMap<String, String> headers,
                              HashMap<String, String> urlParams) {
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            return null;
        }
        HttpManager.PCResponse pcResponse = HttpManager.getInstance().syncRequestWithFile(url, fileParam, fileName, null, exchangeRequestMediaType(requestMediaType), file, requestTag, headers, urlParams);
        if (pcResponse != null) {
            return pcResponse.getResponse();
        }
        return null;
    }

    /**
     * GET and POST map to the same-named HttpManager constants, and the default branch yields GET.
     * A null requestMode makes the switch throw NullPointerException.
     */
    private static HttpManager.RequestMode exchangeRequestMode(RequestMode requestMode) {
        HttpManager.RequestMode result;
        switch (requestMode) {
            case GET: {
                result = HttpManager.RequestMode.GET;
            }
            break;
            case POST: {
                result = HttpManager.RequestMode.POST;
            }
            break;
            default: {
                result = HttpManager.RequestMode.GET;
            }
        }
        return result;
    }

    /**
     * Each of the five constants maps to its same-named HttpManager constant. The default branch
     * falls back to FORCE_NETWORK.
     */
    private static HttpManager.RequestType exchangeRequestType(RequestType requestType) {
        HttpManager.RequestType result;
        switch (requestType) {
            case CACHE_FIRST: {
                result = HttpManager.RequestType.CACHE_FIRST;
            }
            break;
            case NETWORK_FIRST: {
                result = HttpManager.RequestType.NETWORK_FIRST;
            }
            break;
            case FORCE_CACHE: {
                result = HttpManager.RequestType.FORCE_CACHE;
            }
            break;
            case FORCE_NETWORK: {
                result = HttpManager.RequestType.FORCE_NETWORK;
            }
            break;
            case CACHE_FIRST_AND_FORCE_NETWORK: {
                result = HttpManager.RequestType.CACHE_FIRST_AND_FORCE_NETWORK;
            }
            break;
            default: {
                result = HttpManager.RequestType.FORCE_NETWORK;
            }
        }
        return result;
    }

    /**
     * The four constants map by name. The default branch falls back to IMAGE_JPG.
     */
    private static HttpManager.RequestMediaType exchangeRequestMediaType(RequestMediaType requestMediaType) {
        HttpManager.RequestMediaType result;
        switch (requestMediaType) {
            case JSON: {
                result = HttpManager.RequestMediaType.JSON;
            }
            break;
            case FILE: {
                result = HttpManager.RequestMediaType.FILE;
            }
            break;
            case IMAGE_JPG: {
                result = HttpManager.RequestMediaType.IMAGE_JPG;
            }
            break;
            case MEDIA_TYPE_MARKDOWN: {
                result = HttpManager.RequestMediaType.MEDIA_TYPE_MARKDOWN;
            }
            break;
            default: {
                result = HttpManager.RequestMediaType.IMAGE_JPG;
            }
        }
        return result;
    }

    /**
     * Translated by exchangeRequestMode.
     */
    public enum RequestMode {
        GET, POST
    }

    /**
     * Cache policies, translated by exchangeRequestType.
     */
    public enum RequestType {
        CACHE_FIRST, NETWORK_FIRST, FORCE_CACHE, FORCE_NETWORK, CACHE_FIRST_AND_FORCE_NETWORK
    }

    /**
     * Upload content types, used only by the file overload.
     */
    public enum RequestMediaType {
        JSON, FILE, IMAGE_JPG, MEDIA_TYPE_MARKDOWN
    }
}
