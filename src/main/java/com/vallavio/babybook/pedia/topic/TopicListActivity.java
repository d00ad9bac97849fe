/*
 * Shows a paged topic list from the TOPIC_LIST endpoint in a recycler view inside a refresh
 * layout. The listeners and the request callback share pageNo, totalPage and dataList. Refresh and
 * reload reset pageNo to 1 and replace the list; load more increments pageNo and appends. Each
 * successful response recomputes totalPage from the total count, and the load view is switched to
 * a different state at start, on failure and after a response.
 */
package com.vallavio.babybook.pedia.topic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.pedia.bean.TopicDataBean;
import com.vallavio.babybook.pedia.topic.adapter.TopicListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListActivity extends BaseActivity {
    private SmartRefreshLayout mSmartRl;
    private WrapRecyclerView mTopicRv;
    private TopicListAdapter mAdapter;
    private LoadView mLoadView;
    /**
     * pageNo counts from 1, and totalPage stays 0 until the first non-empty response.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage;
    /**
     * The adapter holds this same list instance, so it is cleared and appended in place and then
     * followed by notifyDataSetChanged.
     */
    private List<TopicDataBean.TopicBean> dataList = new ArrayList<>();

    @Override
    protected boolean isHomePage() {
        return false;
    }


    @Override
    protected void setTopBanner(TopBannerView banner) {
        banner.setLeft(R.drawable.course_go_back_icon,"" , v -> onBackPressed());
        banner.setCentre(null, "话题列表", null);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        initView();
    }

    private void initView() {
        mSmartRl = findViewById(R.id.smartRl);
        mTopicRv = findViewById(R.id.topicRv);
        mLoadView = findViewById(R.id.load_view);
        // A reload requests page 1 again and replaces the list.
        mLoadView.setClickReLoadListener(() -> {
            pageNo = 1;
            loadData(false);
        });

        mTopicRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TopicListAdapter(this, dataList);
        mTopicRv.setAdapter(mAdapter);


        mSmartRl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the check. Once it passes totalPage, no request is sent
                // and the footer is marked as having no more data. With totalPage 3, the third
                // load more moves pageNo from 3 to 4 and stops there.
                pageNo++;
                if (pageNo <= totalPage) {
                    loadData(true);
                } else {
                    mTopicRv.setNoMore(true);
                    mSmartRl.finishLoadMore();
                    mSmartRl.setNoMoreData(true);
                    mSmartRl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadData(false);
            }
        });

        mLoadView.setVisible(true, false, false);
        loadData(false);

    }

    /**
     * isLoadMore decides which indicator to close and whether results replace or extend dataList.
     */
    private void loadData(boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("TOPIC_LIST"), new RequestCallBackHandler() {

            @Override
            public void onFailure(int i, Exception e) {
                // A failed load more rolls pageNo back, so the same page is requested again next
                // time.
                if (isLoadMore) {
                    pageNo--;
                    mSmartRl.finishLoadMore();
                } else {
                    mSmartRl.finishRefresh();
                }
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getResponse() == null) {
                    return;
                }
                TopicDataBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), TopicDataBean.class);
                // A missing body or an empty topics page returns early. The list is left as it is
                // and the indicators are closed.
                if (bean == null || bean.getData() == null || bean.getData().getTopics().size() == 0) {
                    mSmartRl.finishRefresh();
                    mSmartRl.finishLoadMore();
                    mLoadView.setVisible(false, false, false);
                    return;
                }
                // totalPage is the total divided by 10, rounded up: a total of 25 gives 2
                // remainder 5, so 3 pages, while 20 gives exactly 2.
                if (bean.getData().getTotal() % 10 == 0) {
                    totalPage = bean.getData().getTotal() / 10;
                } else {
                    totalPage = bean.getData().getTotal() / 10 + 1;
                }

                // The old items are cleared only once a non-empty page has arrived, so a failed or
                // empty refresh keeps what was shown. A load more clears the recycler's no-more
                // flag before appending.
                if (!isLoadMore) {
                    mSmartRl.finishRefresh();
                    dataList.clear();
                    mLoadView.setVisible(false, false, false);
                } else {
                    mTopicRv.setNoMore(false);
                    mSmartRl.finishLoadMore();
                }
                dataList.addAll(bean.getData().getTopics());
                mTopicRv.notifyDataSetChanged();

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, params);
    }


}
