/*
 * Opens pages named by the page's "protocol" string for the "oppenUrl" call. onHandleJs stores the
 * parameters and callback name in fields and dispatches the protocol at once from the WebView's
 * Activity. dispatch later repeats that from the application context, using the stored parameters,
 * and then reports success to the stored callback. onHandleJs must run before dispatch, since
 * dispatch reads mFromJs.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按H5传入的协议打开页面
 */
public class OpenPageHandler extends JsHandler {
    /**
     * Overwritten by every call, so dispatch acts on the latest request.
     */
    private JSONObject mFromJs;
    private String loginCallback;

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();
        mFromJs = params;
        loginCallback = callbackName;
        try {
            String url = params.optString("protocol");
            Context context = webView.getContext();
            URIUtils.dispatch((Activity) context, url);
            result.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void dispatch() {
        JSONObject object = new JSONObject();
        try {
            String url = mFromJs.optString("protocol");
            URIUtils.dispatch(BabyBookApplication.getContext(), url);
            object.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallback(loginCallback, object);
    }

    @Override
    public String action() {
        return "oppenUrl";
    }

}
