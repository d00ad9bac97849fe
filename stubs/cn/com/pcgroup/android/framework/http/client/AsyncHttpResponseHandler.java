// Stand-in for the maker's older framework class cn.com.pcgroup.android.framework.http.client.AsyncHttpResponseHandler, written from its callers.
package cn.com.pcgroup.android.framework.http.client;

import java.io.IOException;

/** Answer of AsyncHttpClient, called on the main thread: a 2xx body goes to onSuccess, anything else to onFailure. */
public class AsyncHttpResponseHandler {

    public void onSuccess(String content) {
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onFailure(Throwable error, String content) {
    }

    void dispatch(int statusCode, String body) {
        if (statusCode >= 200 && statusCode < 300) {
            onSuccess(statusCode, body);
        } else {
            onFailure(new IOException("HTTP " + statusCode), body);
        }
    }
}
