package com.vallavio.babybook.happybaby.module.common.network;

import android.util.SparseArray;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.libraries.log.LogsManager;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit clients of the new front, one per HttpConfig base type (MMBAN_TYPE ...
 * ZS_VALLAVIO_TYPE), on the base URL of the current environment. Where the system property
 * babybook.server is set, every request goes to that server instead, keeping path and query.
 * A logged-in user's requests carry the login cookie.
 * Every answer is handed to LogsManager.logInfo, which logs the failed ones.
 */
public class BaseNetworkFactory {

    /**
     * The setting that points every request at one server, e.g. http://127.0.0.1:8080.
     */
    public static final String SERVER_PROPERTY = "babybook.server";

    private static final SparseArray<Retrofit> retrofits = new SparseArray<>();
    private static OkHttpClient client;

    /**
     * The Retrofit client for a base type of HttpConfig.
     */
    public static synchronized Retrofit getGlobalRetrofit(int type) {
        Retrofit retrofit = retrofits.get(type);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(HttpConfig.getBaseUrl(type))
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(type, retrofit);
        }
        return retrofit;
    }

    /**
     * The same clients as getGlobalRetrofit, by base type.
     */
    public static Retrofit getOtherGlobalRetrofit(int type) {
        return getGlobalRetrofit(type);
    }

    /**
     * The scheduler network calls subscribe on.
     */
    public static Scheduler getGlobalSchedulers() {
        return Schedulers.io();
    }

    private static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new ServerInterceptor())
                    .addInterceptor(chain -> {
                        // The session kept after login goes with every request as the login cookie;
                        // until MMKV is set up (before the protocol is accepted) none is stored.
                        Request request = chain.request();
                        if (MMKV.getRootDir() != null && !AccountUtils.getSessionId(UIUtils.getContext()).isEmpty()) {
                            request = request.newBuilder().header("Cookie", AccountUtils.getLoginCookieByEnv()).build();
                        }
                        return chain.proceed(request);
                    })
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        LogsManager.logInfo(response.code(), response.peekBody(1024 * 1024).string(),
                                request.url(), request.headers());
                        return response;
                    })
                    .build();
        }
        return client;
    }

    /**
     * Sends the request to the babybook.server setting where it is set.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
