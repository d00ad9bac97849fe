/*
 * Handles the page's "appGlobalNotification" bridge call: it reads the notification name from the
 * parameters, forwards a user-focus-change notification to the app through the event bus, and
 * echoes the received parameters back as the call's result.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.webkit.WebView;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;

import org.json.JSONObject;

public class AppGlobalNotificationHandler extends JsHandler {
    private String notificationName = "";

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        notificationName = params.optString("notificationName");

        // Any other name is ignored here, but it is still logged and echoed back.
        switch (notificationName){
            case "VallaVioGlobalNotification_userFocusChange":
                EventBusUtils.sendWebGlobalNotifyApp();
                break;
        }

        LogUtils.d("data = " + params);
        return params;
    }

    @Override
    public String action() {
        return "appGlobalNotification";
    }
}
