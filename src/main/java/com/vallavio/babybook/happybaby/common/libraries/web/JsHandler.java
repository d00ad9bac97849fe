/*
 * Base for native handlers that each serve one JavaScript action. handleJs splits a page message
 * into its data object and callback name, remembers the message, lets the subclass build an answer
 * and then notifies the optional JSCallback. invokeCallback returns an answer to the page by
 * loading a javascript: URL that calls the named function. Before sending, it adds the remembered
 * message's id and action, plus the app version and platform.
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import android.os.Looper;
import android.webkit.WebView;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class JsHandler {
    private JSCallback mJSCallback;
    private Map<String, JSONObject> fromJsMap = new HashMap<>();
    public static final String sKeyData = "data";
    public static final String sKeyCallback = "callback";
    public static final String sKeyAction = "action";
    public static final String sKeyId = "id";
    public static final String sKeyVersion = "App_Version";
    public static final String sKeyPlatform = "platform";
    public abstract String action();

    public void setJSCallback(JSCallback callback) {
        mJSCallback = callback;
    }

    public final JSONObject handleJs(JSONObject fromJs) {
        JSONObject data = fromJs.optJSONObject(sKeyData);
        String callback = fromJs.optString(sKeyCallback);
        // A handler answers only its latest message (an empty answer now, maybe a real one later),
        // so only that message is kept.
        fromJsMap.clear();
        fromJsMap.put(callback, fromJs);
        WebView    webView = getCurrWebView();
        JSONObject json    = onHandleJs(webView, data, callback);
        if (mJSCallback != null) {
            try {
                // Exceptions thrown by the observer are logged and do not stop the answer from
                // being returned.
                mJSCallback.onHandleCallback(webView, fromJs, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    protected abstract JSONObject onHandleJs(WebView webView, JSONObject data, String callback);

    protected WebView getCurrWebView(){
        return WebViewInjector.getInstance().getWebView();
    }
    public UIOption getCurrUIOption(){
        return WebViewInjector.getInstance().getUIOption();
    }
    /**
     * An empty callback means the page wants no reply. When the remembered message has this
     * callback name, its fields are added to data; otherwise data is sent without them. An
     * exception while adding them drops the reply.
     */
    public void invokeCallback(String callback, JSONObject data) {
        try {
            if (callback.isEmpty()) {
                return;
            }
            JSONObject fromJS = fromJsMap.get(callback);
            if (fromJS != null) {
                data.put(sKeyId, fromJS.optString(sKeyId));
                data.put(sKeyAction, fromJS.optString(sKeyAction));
                data.put(sKeyVersion, Env.versionName);
                data.put(sKeyPlatform, "Android");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // For callback cb and data {"result":"ok"} the page runs cb({"result":"ok"}), so callback
        // must name a function the page defines.
        String url = "javascript:" + callback + "(" + data.toString() + ")";
        final WebView webView = getCurrWebView();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }

}
