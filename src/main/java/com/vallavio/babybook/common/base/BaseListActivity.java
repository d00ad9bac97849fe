/*
 * Base for screens showing a paged list with pull-to-refresh and load-more. Subclasses supply the
 * adapter, the request and the JSON parser. loadData adds pageNo and pageSize to the request body
 * and sends a GET. From the reply it reads total and pageNo, recomputes pageTotal, and then
 * replaces or extends dataList. A refresh or first load requests page 1 and replaces the list;
 * load-more requests the next page until pageTotal is passed. LoadView switches between its
 * loading, error and empty states as requests start, fail or return nothing.
 */
package com.vallavio.babybook.common.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.operation.StringUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description  下拉刷新、上拉加载列表界面基类
 */

public abstract class BaseListActivity<T> extends BaseActivity {
    protected SmartRefreshLayout smartRefreshLayout;
    protected WrapRecyclerView recyclerView;
    protected LoadView loadView;
    protected int pageNo = 1;
    protected int pageSize = 10;
    protected List<T> dataList = new ArrayList<>();/**数据集合*/
    protected int total;
    protected int pageTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.setContentView puts this layout into the content frame, so the banner and
        // night overlay still wrap the list.
        setContentView(R.layout.activity_base_smart_list);
        initParams();
        initView();
        initListener();
        // Without a network the error state is shown and nothing is requested; otherwise the
        // loading state is shown and page 1 is fetched.
        if (!NetworkUtils.isNetwork(this)) {
            loadView.setVisible(false, true, false);
        } else {
            loadView.setVisible(true, false, false);
            loadData(false);
        }
    }

    @Override
    protected void initParams() {
    }

    protected void initView() {
        loadView = (LoadView) findViewById(R.id.loadview);
        loadView.setNoDataContent("暂无数据", R.drawable.icon_circle_empty);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        recyclerView = (WrapRecyclerView) findViewById(R.id.rv_content);
        // initLayoutManager is called a second time when it returns non-null, and that second
        // instance is the one used.
        recyclerView.setLayoutManager(initLayoutManager() == null ? new LinearLayoutManager(this) : initLayoutManager());
        recyclerView.setAdapter(setAdapter());
    }

    protected void initListener() {
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                if (!NetworkUtils.isNetwork(getApplicationContext())) {
                    loadView.setVisible(false, true, false);
                    return;
                }
                loadView.setVisible(true, false, false);
                loadData(false);

            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               loadData(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    /**
     * 加载数据
     */
    protected void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // pageTotal starts at 0, so load-more before any successful reply stops here. With total
        // 25 and pageSize 10, pageTotal is 3, and load-more goes to page 2, then page 3. The next
        // attempt reaches 4, sends no request and shows no more data. pageNo stays past pageTotal
        // until a refresh resets it to 1.
        if (pageNo > pageTotal && isLoadMore) {
            recyclerView.setNoMore(true);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        //重置状态
        if (!isLoadMore) {
            // A refresh clears the no-more footer so load-more works again.
            recyclerView.setNoMore(false);
        }
        Request request = buildRequest();
        // buildRequest may leave bodyMap null. The paging keys then go into a new map, and in
        // either case they overwrite any pageNo or pageSize the subclass set.
        if (null == request.bodyMap) {
            request.bodyMap = new HashMap<>();
        }
        request.bodyMap.put("pageNo", pageNo + "");
        request.bodyMap.put("pageSize", pageSize + "");
        RequestCallBackHandler callBack = new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse statusCode) {
                Object result = null;
                return result;
            }

            @Override
            public void onFailure(int i, Exception e) {
                requestException(isLoadMore);
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                // The spinner is stopped before the reply is checked, so an empty or unparsable
                // reply still ends the refresh or load-more animation.
                loadView.setVisible(false, false, false);
                if (isLoadMore) {
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
                if (null == response || StringUtils.isEmpty(response.getResponse())) {
                    requestException(isLoadMore);
                    return;
                }
                String reposeStr = response.getResponse();
                //解析json
                JSONObject jsonObject;
                List<T> result1;
                try {
                    jsonObject = new JSONObject(reposeStr);
                    // pageNo is taken from the response. A missing total reads as 0, which makes
                    // the next load-more stop; a missing pageNo keeps the requested page.
                    total = jsonObject.optInt("total");
                    pageNo = jsonObject.optInt("pageNo", pageNo);
                    computerPageTotal();
                    // An exception from the subclass parser is caught below and handled like a
                    // network failure, which rolls pageNo back on load-more.
                    result1 = parseList(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    requestException(isLoadMore);
                    return;
                }
                notifyDataChanged(isLoadMore, result1);
            }
        };
        // Load-more always forces the network, as does any request while isNetworkAvailable is
        // true. Only a refresh or first load without an available network uses NETWORK_FIRST.
        HttpManager.RequestType type = isLoadMore ? HttpManager.RequestType.FORCE_NETWORK : NetworkUtils.isNetworkAvailable(this) ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.NETWORK_FIRST;
        HttpManager.getInstance().asyncRequest(request.url, callBack, type, HttpManager.RequestMode.GET, null, request.headMap, request.bodyMap);

    }

    /**
     *网络异常
     */
    private void requestException(boolean isLoadMore) {
        // A failed load-more rolls pageNo back, so the same page is requested next time. In every
        // case the error state and a toast are shown.
        if (isLoadMore) {
            pageNo--;
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
        loadView.setVisible(false, true, false);
        ToastUtils.show(this,"网络异常");
    }

    /**
     * 刷新列表数据
     */
    private void notifyDataChanged(boolean isLoadMore, List<T> result1) {
        // An empty or null load-more page leaves the list alone. An empty refresh clears it and
        // shows the empty state.
        if ((null == result1 || result1.size() == 0) && isLoadMore) {
            return;
        }
        if (!isLoadMore) {
            dataList.clear();
        }
        if (null != result1) {
            dataList.addAll(result1);
        }
        recyclerView.notifyDataSetChanged();
        if (dataList.size() == 0) {
            loadView.setVisible(false, false, true);
        }
    }


    private void computerPageTotal() {
        // Ceiling division: total 25 and pageSize 10 give 2 remainder 5, so pageTotal is 3, while
        // total 20 gives exactly 2. A zero total or page size gives 0, which stops load-more.
        if (0 == pageSize || 0 == total) {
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
     * 初始化布局管理器
     */
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Returning null makes initView fall back to a vertical LinearLayoutManager.
        return null;
    }

    /**
     * 设置适配器
     */
    protected abstract CommonRecyclerAdapter<T> setAdapter();


    /**
     * 加载数据时发送请求
     */
    protected abstract Request buildRequest();

    /**
     * 加载数据返回数据后，解析返回的数据
     */
    protected abstract List<T> parseList(JSONObject jsonObject);
}
