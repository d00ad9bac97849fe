/*
 * Fallback handler for messages whose action has no registered handler: it ignores the request
 * data and answers with a JSON object whose result is "unsupported".
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultHandler extends JsHandler{

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject jsonObject, String callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", "unsupported");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String action() {
        return null;
    }
}
