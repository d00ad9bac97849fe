/*
 * Shows a paged list of topics with pull to refresh and load more, and opens a topic's page when
 * its item is tapped. The presenter loads a page by number and reports back through getTopicData
 * or getTopicDataError. Those callbacks replace or extend the list that the adapter shares with
 * this activity. pageNo, totalRecord and that list are the shared state. showNetWork swaps between
 * the refresh layout and the loading view, which carries either the offline tip or the no-data
 * tip.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.TopicSquareListPresenter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListContract;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.TopicSquareListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicSquareListActivity extends BaseFragmentActivity<TopicSquareListPresenter> implements TopicSquareListContract.View {

    @BindView(R.id.topicList)
    RecyclerView topicList;
    @BindView(R.id.loadingView)
    LoadView loadingView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private TopicSquareListAdapter adapter;

    /**
     * pageNo is the page last requested. The result callbacks read it to choose between replacing
     * and appending, so it must be set before each load starts.
     */
    private int pageNo = 1;
    private int totalRecord = 1;
    private List<TopicSquareListBean.RsListBean> rsListBeans = new ArrayList<>();

    private String noNetWork = "网络开小差啦，点我刷新~~";
    private String noDataError = "哎呀，没有找到相关内容哦~";

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, " 话题广场", null);
        topBanner.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        topBanner.showDownLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_topci_list);
        initAdapter();
        initListener();
        // Without a network the first page is never requested, and the loading view keeps the
        // offline tip until it is tapped.
        boolean isNetwork = isNetwork();
        showNetWork(isNetwork, noNetWork);
        if(isNetwork){
            presenter.loadData(1);
        }
    }

    @Override
    protected void setPresenter() {
        presenter = new TopicSquareListPresenter();
        presenter.attachView(this);
    }

    private void initAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(RecyclerView.VERTICAL);
        //设置分割线
        topicList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topicList.setLayoutManager(llm);
        // The adapter is given the same list object that the result callbacks clear and fill.
        adapter = new TopicSquareListAdapter(rsListBeans);
        topicList.setAdapter(adapter);
        adapter.setOnClickListener(view -> {
            onClick(view);
        });
    }

    private void initListener() {
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            if(!isNetwork()){
                showNetWork(isNetwork(), noNetWork);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                return;
            }
            pageNo = 1;
            loadTopicData();
        });

        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Load more stops once the loaded count equals totalRecord. For example, with
            // totalRecord 25 and 25 items held, the spinner is simply closed and no request goes
            // out. Otherwise pageNo is advanced before the request, so the callbacks treat the
            // result as an appended page.
            if (totalRecord == rsListBeans.size()) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
            } else {
                if (!isNetwork()) {
                    smartRefresh.finishRefresh();
                    smartRefresh.finishLoadMore();
                } else {
                    pageNo = pageNo + 1;
                    loadTopicData();
                }
            }
        });

        loadingView.setClickReLoadListener(() -> {
            // The reset happens before the network check, so even a tap while offline leaves the
            // next load at page 1.
            pageNo = 1;
            if (!isNetwork()) {
                showNetWork(isNetwork(), noNetWork);
                return;
            }
            loadTopicData();
        });
    }

    private void loadTopicData() {
        presenter.loadData(pageNo);
    }

    private boolean isNetwork() {
        return NetworkUtils.isNetWork(this);
    }

    private void showNetWork(boolean isNetwork, String error) {
        // The tip text is set even when the loading view is hidden, so a later call that shows the
        // view displays the latest message.
        loadingView.setVisibility(isNetwork ? View.GONE : View.VISIBLE);
        loadingView.setExceptiontips(error);
        smartRefresh.setVisibility(isNetwork ? View.VISIBLE : View.GONE);
    }

    private void onClick(View view) {
        // The adapter must tag each clicked view with both its position and its item, because the
        // int cast fails if the position tag is missing. Items with no URL are ignored without
        // tracking.
        int position = (int) view.getTag(R.id.attention_topic_square_position);
        TopicSquareListBean.RsListBean topicSquareBean = (TopicSquareListBean.RsListBean) view.getTag(R.id.attention_topic_square_item);
        if (topicSquareBean == null) {
            return;
        }

        if (TextUtils.isEmpty(topicSquareBean.getUrl())) {
            return;
        }
        SensorsUtils.onTopicTrack("话题广场",topicSquareBean.getId(),topicSquareBean.getTitle());
        JumpUtils.jum2AttentionWebActivity(this,topicSquareBean.getUrl());
    }


    @Override
    public void getTopicData(TopicSquareListBean topicSquareListBean) {
        // If the list is hidden when the first page arrives, it is shown again and the loading
        // view's stored tip becomes the no-data text.
        if(smartRefresh.getVisibility() == View.GONE && pageNo == 1){
            showNetWork(true,noDataError);
        }

        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        // An empty first page hides the list behind the no-data tip, while an empty later page
        // leaves the list as it is.
        if(pageNo == 1 && (topicSquareListBean.getRsList() == null || topicSquareListBean.getRsList().size() == 0)){
            showNetWork(false,noDataError);
            return;
        }

        if(topicSquareListBean.getRsList() == null || topicSquareListBean.getRsList().size() == 0){
            return;
        }

        // totalRecord is taken only from the first page, and it then bounds later load-more calls.
        if (pageNo == 1) {
            totalRecord = topicSquareListBean.getTotalRecord();
            rsListBeans.clear();
            rsListBeans.addAll(topicSquareListBean.getRsList());
            adapter.setNewData(rsListBeans);
        }else {
            rsListBeans.addAll(topicSquareListBean.getRsList());
            adapter.setNewData(rsListBeans);
        }
    }


    @Override
    public void getTopicDataError() {
        // A failure on page 1 hides the list behind the no-data tip. A failure on a later page
        // keeps what is already shown, and the next load-more requests that page again.
        if(pageNo == 1){
            showNetWork(false,noDataError);
        } else {
            pageNo = pageNo - 1;
        }
        // Both spinners are stopped, whichever gesture started the request.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }
}
