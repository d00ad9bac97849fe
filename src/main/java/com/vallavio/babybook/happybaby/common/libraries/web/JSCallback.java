/*
 * Hook that JsHandler.handleJs runs after each message, given the WebView, the raw message and the
 * handler's answer.
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import android.webkit.WebView;

import org.json.JSONObject;

public interface JSCallback {

    void onHandleCallback(WebView webView, JSONObject frominfo, JSONObject json) throws Exception;

}
