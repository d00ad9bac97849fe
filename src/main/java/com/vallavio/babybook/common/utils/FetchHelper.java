/*
 * Wraps an HttpManager async request so refresh and load-more screens share the same handling.
 * Callers chain the setters to store headers, body, method, callback and the linked views, then
 * call fetchData. The response code picks doSuccess or doFailure, which first update whichever
 * linked views are set and then notify the CallBack. The setters only store references, so they
 * must run before fetchData for the request to use them.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;

import java.util.HashMap;

/**
 * Https请求帮助类(优化刷新加载更多的代码复用)
 *
 */
public class FetchHelper {

    public static final int GET = 0, POST = 1;

    private final Context context;

    private HashMap<String, String> headerMap;
    private HashMap<String, String> bodyMap;

    /**
     * fetchData compares this value only against GET, so any other value sends a POST; the field
     * starts at 0, so a helper that never calls setRequestMode sends GET.
     */
    private int requestMode;

    private LoadView loadView;
    private PullListView pullListView;
    private PullToRefreshScrollView scrollView;
    private CallBack callBack;

    public FetchHelper(Context context) {
        this.context = context;
    }

    /**
     * 设置消息头
     */
    public FetchHelper setHeaderMap(HashMap<String, String> headerMap) {
        this.headerMap = headerMap;
        return this;
    }

    /**
     * 设置消息体
     */
    public FetchHelper setBodyMap(HashMap<String, String> bodyMap) {
        this.bodyMap = bodyMap;
        return this;
    }

    /**
     * 设置请求方式
     *
     * @param requestMode POST{@link FetchHelper#POST} or GET{@link FetchHelper#GET}
     */
    public FetchHelper setRequestMode(int requestMode) {
        this.requestMode = requestMode;
        return this;
    }

    public FetchHelper setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Each overload sets loadView and one target view; calling both overloads keeps both targets,
     * and doSuccess and doFailure then update each of them.
     */
    public FetchHelper setLinkView(LoadView loadView, PullListView pullListView) {
        this.loadView = loadView;
        this.pullListView = pullListView;
        return this;
    }

    public FetchHelper setLinkView(LoadView loadView, PullToRefreshScrollView scrollView) {
        this.loadView = loadView;
        this.scrollView = scrollView;
        return this;
    }

    public void fetchData(final String url, final boolean isLoadMore, final boolean isFirstIn) {
        HttpManager.RequestType requestType;
        // Without a network the request falls back to cache-first and a toast is shown. With a
        // network, a load-more reads the cache first while a refresh forces the network, so
        // isLoadMore=false online gives FORCE_NETWORK.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            requestType = HttpManager.RequestType.CACHE_FIRST;
            ToastUtils.show(context, "网络异常");
        } else {
            requestType = isLoadMore ? HttpManager.RequestType.CACHE_FIRST : HttpManager.RequestType.FORCE_NETWORK;
        }
        HttpManager.RequestMode requestMode = this.requestMode == FetchHelper.GET ? HttpManager.RequestMode.GET : HttpManager.RequestMode.POST;
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // No background parsing is done, so onResponse gets null as its first argument and
                // reads the raw text from pcResponse instead.
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // Only status 200 counts as success; any other code passes the response body to
                // doFailure as the error text.
                if (pcResponse.getCode() == 200) {
                    doSuccess(isLoadMore, pcResponse.getResponse());
                } else {
                    doFailure(isFirstIn, pcResponse.getResponse());
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                // Transport errors pass the exception message to the callback's onFailure, and
                // that message may be null.
                doFailure(isFirstIn, e.getMessage());
            }
        }, requestType, requestMode, "", headerMap, bodyMap);
    }

    /**
     * Views are reset before the callback runs, and isLoadMore is forwarded so the caller can tell
     * a load-more result from a refresh.
     */
    private void doSuccess(boolean isLoadMore, String response) {
        if (loadView != null) {
            loadView.setVisible(false, false, false);
        }
        if (pullListView != null) {
            pullListView.onSuccessed();
        }
        if (scrollView != null) {
            scrollView.stopRefresh(true);
        }
        if (callBack != null) {
            callBack.onResponse(isLoadMore, response);
        }
    }

    private void doFailure(boolean isFirstIn, String response) {
        if (loadView != null) {
            // The only difference from doSuccess's LoadView call is that isFirstIn is passed as
            // the second flag.
            loadView.setVisible(false, isFirstIn, false);
        }
        if (pullListView != null) {
            pullListView.onFaliured();
        }
        if (scrollView != null) {
            scrollView.stopRefresh(false);
        }
        if (callBack != null) {
            callBack.onFailure(response);
        }
    }

    /**
     * Callers get the raw response text; onFailure receives either a non-200 body or an exception
     * message.
     */
    public interface CallBack {
        void onResponse(boolean isLoadMore, String response);

        void onFailure(String response);
    }
}
