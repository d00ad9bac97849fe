/*
 * Reports a counter hit by building a query URL with the counter id, device id, app key and app
 * version, and posting it asynchronously, only logging the outcome.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 计数上报工具类
 */
public class CountUtils {
    private static final String TAG = "CountUtils";

    /**
     * Both public overloads pass a null image URL, so the "&ad=" parameter is never added.
     */
    public static void count(Context context, int counterId) {
        count(context, counterId, null, null);
    }

    public static void count(Context context, int counterId, String url) {
        count(context, counterId, url, null);
    }

    private static void count(Context context, int counterId, String targetUrl,
            String imageUrl) {
        // A null context or a counter id of zero or less sends nothing.
        if (context == null || counterId <= 0) {
            return;
        }
        // Nothing is sent until the analytics SDK reports that it has been initialised.
        if (!Mofang.init) {
            return;
        }
        StringBuilder builder = new StringBuilder(
                "https://count.imofan.com/count?");
        builder.append("channel=").append(counterId);
        builder.append("&dev_id=").append(DeviceUtil.getUniqueID());
        builder.append("&appkey=").append("YOUR_APP_KEY");
        builder.append("&app_ver=").append(Env.versionName);

        if (!TextUtils.isEmpty(targetUrl)) {
            try {
                // The target URL is UTF-8 encoded; if encoding fails the parameter is left out and
                // the hit is still sent.
                builder.append("&url=").append(
                        URLEncoder.encode(targetUrl, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                LogUtils.e("devlog",e.toString());
            }
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // The image URL is appended without encoding.
            builder.append("&ad=").append(imageUrl);
        }

        // All data is in the query string; success and failure are only logged.
        AsyncHttpRequest.post(builder.toString(), new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(String content) {
                Log.v(TAG, "Send count request success: " + counterId);
                Log.v(TAG, " content: " + content);
            }

            @Override
            public void onFailure(Exception error) {
                Log.v(TAG, "error: " + error);
                Log.v(TAG, "Send count request fail: " + counterId);
            }
        });
    }
}
