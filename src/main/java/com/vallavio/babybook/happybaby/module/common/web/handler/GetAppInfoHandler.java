/*
 * Answers the "getAppAndDeviceParameters" bridge call synchronously. The success envelope's data
 * holds the platform name, the device id from Env, the push client id, the device model and a
 * URL-type flag.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.os.Build;
import android.webkit.WebView;

import com.igexin.sdk.PushManager;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.module.common.network.HttpConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppInfoHandler extends JsHandler {

    @Override
    public JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try{
            data.put("X-Platform", "Android");
            data.put("X-Device-Id", Env.mofangDevId);
            // If the push SDK returns a null client id, JSONObject.put removes the key rather than
            // storing null.
            data.put("X-Push-Token", PushManager.getInstance().getClientid(BabyBookApplication.getContext()));
            data.put("X-Model", Build.MODEL);
            // Inverts HttpConfig.URL_TYPE for the page: 0 becomes 1, and any other value becomes
            // 0.
            data.put("urlType",HttpConfig.URL_TYPE==0 ?1:0);
            result.put("result","success");
            result.put("data",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String action() {
        return "getAppAndDeviceParameters";
    }
}
