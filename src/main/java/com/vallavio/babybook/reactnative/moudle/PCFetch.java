/*
 * Exposes HTTP GET and POST to JavaScript as the native module PCFetch and hands each request to
 * the shared HttpManager, reporting results through React Native callbacks. Each request is tagged
 * with its URL's hash, and that tag stays in a shared queue while the request is pending. The
 * response handlers invoke a callback only while their tag is still queued, then remove it.
 * Because cancelRequest and cancelAllRequests also dequeue tags, cancelling suppresses any later
 * callbacks. getRealFilePath separately turns a file or content Uri into a filesystem path.
 */
package com.vallavio.babybook.reactnative.moudle;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.reactnative.ReactNativeUtils;
import com.vallavio.babybook.reactnative.utils.UrlBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class PCFetch extends ReactContextBaseJavaModule{
    /**
     * Tags of pending requests; the queue allows duplicates, so one URL requested twice holds two
     * equal entries and each remove drops only one of them.
     */
    private ConcurrentLinkedQueue<String> requestManager = new ConcurrentLinkedQueue<>();
    private final HttpManager httpManager = HttpManager.getInstance();
    /**
     * Kept so getRealFilePath can reach the application's ContentResolver.
     */
    private ReactApplicationContext context;

    public PCFetch(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module's methods under this name.
        return "PCFetch";
    }

    @ReactMethod
    public void asyncGet(String url, ReadableMap cm, final Callback onSuccess, final Callback onError) {

        try {
            // A null or empty url returns without invoking either callback.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // Used when cm is null or has no cache key.
            HttpManager.RequestType requestType = HttpManager.RequestType.NETWORK_FIRST;
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
            if (cm != null && cm.hasKey("cache")) {
                int cacheType = cm.getInt("cache");
                // Maps the JS cache code: 0 forces network, 1 is network first, 2 is cache first
                // then forced network, and 3 is cache first; any other value, e.g. 7, falls back
                // to network first.
                switch (cacheType) {
                    case 0: {
                        requestType = HttpManager.RequestType.FORCE_NETWORK;
                    } break;
                    case 1: {
                        requestType = HttpManager.RequestType.NETWORK_FIRST;
                    } break;
                    case 2: {
                        requestType = HttpManager.RequestType.CACHE_FIRST_AND_FORCE_NETWORK;
                    } break;
                    case 3: {
                        requestType = HttpManager.RequestType.CACHE_FIRST;
                    } break;
                    default : {
                        requestType = HttpManager.RequestType.NETWORK_FIRST;
                    }
                }
            }

            if (cm != null && cm.hasKey("headers")) {
                // A supplied headers map replaces the default map entirely, so the login Cookie is
                // sent only if the caller includes it.
                headers = ReactNativeUtils.readableMapToHashMap(cm.getMap("headers"));
            }

            HashMap<String, String> body = null;
            if((cm != null) && (cm.hasKey("body"))){
                body = ReactNativeUtils.readableMapToHashMap(cm.getMap("body"));
            }
            // Body entries become query parameters, so the tag below comes from the built URL and
            // cancelRequest must receive that full URL to match it.
            if(body != null){
                //构造url参数
                UrlBuilder.ParamsBuilder builder = UrlBuilder.url(url);
                for(Map.Entry<String,String> entry : body.entrySet()){
                    builder.param(entry.getKey(),entry.getValue());
                }
                url = builder.build();
            }

            final String tag = String.valueOf(url.hashCode());
            requestManager.add(tag);
            httpManager.asyncRequest(url, new RequestCallBackHandler() {
                // Guards that let this handler fire each JS callback at most once, since a React
                // Native Callback may be invoked only once.
                boolean hasSuccess = false;
                boolean hasFail = false;
                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }

                @Override
                public void onFailure(int errorCode, Exception e) {
                    if (onError != null && requestManager.contains(tag) && !hasFail) {
                        hasFail = true;
                        // The second argument tells JS whether the failure was a cancellation,
                        // detected by the exception message being exactly Canceled; a null
                        // exception yields a generic message and false.
                        onError.invoke(e == null ? "请求失败" : e.getMessage(), e == null ? false : "Canceled".equals(e.getMessage()));
                    }
                    // The tag is removed even when the callback was skipped, so a finished request
                    // no longer counts as pending.
                    requestManager.remove(tag);
                }

                @Override
                public void onResponse(Object data, HttpManager.PCResponse response) {
                    if (onSuccess != null && requestManager.contains(tag) && !hasSuccess) {
                        hasSuccess = true;
                        // The second argument is true when HttpManager served the response from
                        // cache.
                        onSuccess.invoke(response.getResponse().trim(), response.getResponseType() == HttpManager.RESPONSE_TYPE_CACHE ? true : false);
                    }
                    requestManager.remove(tag);
                }
            }, requestType, HttpManager.RequestMode.GET, tag, headers, null);
        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void asyncPost(String url, ReadableMap cm, final Callback onSuccess, final Callback onError) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // POST always forces network and ignores any cache key; the body is passed separately
        // rather than appended to the URL, so the tag comes from the bare url.
        HttpManager.RequestType requestType = HttpManager.RequestType.FORCE_NETWORK;
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        if (cm != null && cm.hasKey("headers")) {
            headers = ReactNativeUtils.readableMapToHashMap(cm.getMap("headers"));
        }

        HashMap<String, String> body = null;
        if (cm != null && cm.hasKey("body")) {
            body = ReactNativeUtils.readableMapToHashMap(cm.getMap("body"));
        }

        final String tag = String.valueOf(url.hashCode());

        requestManager.add(tag);
        httpManager.asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                Log.d("msg", "请求失败    ：   "+String.valueOf(e));
                if (onError != null && requestManager.contains(tag)) {
                    onError.invoke(e == null ? "请求失败" : e.getMessage(), e == null ? false : "Canceled".equals(e.getMessage()));
                }
                requestManager.remove(tag);
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                if (onSuccess != null && requestManager.contains(tag)) {
                    JSONObject jsonObject = new JSONObject(response.getHeaders());
                    // Serialises the response headers to JSON and strips every square bracket from
                    // the text, so an array-valued entry rendered as ["a"] arrives as "a".
                    String returnHeaders = jsonObject.toString().replaceAll("[\\[\\]]","");
                    // Unlike asyncGet, success passes the headers first and the trimmed body
                    // second.
                    onSuccess.invoke(returnHeaders,response.getResponse().trim());
                }
                requestManager.remove(tag);
            }
        }, requestType, HttpManager.RequestMode.POST, tag, headers, body);
    }

    @ReactMethod
    public void cancelAllRequests() {
        try {
            if (!requestManager.isEmpty()) {
                // The queue's weakly consistent iterator tolerates removing entries during
                // iteration without throwing.
                Iterator<String> iterator = requestManager.iterator();
                while (iterator.hasNext()) {
                    String tag = iterator.next();
                    HttpManager.cancelRequest(tag);
                    requestManager.remove(tag);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void cancelRequest(String url) {
        try {
            if (TextUtils.isEmpty(url) || requestManager.isEmpty()) {
                return;
            }
            // The tag is derived exactly as the request methods derive it, so only the identical
            // URL string matches.
            String tag = String.valueOf(url.hashCode());
            if (requestManager.contains(tag)) {
                HttpManager.cancelRequest(tag);
                requestManager.remove(tag);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns the path directly for a null or file scheme, queries the media DATA column for a
     * content scheme, and returns null for any other scheme. For example, a file Uri yields its
     * path component.
     */
    private String getRealFilePath( Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if ( scheme == null ) data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            // Only the first row is read, and a missing DATA column (index -1) leaves the result
            // null.
            Cursor cursor = context.getApplicationContext().getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
