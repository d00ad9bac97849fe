// Stand-in for the maker's HTTP framework class cn.com.pc.framwork.module.http.HttpManager, written from its callers; requests are handed on to OkHttp.
package cn.com.pc.framwork.module.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpManager {

    public static final int RESPONSE_TYPE_NETWORK = 1;
    public static final int RESPONSE_TYPE_CACHE = 2;

    /** Where an answer may come from: the network, the cache, or both in the order named. */
    public enum RequestType {
        FORCE_NETWORK, NETWORK_FIRST, CACHE_FIRST, FORCE_CACHE, CACHE_FIRST_AND_FORCE_NETWORK
    }

    public enum RequestMode {
        GET, POST
    }

    public enum RequestMediaType {
        IMAGE_JPG("image/jpeg"), JSON("application/json; charset=utf-8"), FILE("application/octet-stream"),
        MEDIA_TYPE_MARKDOWN("text/x-markdown; charset=utf-8");

        private final String contentType;

        RequestMediaType(String contentType) {
            this.contentType = contentType;
        }
    }

    /** Plain callback: both methods run on the worker thread that made the request. */
    public interface RequestCallBack {
        void onReceiveFailure(Exception e);

        void onReceiveResponse(PCResponse response);
    }

    /** One answer: its HTTP code, headers and body, and whether it came from the network or the cache. */
    public static class PCResponse {
        private final int code;
        private final Map<String, List<String>> headers;
        private final byte[] bytes;
        private final Charset charset;
        private final int responseType;

        PCResponse(int code, Map<String, List<String>> headers, byte[] bytes, Charset charset, int responseType) {
            this.code = code;
            this.headers = headers;
            this.bytes = bytes;
            this.charset = charset;
            this.responseType = responseType;
        }

        public String getResponse() {
            return new String(bytes, charset);
        }

        public int getCode() {
            return code;
        }

        /** Header names are matched without regard to case. */
        public Map<String, List<String>> getHeaders() {
            return headers;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(bytes);
        }

        public byte[] getBytes() {
            return bytes;
        }

        public int getResponseType() {
            return responseType;
        }

        PCResponse fromCache() {
            return new PCResponse(code, headers, bytes, charset, RESPONSE_TYPE_CACHE);
        }

        @Override
        public String toString() {
            return "PCResponse{code=" + code + ", responseType=" + responseType + ", response=" + getResponse() + "}";
        }
    }

    /** The OkHttp client the requests go through; getCache is OkHttp's disk cache (none: answers are kept in memory). */
    public static class HttpClient extends OkHttpClient {
        public Cache getCache() {
            return cache();
        }
    }

    /** Where the answers of one request go. */
    private interface Sink {
        void response(PCResponse response);

        void failure(int code, Exception e);
    }

    private static final Sink NO_SINK = new Sink() {
        @Override
        public void response(PCResponse response) {
        }

        @Override
        public void failure(int code, Exception e) {
        }
    };

    private static HttpManager instance;

    private final HttpClient client = new HttpClient();
    private final Map<String, PCResponse> cache = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Set<Call>> calls = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpManager");
            t.setDaemon(true);
            return t;
        }
    });

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /** Leaves OkHttp's standard host name verification on the builder. */
    public static void setHostnameVerifier(OkHttpClient.Builder builder) {
    }

    public static void cancelRequest(String tag) {
        Set<Call> set = getInstance().calls.remove(tag == null ? "" : tag);
        if (set != null) {
            synchronized (set) {
                for (Call call : set) {
                    call.cancel();
                }
            }
        }
    }

    /** With https true, an http:// address is turned into https://. */
    public static String checkHttps(String url, boolean https) {
        if (url == null || !https) {
            return url;
        }
        if (url.regionMatches(true, 0, "http://", 0, 7)) {
            return "https://" + url.substring(7);
        }
        return url;
    }

    /** Appends the parameters, URL-encoded, to the address's query. */
    public static String attachHttpGetParams(String url, Map<String, ?> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * The one place this HTTP path reads the server setting: where babybook.server is set, the
     * request goes to that server's scheme, host and port, keeping path and query.
     */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        HttpUrl u = HttpUrl.parse(url.trim());
        HttpUrl s = HttpUrl.parse(server.trim());
        if (u == null || s == null) {
            return url;
        }
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    // ---- asynchronous requests ----

    public void asyncRequest(String url, RequestCallBackHandler handler, String tag) {
        asyncRequest(url, handler, RequestType.FORCE_NETWORK, RequestMode.GET, tag, null, null);
    }

    public void asyncRequest(String url, RequestCallBackHandler handler, RequestType type, String tag) {
        asyncRequest(url, handler, type, RequestMode.GET, tag, null, null);
    }

    public void asyncRequest(String url, RequestCallBackHandler handler, RequestType type, RequestMode mode,
                             String tag, Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, mode, headers, params, null, type, tag, toSink(handler));
    }

    public void asyncRequest(String url, RequestCallBack callBack, RequestType type, RequestMode mode,
                             String tag, Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, mode, headers, params, null, type, tag, toSink(callBack));
    }

    public void asyncRequestForInputStream(String url, RequestCallBackHandler handler, RequestMode mode, String tag,
                                           Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, mode, headers, params, null, RequestType.FORCE_NETWORK, tag, toSink(handler));
    }

    public void asyncRequestForInputStream(String url, RequestCallBack callBack, RequestMode mode, String tag,
                                           Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, mode, headers, params, null, RequestType.FORCE_NETWORK, tag, toSink(callBack));
    }

    public void asyncRequestForBytes(String url, RequestCallBackHandler handler, RequestMode mode, String tag,
                                     Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, mode, headers, params, null, RequestType.FORCE_NETWORK, tag, toSink(handler));
    }

    /** Posts the file as a multipart part named fileParam, with the params as form parts beside it. */
    public void asyncRequestWithFile(String fileParam, String fileName, String url, RequestCallBackHandler handler,
                                     RequestMediaType mediaType, File file, String tag,
                                     Map<String, ?> headers, Map<String, ?> params) {
        submit(url, null, RequestMode.POST, headers, null, multipart(fileParam, fileName, mediaType, file, params),
                RequestType.FORCE_NETWORK, tag, toSink(handler));
    }

    // ---- synchronous requests: null where no answer came ----

    public PCResponse syncRequest(String url, RequestType type, String tag) {
        return syncRequest(url, type, RequestMode.GET, tag, null, null);
    }

    public PCResponse syncRequest(String url, RequestType type, RequestMode mode, String tag,
                                  Map<String, ?> headers, Map<String, ?> params) {
        return await(url, null, mode, headers, params, null, type, tag);
    }

    public PCResponse syncRequestForInputStream(String url, RequestMode mode, String tag,
                                                Map<String, ?> headers, Map<String, ?> params) {
        return await(url, null, mode, headers, params, null, RequestType.FORCE_NETWORK, tag);
    }

    /** Sends content as a JSON body (a String as it is) with the given method; params go to the query. */
    public PCResponse syncRequestWithContent(String url, Object content, String tag, String method,
                                             Map<String, ?> headers, Map<String, ?> params) {
        RequestBody body = null;
        if (content != null) {
            String json = content instanceof String ? (String) content : new Gson().toJson(content);
            body = RequestBody.create(MediaType.parse(RequestMediaType.JSON.contentType), json);
        }
        return await(attachHttpGetParams(url, params), method, null, headers, null, body, RequestType.FORCE_NETWORK, tag);
    }

    /** The arguments come in asyncRequestWithFile's order; the fourth is not fixed by any caller (always null) and is not used. */
    public PCResponse syncRequestWithFile(String fileParam, String fileName, String url, Object unused,
                                          RequestMediaType mediaType, File file, String tag,
                                          Map<String, ?> headers, Map<String, ?> params) {
        return await(url, null, RequestMode.POST, headers, null, multipart(fileParam, fileName, mediaType, file, params),
                RequestType.FORCE_NETWORK, tag);
    }

    // ---- cache ----

    public boolean hasCache(String url) {
        String key = target(url);
        HttpUrl parsed = key == null ? null : HttpUrl.parse(key.trim());
        return parsed != null && cache.containsKey(parsed.toString());
    }

    /** This stand-in keeps no per-address request marks, so there is nothing to clear. */
    public void removeRequested(String url) {
    }

    public void deleteCache() {
        cache.clear();
    }

    public HttpClient getOkHttpClient() {
        return client;
    }

    // ---- internals ----

    private static RequestBody multipart(String fileParam, String fileName, RequestMediaType mediaType, File file,
                                         Map<String, ?> params) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        MediaType type = MediaType.parse((mediaType == null ? RequestMediaType.FILE : mediaType).contentType);
        b.addFormDataPart(fileParam, fileName != null ? fileName : file.getName(), RequestBody.create(type, file));
        return b.build();
    }

    /** Builds the OkHttp request; GET parameters go into the query, POST parameters into a form body. */
    private static Request build(String url, String method, RequestMode mode, Map<String, ?> headers,
                                 Map<String, ?> params, RequestBody body, String tag) {
        if (mode == null) {
            mode = RequestMode.GET;
        }
        String address = url;
        if (method == null && mode == RequestMode.GET) {
            address = attachHttpGetParams(url, params);
        }
        address = target(address == null ? null : address.trim());
        Request.Builder b = new Request.Builder().url(address).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, ?> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    b.addHeader(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        if (method != null) {
            b.method(method.toUpperCase(Locale.US), body);
        } else if (mode == RequestMode.POST) {
            if (body == null) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, ?> e : params.entrySet()) {
                        if (e.getKey() != null && e.getValue() != null) {
                            form.add(e.getKey(), String.valueOf(e.getValue()));
                        }
                    }
                }
                body = form.build();
            }
            b.post(body);
        }
        return b.build();
    }

    private void submit(final String url, final String method, final RequestMode mode, final Map<String, ?> headers,
                        final Map<String, ?> params, final RequestBody body, final RequestType type,
                        final String tag, final Sink sink) {
        final Call call;
        try {
            call = client.newCall(build(url, method, mode, headers, params, body, tag));
        } catch (RuntimeException e) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    sink.failure(-1, e);
                }
            });
            return;
        }
        final String key = tag == null ? "" : tag;
        register(key, call);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    perform(call, type, sink);
                } finally {
                    unregister(key, call);
                }
            }
        });
    }

    private PCResponse await(String url, String method, RequestMode mode, Map<String, ?> headers,
                             Map<String, ?> params, RequestBody body, RequestType type, String tag) {
        final Call call;
        try {
            call = client.newCall(build(url, method, mode, headers, params, body, tag));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        String key = tag == null ? "" : tag;
        register(key, call);
        final PCResponse[] last = new PCResponse[1];
        try {
            // Of several answers (cache, then network) the last one is returned.
            perform(call, type == RequestType.CACHE_FIRST_AND_FORCE_NETWORK ? RequestType.NETWORK_FIRST : type, new Sink() {
                @Override
                public void response(PCResponse response) {
                    last[0] = response;
                }

                @Override
                public void failure(int code, Exception e) {
                    e.printStackTrace();
                }
            });
        } finally {
            unregister(key, call);
        }
        return last[0];
    }

    /** Runs on a worker thread and hands each answer the request type allows to the sink. */
    private void perform(Call call, RequestType type, Sink sink) {
        if (type == null) {
            type = RequestType.FORCE_NETWORK;
        }
        Request request = call.request();
        boolean cacheable = "GET".equals(request.method());
        String key = request.url().toString();
        PCResponse cached = cacheable ? cache.get(key) : null;
        switch (type) {
            case FORCE_CACHE:
                if (cached != null) {
                    sink.response(cached.fromCache());
                } else {
                    sink.failure(-1, new IOException("No cached answer for " + key));
                }
                return;
            case CACHE_FIRST:
                if (cached != null) {
                    sink.response(cached.fromCache());
                    return;
                }
                break;
            case CACHE_FIRST_AND_FORCE_NETWORK:
                if (cached != null) {
                    sink.response(cached.fromCache());
                }
                break;
            default:
                break;
        }
        PCResponse answer;
        try {
            answer = execute(call);
        } catch (IOException e) {
            if (type == RequestType.NETWORK_FIRST && cached != null) {
                sink.response(cached.fromCache());
            } else {
                sink.failure(-1, e);
            }
            return;
        }
        boolean ok = answer.getCode() >= 200 && answer.getCode() < 300;
        if (ok && cacheable) {
            cache.put(key, answer);
        }
        if (!ok && type == RequestType.NETWORK_FIRST && cached != null) {
            sink.response(cached.fromCache());
        } else {
            sink.response(answer);
        }
    }

    private static PCResponse execute(Call call) throws IOException {
        Response response = call.execute();
        try {
            ResponseBody body = response.body();
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            Charset charset = Charset.forName("UTF-8");
            MediaType mediaType = body == null ? null : body.contentType();
            if (mediaType != null && mediaType.charset() != null) {
                charset = mediaType.charset();
            }
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : response.headers().names()) {
                headers.put(name, Collections.unmodifiableList(new ArrayList<>(response.headers(name))));
            }
            return new PCResponse(response.code(), Collections.unmodifiableMap(headers), bytes, charset, RESPONSE_TYPE_NETWORK);
        } finally {
            response.close();
        }
    }

    private void register(String key, Call call) {
        Set<Call> set = calls.get(key);
        if (set == null) {
            set = Collections.synchronizedSet(new HashSet<Call>());
            Set<Call> old = calls.putIfAbsent(key, set);
            if (old != null) {
                set = old;
            }
        }
        set.add(call);
    }

    private void unregister(String key, Call call) {
        Set<Call> set = calls.get(key);
        if (set != null) {
            set.remove(call);
        }
    }

    /** doInBackground on the worker thread, then onResponse or onFailure on the main thread. */
    private static Sink toSink(final RequestCallBackHandler handler) {
        if (handler == null) {
            return NO_SINK;
        }
        return new Sink() {
            @Override
            public void response(final PCResponse response) {
                final Object result;
                try {
                    result = handler.doInBackground(response);
                } catch (final RuntimeException e) {
                    failure(-1, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onResponse(result, response);
                    }
                });
            }

            @Override
            public void failure(final int code, final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(code, e);
                    }
                });
            }
        };
    }

    private static Sink toSink(final RequestCallBack callBack) {
        if (callBack == null) {
            return NO_SINK;
        }
        return new Sink() {
            @Override
            public void response(PCResponse response) {
                callBack.onReceiveResponse(response);
            }

            @Override
            public void failure(int code, Exception e) {
                callBack.onReceiveFailure(e);
            }
        };
    }
}
