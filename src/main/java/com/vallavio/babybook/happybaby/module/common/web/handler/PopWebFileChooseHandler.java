/*
 * Bridges the page's "openPhotoKit" call to BaseWebView's native file chooser, then sends the
 * picked image paths back to the page through the callback saved at request time.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.webkit.WebView;

import com.vallavio.babybook.happybaby.common.base.ui.BaseWebView;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopWebFileChooseHandler extends JsHandler {

    private String selectCallback;
    private int mNeedSelectCount;

    @Override
    protected JSONObject onHandleJs(WebView view, JSONObject params, String callback) {
        int oldImageCount = params.optInt("oldImagesCount");
        int maxSelectCount = params.optInt("maxSelectCount");
        // Remaining slots are the max minus the images already on the page; for example,
        // maxSelectCount 9 and oldImagesCount 4 give 5, and missing keys read as 0.
        int finallySelectCount = maxSelectCount - oldImageCount;


        mNeedSelectCount = finallySelectCount;

        if (view instanceof BaseWebView) {
            selectCallback = callback;
            ((BaseWebView) view).showChooseFileDialog(mNeedSelectCount);
        }
        // A null result means no immediate reply; the answer arrives later through
        // returnBackChooseFile.
        return null;
    }

    public void returnBackChooseFile(String[] imagePath) {
        if (selectCallback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            JSONObject data = new JSONObject();
            JSONArray images = new JSONArray(imagePath);
            data.put("imageConunt", images.length());
            data.put("images", images);
            json.put("data", data);
            invokeCallback(selectCallback, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "openPhotoKit";
    }
}
