/*
 * Shows one message thread, named by the key_id and key_title extras, as a RecyclerView list
 * fetched from the MESSAGE_LIST endpoint in pages of five. The first load replaces the list. Each
 * pull-down refresh asks for the next page and inserts it at the top, above the rows already
 * shown, until pageNo passes the server's pageCount and the refresh ends with no more data.
 * LoadView is set by outcome: its first flag before the first request, the second when there is no
 * network or a request fails, the third for an empty response, and none once data arrives. Its
 * retry restarts from page 1.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.personal.messagecenter.adapter.MessageDetailAdapter;
import com.vallavio.babybook.personal.messagecenter.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    private TopBannerView mTopBannerView;

    private WrapRecyclerView mMsgRv;

    private LoadView mLoadView;

    private MessageDetailAdapter adapter;

    private List<MessageBean.Data> dataList = new ArrayList<>();

    /**
     * 1-based page index. A refresh advances it before requesting and rolls it back if the request
     * cannot be made or fails.
     */
    private int pageNo = 1;

    private int pageSize = 5;

    private String id;
    private String title;

    /**
     * Total pages from the last non-empty response. It stays 0 until one arrives, so a refresh
     * before then moves pageNo to 2, fails the check and ends with no more data.
     */
    private int pageCount;

    private SmartRefreshLayout mSmart;
    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        this.mTopBannerView = mTopBannerView;
        this.mTopBannerView.setLeft(R.drawable.course_go_back_icon, "", v -> onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_fragment_layout);

        initView();
    }

    @Override
    protected void initParams() {
        super.initParams();

        if(getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            id = bundle.getString("key_id");
            title = bundle.getString("key_title");
        }
    }

    private void initView() {
        mSmart = findViewById(R.id.smart_rl);
        // Pull-up load-more is turned off and paging is done through pull-down refresh, which is
        // why onLoadMore is empty.
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With pageCount 3, two refreshes request pages 2 and 3; a third moves pageNo to
                // 4, fails the check and finishes with no more data.
                pageNo++;
                if(pageNo <= pageCount) {
                    loadData(true);
                }else {
                    mSmart.setNoMoreData(true);
                    mSmart.finishLoadMore();
                    mSmart.finishRefresh();
                    mSmart.finishRefreshWithNoMoreData();
                }
            }
        });
        // title is null when the intent had no extras.
        mTopBannerView.setCentre(null, title, null);
        mMsgRv = findViewById(R.id.msg_rv);
        mMsgRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailAdapter(this, dataList);
        mMsgRv.setAdapter(adapter);

        mLoadView = findViewById(R.id.loadView);
        // A retry loads page 1 as a first load, so the list is replaced.
        mLoadView.setClickReLoadListener(() -> {
            pageNo = 1;
            loadData(false);
        });
        // Shows LoadView's first state before the first request goes out.
        mLoadView.setVisible(true,false, false);

        loadData(false);
    }


    private void loadData(boolean isLoadMore) {
        // Without a network no request is made; a first load shows the failed view. A pageNo already
        // advanced by the refresh is rolled back.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            if(isLoadMore) {
                pageNo--;
                mSmart.finishRefresh();
            }else {
                mLoadView.setVisible(false, true, false);
            }
            return;
        }

        Map<String,String> header = new HashMap<>();
        // The login cookie goes in a Cookie header, and id, pageNo and pageSize go as GET
        // parameters.
        header.put("Cookie",AccountUtils.getLoginCookieByEnv());

        Map<String,String> param = new HashMap<>();
        param.put("id", id);
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("MESSAGE_LIST"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int status, Exception e) {
                // Only a refresh has advanced pageNo, so only a refresh rolls it back; in both
                // cases the spinner stops and LoadView switches to its failure state.
                if(isLoadMore) {
                    pageNo--;
                }
                mSmart.finishRefresh();
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Passes the raw response through; onResponse parses it.
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                // A null body returns without touching the list or LoadView.
                if(response.getResponse() == null) {
                    return;
                }

                MessageBean messageBean = GsonParser.getParser().fromJson(response.getResponse(), MessageBean.class);

                // pageCount is updated only from a response with at least one item; an empty or
                // unparsable page keeps the old value and shows LoadView's third state.
                if(messageBean != null && messageBean.getData() != null && messageBean.getData().size() != 0) {
                    mLoadView.setVisible(false, false, false);
                    pageCount = messageBean.getPageCount();

                    if(!isLoadMore) {
                        dataList.clear();
                        mSmart.finishRefresh();
                    }else {
                        mMsgRv.setNoMore(false);
                        mSmart.finishRefresh();
                        mSmart.finishLoadMore();
                    }
                    // Rows go in at index 0, so a refreshed page sits above the earlier rows; on a
                    // first load the list was just cleared, so this only fills it.
                    dataList.addAll(0 , messageBean.getData());
                    mMsgRv.notifyDataSetChanged();
                }else {
                    mLoadView.setVisible(false, false, true);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET,"",header, param);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
