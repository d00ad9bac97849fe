// Stand-in for the maker's network-check class cn.com.pc.framwork.module.http.networkTest.NetworkTestManager, written from its callers; requests are handed on to OkHttp.
package cn.com.pc.framwork.module.http.networkTest;

import android.app.Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Requests each host once on a worker thread and reports what came back. */
public class NetworkTestManager {

    public interface OnNetworkTestListener {
        void onFinished(NetworkTestData data);

        void onFail(String errorInfo);
    }

    private static NetworkTestManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).build();

    public static synchronized NetworkTestManager getInstants() {
        if (instance == null) {
            instance = new NetworkTestManager();
        }
        return instance;
    }

    /** The listener is called on the worker thread. */
    public void checkNetwork(Activity activity, final OnNetworkTestListener listener, final ArrayList<String> hosts) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkTestData data = new NetworkTestData();
                    for (String host : hosts) {
                        data.add(test(host));
                    }
                    if (listener != null) {
                        listener.onFinished(data);
                    }
                } catch (RuntimeException e) {
                    if (listener != null) {
                        listener.onFail(String.valueOf(e.getMessage()));
                    }
                }
            }
        }, "NetworkTest").start();
    }

    private String test(String host) {
        String url = target(host.contains("://") ? host : "http://" + host + "/");
        long start = System.currentTimeMillis();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return host + ": HTTP " + response.code() + " in " + (System.currentTimeMillis() - start) + " ms";
        } catch (IOException | IllegalArgumentException e) {
            return host + ": " + e;
        }
    }

    /** The one place this HTTP path reads the server setting (scheme, host and port replaced). */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        HttpUrl u = HttpUrl.parse(url);
        HttpUrl s = server == null ? null : HttpUrl.parse(server.trim());
        if (u == null || s == null) {
            return url;
        }
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }
}
