/*
 * Base fragment that shows a paged list in an IRecyclerView with pull-to-refresh and load-more,
 * and uses a LoadView for its loading, error and empty states. Subclasses supply the request
 * through buildRequest, turn each JSON reply into items through parseList, and install an adapter
 * through setAdapter. requestData writes pageNo and pageSize into the request and sends it through
 * HttpManager. On reply it reads total and pageNo, recomputes pageTotal and passes the page to
 * notifyDataChanged, which appends to or replaces mData; failures go to requestException. pageNo,
 * pageTotal, total and mData are shared by refreshes, load-mores and replies.
 */
package com.vallavio.babybook.common.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.pc.framwork.utils.operation.StringUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshrecycleview.IRecyclerView;
import com.vallavio.babybook.common.widget.refreshrecycleview.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRecyclerViewFragment<T> extends Fragment implements OnRefreshListener {

    /*默认下拉刷新可用*/
    protected boolean isEnableRefresh = true;
    /*默认加载更多可用*/
    protected boolean isEnableLoadMore = true;

    private CommonRecyclerAdapter<T> mAdapter;
    /*总页数*/
    protected int pageTotal;
    /*接口返回总个数*/
    private int total;
    /*当前页码,默认第一页*/
    protected int pageNo = 1;
    /**
     * Sent as the pageSize body parameter and used as the divisor in computerPageTotal; subclasses
     * can change it in initParams.
     */
    protected int pageSize = 10;
    protected IRecyclerView mIRecyclerView;
    private LoadView mLoadView;
    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    protected View mRootView;
    /**
     * When true, the first loadData is skipped and the subclass must call it; it only matters if
     * set before the view is first created.
     */
    private boolean isLazyLoad;

    public void setLazyLoad(final boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The root view is built once; later calls detach it from its old parent, since a view cannot
     * have two parents. initParams runs first so subclass changes to the refresh and load-more
     * flags are in place when initView reads them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_base_recyclerview, null, false);
            initParams();
            initView();
            initListener();
            initData();
            if (!isLazyLoad) {
                loadData();
            }
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    public abstract Request buildRequest();

    protected void initParams() {

    }

    protected void initView() {
        mIRecyclerView = mRootView.findViewById(R.id.rv_index_data);
        mIRecyclerView.setRefreshEnabled(isEnableRefresh);
        mIRecyclerView.setLoadMoreEnabled(isEnableLoadMore);
        mIRecyclerView.setOnRefreshListener(this);
        mLoadView = mRootView.findViewById(R.id.load_view);
        mLoadView.setNoDataContent("暂无数据", R.drawable.icon_circle_empty);
    }

    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mIRecyclerView.setLayoutManager(layoutManager);
    }

    protected void setAdapter(CommonRecyclerAdapter<T> adapter) {
        this.mAdapter = adapter;
        mIRecyclerView.setIAdapter(adapter);
    }

    protected void addItemDecoration(RecyclerView.ItemDecoration decor) {
        mIRecyclerView.addItemDecoration(decor);
    }

    protected void initListener() {
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
    }

    protected void initData() {

    }

    public void loadData() {
        mLoadView.setVisible(true, false, false);
        requestData(false);
    }

    protected void requestData(final boolean isLoadMore) {
        // The request is built before pageNo changes, and the page fields are then written into
        // its bodyMap. Example: with pageTotal 3 and pageNo 3, load-more makes pageNo 4 and only
        // shows the no-more state.
        final Request request = buildRequest();
        // 加载更多时页码加一，否则从第一页开始
        pageNo = isLoadMore ? pageNo + 1 : 1;
        // 不是第一页且已加载完所有数据时，提示“没有更多的历史数据”,不在去请求接口
        if (pageNo > pageTotal && isLoadMore) {
            mIRecyclerView.showNoMoreData();
            return;
        }
        if (request.bodyMap == null) {
            request.bodyMap = new HashMap<>();
        }
        request.bodyMap.put("pageNo", pageNo + "");
        request.bodyMap.put("pageSize", pageSize + "");
        RequestCallBackHandler handler = new RequestCallBackHandler() {
            // Returns null, so all parsing happens in onResponse.
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                mLoadView.setVisible(false, false, false);
                List<T> listData;
                // A null or empty body, or any exception while parsing, including one from
                // parseList, counts as a failed request.
                if (response != null && !StringUtils.isEmpty(response.getResponse())) {
                    try {
                        String str = response.getResponse();
                        JSONObject jsonObject = new JSONObject(str);
                        total = jsonObject.optInt("total");
                        // The server's pageNo replaces the local one. If the field is absent,
                        // the requested page is kept.
                        pageNo = jsonObject.optInt("pageNo", pageNo);
                        // Needs the total just read; pageTotal then drives the end-of-list checks.
                        computerPageTotal();
                        listData = parseList(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestException(isLoadMore);
                        return;
                    }
                } else {
                    requestException(isLoadMore);
                    return;
                }
                notifyDataChanged(isLoadMore, listData);
            }

            @Override
            public void onFailure(int error, Exception exception) {
                requestException(isLoadMore);
            }
        };
        // Load-more always forces the network; a refresh does so only when a connection is
        // reported, and otherwise uses NETWORK_FIRST.
        HttpManager.RequestType requestType;
        if (isLoadMore) {
            requestType = HttpManager.RequestType.FORCE_NETWORK;
        } else {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                requestType = HttpManager.RequestType.FORCE_NETWORK;
            } else {
                requestType = HttpManager.RequestType.NETWORK_FIRST;
            }
        }
        HttpManager.getInstance().asyncRequest(request.url, handler, requestType, HttpManager.RequestMode.GET, null, request.headMap, request.bodyMap);
    }

    /**
     * Only sets the refreshing state when online; otherwise shows a toast.
     */
    public void reloadData() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            mIRecyclerView.setRefreshing(true);
        } else {
            ToastUtils.showShort(mContext, "网络异常");
        }
    }

    protected void notifyDataChanged(boolean isLoadMore, List<T> newData) {
        // An empty page leaves mData untouched, and the empty view appears only on a refresh while
        // mData is empty. setAdapter must already have been called, since mAdapter is used below.
        if (newData == null || newData.isEmpty()) {
            if (!isLoadMore && mData.isEmpty()) {
                mLoadView.setVisible(false, false, true);
            }
        } else {
            //下拉刷新时候就讲数据全部清空
            if (!isLoadMore) {
                mData.clear();
            }
            mData.addAll(newData);
        }
        mAdapter.notifyDataSetChanged();
        //刷新后的特殊处理
        //1当前页码已大于总页数
        //2已加载的数据个数达到总个数
        if ((pageNo > pageTotal && isLoadMore) || mData.size() == total) {
            mIRecyclerView.showNoMoreData();
        } else {
            mIRecyclerView.stopRefreshLoad(isLoadMore);
        }
        onReqComplete(isLoadMore);
        afterRefresh(isLoadMore, mData, newData);
    }

    /***
     * 计算总页数
     */
    private void computerPageTotal() {
        // Rounds up: total 25 with pageSize 10 gives 2 + 1 = 3, and total 20 gives 2. Zero in
        // either value yields 0 pages.
        if (pageSize == 0 || total == 0) {
            //防止除数为0
            pageTotal = 0;
            return;
        }
        if (total % pageSize == 0) {
            pageTotal = total / pageSize;
        } else {
            pageTotal = total / pageSize + 1;
        }
    }

    /**
     * A failed load-more steps pageNo back so the next one asks for the same page, and a failed
     * refresh resets it to 1. The error view is then shown.
     */
    protected void requestException(final boolean isLoadMore) {
        pageNo = isLoadMore ? pageNo - 1 : 1;
        mLoadView.setVisible(false, true, false);
        mIRecyclerView.stopRefreshLoad(isLoadMore);
        onReqComplete(isLoadMore);
    }

    /**
     * Offline, no request is sent and the indicator is stopped at once.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            requestData(false);
        } else {
            ToastUtils.showShort(mContext, "网络异常");
            mIRecyclerView.stopRefreshLoad(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            requestData(true);
        } else {
            ToastUtils.showShort(mContext, "网络异常");
            mIRecyclerView.stopRefreshLoad(true);
        }
    }

    private void notifyDataSetChanged() {
        mIRecyclerView.getIAdapter().notifyDataSetChanged();
    }

    protected void afterRefresh(boolean isLoadMore, List<T> allData, List<T> newData) {

    }

    protected void onReqComplete(boolean isLoadMore) {
        Log.e("cys", "onReqComplete");
    }

    public abstract List<T> parseList(JSONObject response) throws JSONException;
}
