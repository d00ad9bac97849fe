// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.http.client.AsyncHttpClient, written from its callers; requests are handed on to OkHttp.
package cn.com.pcgroup.android.framework.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.pcgroup.android.framework.cache.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends GET and POST requests and hands the answer to the handler on the main thread. GET answers
 * may be kept in and served from a disk cache under CacheManager.cacheDirExternal, as CacheParams says.
 */
public class AsyncHttpClient {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static AsyncHttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized AsyncHttpClient getHttpClientInstance() {
        if (instance == null) {
            instance = new AsyncHttpClient();
        }
        return instance;
    }

    public void get(Context context, String url, Map<String, String> headers, RequestParams params,
                    CacheParams cacheParams, AsyncHttpResponseHandler handler) {
        send(url, headers, params, false, cacheParams, handler);
    }

    public void post(Context context, String url, Map<String, String> headers, RequestParams params,
                     CacheParams cacheParams, AsyncHttpResponseHandler handler) {
        send(url, headers, params, true, null, handler);
    }

    /** The one place this HTTP path reads the server setting (scheme, host and port replaced, path and query kept). */
    private static HttpUrl target(HttpUrl url) {
        String server = System.getProperty("babybook.server");
        HttpUrl s = server == null ? null : HttpUrl.parse(server.trim());
        if (s == null) {
            return url;
        }
        return url.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build();
    }

    private void send(String url, Map<String, String> headers, RequestParams params, boolean post,
                      CacheParams cacheParams, final AsyncHttpResponseHandler handler) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url.trim());
        if (parsed == null) {
            deliverFailure(handler, new IOException("Bad URL: " + url));
            return;
        }
        HttpUrl.Builder ub = parsed.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.params.entrySet()) {
                if (post) {
                    form.add(e.getKey(), e.getValue());
                } else {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
        Request.Builder rb = new Request.Builder().url(target(ub.build()));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    rb.addHeader(e.getKey(), e.getValue());
                }
            }
        }
        if (post) {
            rb.post(form.build());
        }
        Request request = rb.build();
        final File cacheFile = post || cacheParams == null ? null : cacheFile(request.url().toString());
        if (cacheFile != null && !cacheParams.refresh && cacheFile.isFile()
                && System.currentTimeMillis() - cacheFile.lastModified() < cacheParams.expireSeconds * 1000L) {
            String cached = read(cacheFile);
            if (cached != null) {
                deliver(handler, 200, cached);
                return;
            }
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } finally {
                    response.close();
                }
                if (cacheFile != null && response.isSuccessful()) {
                    write(cacheFile, body);
                }
                deliver(handler, response.code(), body);
            }
        });
    }

    private static File cacheFile(String url) {
        File dir = CacheManager.cacheDirExternal;
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(UTF8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[(int) file.length()];
            int n = 0;
            while (n < buf.length) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(buf, 0, n, UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String body) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(UTF8));
        } catch (IOException e) {
            file.delete();
        }
    }

    private static void deliver(final AsyncHttpResponseHandler handler, final int code, final String body) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.dispatch(code, body);
            }
        });
    }

    private static void deliverFailure(final AsyncHttpResponseHandler handler, final Throwable error) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(error, null);
            }
        });
    }
}
