/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more.
 * onViewCreated calls initView, which wires the refresh layout, list and reload view, and then
 * starts the first load. Every load goes through loadData. loadData sends pageNo and pageSize with
 * the login cookie, and its callback either fills dataList or calls finishLoading. pageNo,
 * pageCount and dataList are shared state that the refresh, load-more and reload paths all change.
 * A refresh or reload always resets pageNo to 1 before loading.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.personal.messagecenter.adapter.MessageAdapter;
import com.vallavio.babybook.personal.messagecenter.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {
    private WrapRecyclerView mMsgRv;
    private List<MessageBean.Data> dataList = new ArrayList<>();
    private MessageAdapter adapter;
    private LoadView mLoadView;
    private SmartRefreshLayout mSmart;
    /**
     * Page number for the next request. Refresh and reload set it to 1, load-more raises it, and
     * finishLoading lowers it again when a load-more fails.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Total page count from the last successful response. It stays 0 until one arrives, and
     * load-more is checked against it.
     */
    private int pageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against the container.
        return inflater.inflate(R.layout.message_fragment_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View root) {
        mSmart = root.findViewById(R.id.smart_rl);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the check. For example, with pageCount 3 and pageNo 3,
                // it becomes 4 and the no-more branch runs instead of a request.
                pageNo++;
                if (pageNo <= pageCount) {
                    loadData(true);
                } else {
                    mMsgRv.setNoMore(true);
                    mSmart.setNoMoreData(true);
                    mSmart.finishLoadMore();
                    mSmart.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadData(false);
            }
        });
        mMsgRv = root.findViewById(R.id.msg_rv);
        mMsgRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets dataList, which loadData later clears and extends in place before
        // notifying the list.
        adapter = new MessageAdapter(getContext(), dataList);
        mMsgRv.setAdapter(adapter);
        mLoadView = root.findViewById(R.id.loadView);
        mLoadView.setClickReLoadListener(() -> {
            pageNo = 1;
            loadData(false);
        });
        // The first flag is set only here, before the first load. Later calls in loadData switch
        // it off and pick the error or empty state instead.
        mLoadView.setVisible(true, false, false);
        loadData(false);
    }


    private void loadData(boolean isLoadMore) {
        // With no network, no request is sent. The error state is shown and the spinner is
        // stopped, just as for a failed request.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            mLoadView.setVisible(false, true, false);
            finishLoading(isLoadMore);
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The session goes as a Cookie header, while the paging values go as query parameters of
        // the GET request.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("MESSAGE_LIST"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                mLoadView.setVisible(false, true, false);
                finishLoading(isLoadMore);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getResponse() == null) {
                    finishLoading(isLoadMore);
                    return;
                }
                // An empty page is not treated as an error. The empty state appears only if
                // nothing is shown yet, so a load-more that returns no items keeps the current
                // rows.
                MessageBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), MessageBean.class);
                if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                    mLoadView.setVisible(false, false, dataList.isEmpty());
                    finishLoading(isLoadMore);
                    return;
                } else {
                    mLoadView.setVisible(false, false, false);
                }
                // Stored before the list is changed, so the next onLoadMore compares against this
                // response's page count.
                pageCount = bean.getPageCount();
                if (!isLoadMore) {
                    // A refresh replaces the list, while a load-more appends to it and re-enables
                    // loading further pages.
                    dataList.clear();
                    mSmart.finishRefresh();
                } else {
                    mMsgRv.setNoMore(false);
                    mSmart.finishLoadMore();
                }
                dataList.addAll(bean.getData());
                mMsgRv.notifyDataSetChanged();
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, params);
    }

    /**
     * Used on every path that brings no new rows. On a load-more it takes pageNo back, so the next
     * attempt asks for the same page again, for example 3 failed becomes 2, then retries 3.
     */
    private void finishLoading(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo--;
            mSmart.finishLoadMore();
        } else {
            mSmart.finishRefresh();
        }
    }
}
