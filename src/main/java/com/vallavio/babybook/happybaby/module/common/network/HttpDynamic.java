package com.vallavio.babybook.happybaby.module.common.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain GET requests to whole URLs that lie outside the app's own servers (tracking links, the
 * WeChat token). Where the babybook.server setting is set, they go to that server, keeping path and
 * query.
 */
public class HttpDynamic {

    private static final HttpDynamic instance = new HttpDynamic();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String server = System.getProperty(BaseNetworkFactory.SERVER_PROPERTY);
                HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                if (target != null) {
                    request = request.newBuilder().url(request.url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
                }
                return chain.proceed(request);
            })
            .build();

    public static HttpDynamic getInstance() {
        return instance;
    }

    /**
     * Blocks until the answer comes; null when the request fails.
     */
    public Response sendHttpGetRequest(String url) {
        try {
            return client.newCall(new Request.Builder().url(url).get().build()).execute();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends the GET in the background and drops the answer.
     */
    public void httpDynamicGET(String url) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
