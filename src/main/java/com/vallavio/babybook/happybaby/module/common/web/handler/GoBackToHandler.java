/*
 * Handles the "backTo" bridge call, which closes the web page or jumps elsewhere. A non-empty
 * backTarget object is passed as a string to URIUtils.dispatch. Otherwise, if the page was opened
 * from a launch-ad click, the app goes to the home screen and clears that flag. In every other
 * case the hosting Activity is finished. The result is always success.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.base.manager.AppActivityManager;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生webview关闭或者返回到指定页面
 */
public class GoBackToHandler extends JsHandler {


    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject backTarget = params.optJSONObject("backTarget");
        JSONObject result = new JSONObject();
        try {
            result.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty backTarget object is treated the same as a missing one.
        if (backTarget != null && backTarget.length() != 0) {
            URIUtils.dispatch((Activity) webView.getContext(), backTarget.toString());
        } else {
            // 点击H5关闭，直接进入主页
            if (EnvConfig.isLaunchAdClick) {
                JumpUtils.enterHome((Activity) webView.getContext());
                // Cleared so that later closes finish their Activity instead of going home again.
                EnvConfig.isLaunchAdClick = false;
            } else {
                finishCurrentActivity(webView);
            }
        }

        return result;
    }

    /**
     * Finishes only when the WebView's own Activity is the one the app tracks as current. A call
     * from a page whose Activity is no longer current does nothing.
     */
    private void finishCurrentActivity(WebView webView) {
        Context context = webView.getContext();
        Activity cur = AppActivityManager.getInstance().getCurrentActivity();
        Activity current = null;
        if (context instanceof Activity) {
            current = (Activity) context;
        }
        if (current != null && cur != null && current == cur) {
            cur.finish();
        }
    }

    @Override
    public String action() {
        return "backTo";
    }
}
