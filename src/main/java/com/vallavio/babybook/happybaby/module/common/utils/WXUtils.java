/*
 * Opens a WeChat mini program through the WeChat Open SDK at a given page path. The current HTTP
 * environment chooses both the default program id and whether the release or preview edition
 * opens.
 */
package com.vallavio.babybook.happybaby.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.config.AppKeyConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {

    /**
     * 微信小程序跳转
     */
    public static void jumpWXLaunchMiniProgram(Context context, String path) {
        // Environment 1 selects the release program id; every other value keeps the preview id.
        int envi = AppManager.getInstance().getCurrentHttpEnv();
        String userName = "YOUR_PREVIEW_MINIPROGRAM_ID";
        if(envi == 1){
            userName = "YOUR_RELEASE_MINIPROGRAM_ID";
        }
        jumpWXLaunchMiniProgram(context, path, userName);
    }

    public static void jumpWXLaunchMiniProgram(Context context, String path, String user){
        // A null or empty path becomes "", so the request always carries a non-null path.
        if(TextUtils.isEmpty(path)) path = "";
        int envi = AppManager.getInstance().getCurrentHttpEnv();
        // A new IWXAPI is created on each call with the app's WeChat app id.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AppKeyConfig.WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = user;
        // The environment is read again here, so the edition follows the environment even when the
        // caller passes its own program id. In the SDK, 0 means release and 2 means preview.
        if (envi == 1) {
            //跳正式版 需要自己指定对应的userName
            req.miniprogramType = 0;
        } else {
            //跳体验版
            req.miniprogramType = 2;
        }
        //这里传的是 Web端的参数
        req.path = path;
        api.sendReq(req);
    }



}
