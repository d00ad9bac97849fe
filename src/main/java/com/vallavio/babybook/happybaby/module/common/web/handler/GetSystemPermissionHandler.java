/*
 * Reports to the page, for the "getSystemPrivacyAuthorization" call, whether a system permission
 * is held, as status 1 for yes and 0 for no. The "type" parameter chooses between notification
 * access and photo library access.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.Manifest;
import android.webkit.WebView;

import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

import org.json.JSONObject;

public class GetSystemPermissionHandler extends JsHandler {

    @Override
    protected JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        // optString never returns null for a missing key, so the string switch below cannot throw
        // on a missing type.
        String type = params.optString("type");
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            switch (type) {
                case "notify":
                    data.put("status", AppUtils.isHasSystemNotifyPermission() ? 1 : 0);
                    break;
                case "photoLibrary":
                    // Photo library access is judged by WRITE_EXTERNAL_STORAGE.
                    data.put("status", PermissionUtils.isHasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? 1 : 0);
                    break;
            }
            // Unknown types still return success, with an empty data object and no status.
            result.put("result", "success");
            result.put("data", data);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public String action() {
        return "getSystemPrivacyAuthorization";
    }
}
