/*
 * Answers "getStageInfo" synchronously with the user's stage type and timeline id, both read from
 * UserManager and wrapped in a success envelope.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.webkit.WebView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供h5所需要的宝宝在不同状态下的属性值
 */
public class GetStageInfoHandler extends JsHandler {

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject jsonObject, String callbackName) {
        JSONObject result = new JSONObject();
        try{
            JSONObject data = new JSONObject();
            // Both values are read fresh on every call, so the page sees the state at that moment.
            // If a put throws, the result goes back without the success flag.
            data.put("stageType",UserManager.getInstance().getStage());
            data.put("lemmaId",UserManager.getInstance().getTimeLineId(BabyBookApplication.getContext()));
            result.put("data",data);
            result.put("result","success");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String action() {
        return "getStageInfo";
    }
}
