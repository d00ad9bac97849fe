// Stand-in for the maker's HTTP framework callback cn.com.pc.framwork.module.http.RequestCallBackHandler, written from its callers.
package cn.com.pc.framwork.module.http;

import android.content.Context;

/**
 * Callback of HttpManager: doInBackground runs on the worker thread with each answer, then
 * onResponse gets its result on the main thread; onFailure runs on the main thread when no
 * answer came.
 */
public abstract class RequestCallBackHandler {

    public RequestCallBackHandler() {
    }

    public RequestCallBackHandler(Context context) {
    }

    public abstract Object doInBackground(HttpManager.PCResponse response);

    public abstract void onResponse(Object result, HttpManager.PCResponse response);

    public abstract void onFailure(int code, Exception e);
}
