// Stand-in for the maker's SNS SDK class com.imofan.android.develop.sns.MFSnsHttpUtil, written from its callers; requests are handed on to OkHttp.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MFSnsHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** GETs the address and gives the body of a 2xx answer as bytes; null otherwise. */
    static byte[] get(String url) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url.trim());
        if (u == null) {
            return null;
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(target(u)).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** The one place the SNS HTTP path reads the server setting (scheme, host and port replaced, path and query kept). */
    private static HttpUrl target(HttpUrl url) {
        String server = System.getProperty("babybook.server");
        HttpUrl s = server == null ? null : HttpUrl.parse(server.trim());
        if (s == null) {
            return url;
        }
        return url.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }
}
