/*
 * Handles "openSystemSetting": for type "notify" it opens the system notification settings from
 * the WebView's Activity. It reports success for every type, including unknown ones where nothing
 * is opened.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSystemSettingHandler extends JsHandler {

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();
        String type = params.optString("type");
        // Comparing from the literal side means an unexpected type never throws; it just skips the
        // settings screen.
        if ("notify".equals(type)) {
            AppUtils.toOpenSystemNotify((Activity) webView.getContext());
        }
        try {
            result.put("result", "success");
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public String action() {
        return "openSystemSetting";
    }
}
