/*
 * Lists topics page by page from NoteTopicListPresenter, lets the user mark some of them, and
 * returns the marked ones to the caller as JSON. onCreate reads the caller's selection mode and
 * earlier choices, builds the adapter, and wires refresh, load-more and reload. It then requests
 * page 1, but only when a network is present. Replies arrive in getTopicData or getTopicDataError,
 * which both read the shared pageNo to decide between replacing and appending. Earlier choices are
 * matched by name against each incoming page so those records show as selected.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.adapter.NoteTopicListAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.NoteTopicListPresenter;

import java.util.ArrayList;
import java.util.List;

public class NoteTopicListActivity extends BaseFragmentActivity<NoteTopicListPresenter> implements NoteTopicListContract.View {
    @BindView(R.id.topicList)
    RecyclerView topicList;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.loadingView)
    LoadView loadingView;
    private NoteTopicListAdapter adapter;
    /**
     * Refresh and reload reset this to 1 and load-more increments it. A failed later page
     * decrements it, so the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * This list instance is shared with the adapter: page 1 replaces its contents and later pages
     * are appended to it.
     */
    private List<NoteTopicListBean.RecordsBean> mData = new ArrayList<>();
    private String noNetWork = "网络开小差啦，点我刷新~~";
    private String noDataError = "哎呀，没有找到相关内容哦~";
    /**
     * Taken from the page 1 reply; load-more sends no request once mData.size() equals it.
     */
    private int total;
    private NoteTopicListBean mNoteTopicListBean;
    private Gson gson;
    /**
     * When the caller sends no code, the default of 2 is used; the value is handed to the adapter
     * before any data arrives.
     */
    private int selectCode = 2;
    /**
     * Holds the caller's earlier choices decoded from JSON; it is given to the adapter and also
     * used to mark matching records on each page.
     */
    private List<NoteTopicListBean.RecordsBean> mTopicData = new ArrayList<>();

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.showDownLine(false);
        topBanner.initNewTitleBar(true, "选择话题");
        topBanner.setLeftBackClickListener(view -> onBackPressed());
        // The layout is inflated without a parent; addRightView then attaches it to the banner.
        View rightConfirm = LayoutInflater.from(this).inflate(R.layout.layout_note_topic_list_title, null);
        TextView rightView = rightConfirm.findViewById(R.id.tvRight);
        rightView.setOnClickListener(v -> {
            //返回话题数据
            selectTopic();
        });
        topBanner.addRightView(rightConfirm);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_topci_list);
        // gson must exist before getIntentData runs, because that method uses it to decode the
        // earlier choices.
        gson = new Gson();
        getIntentData();
        initAdapter();
        initListener();

        // Without a network, no request is sent and the loading view shows the no-network tip.
        // With a network, the list is shown while page 1 loads.
        boolean networkState = isNetwork();
        if (networkState) {
            loadTopicData();
        }
        showNetWork(networkState, noNetWork);
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        selectCode = getIntent().getIntExtra("notetopiclistactivity_selecttopiccode", 2);
        String recordsBeane = getIntent().getStringExtra("notetopiclistactivity_recordsBeane");
        // Without earlier choices, mTopicData stays empty and no record is pre-marked.
        if (TextUtils.isEmpty(recordsBeane)) {
            return;
        }
        //反显数据
        mTopicData.clear();
        TypeToken<List<NoteTopicListBean.RecordsBean>> typeToken = new TypeToken<List<NoteTopicListBean.RecordsBean>>() {
        };
        // The TypeToken keeps the element type, so Gson builds RecordsBean objects instead of
        // generic maps.
        mTopicData.addAll(gson.fromJson(recordsBeane, typeToken.getType()));

    }

    /**
     * true shows the refresh layout and hides the loading view, and false does the reverse. The
     * tip text is set in both cases.
     */
    private void showNetWork(boolean showList, String info) {
        if (loadingView != null) {
            loadingView.setVisibility(showList ? View.GONE : View.VISIBLE);
            loadingView.setExceptiontips(info);
        }
        if (smartRefresh == null) {
            return;
        }
        smartRefresh.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否有网络
     */
    private boolean isNetwork() {
        return NetworkUtils.isNetWork(this);

    }

    private void loadTopicData() {
        presenter.loadData(this.pageNo);
    }

    /**
     * 返回选中的话题
     */
    private void selectTopic() {
        // With nothing checked, a toast asks the user to pick a topic and the screen stays open.
        if (adapter.getCheckData() == null || adapter.getCheckData().size() == 0) {
            ToastShowView.showCenterToast("请选择话题");
            return;
        }
        Gson gson = new Gson();
        Intent backIntent = new Intent();
        // The checked records are serialized with a local Gson into the "data" extra.
        backIntent.putExtra("data", gson.toJson(adapter.getCheckData()));
        setResult(RESULT_OK, backIntent);
        finish();
    }

    @Override
    protected void setPresenter() {
        presenter = new NoteTopicListPresenter();
        presenter.attachView(this);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicList.setLayoutManager(layoutManager);
        adapter = new NoteTopicListAdapter(mData);
        topicList.setAdapter(adapter);
        // The selection mode and earlier choices reach the adapter before any page has loaded.
        adapter.setSelectCode(selectCode);
        adapter.setmData(mTopicData);
    }

    private void initListener() {
        // When offline, a refresh switches to the no-network view and stops both indicators so
        // neither keeps spinning.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            if (!isNetwork()) {
                showNetWork(isNetwork(), noNetWork);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                return;
            }
            pageNo = 1;
            loadTopicData();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Once everything is loaded, for example total 25 with 25 records already held, the
            // indicators stop and no request is sent.
            if (total == mData.size()) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                return;
            }
            // An offline load-more only stops the indicators; pageNo is left unchanged.
            if (!isNetwork()) {
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                return;
            }
            pageNo++;
            loadTopicData();
        });

        // Tapping the loading view retries page 1, but only when a network is present; otherwise
        // the tap does nothing.
        loadingView.setClickReLoadListener(() -> {

            if (!isNetwork()) {
                return;
            }
            pageNo = 1;
            loadTopicData();

        });
    }

    @Override
    public void getTopicData(NoteTopicListBean noteTopicListBean) {
        // A first page that arrives while the list is hidden shows the list again.
        if (smartRefresh.getVisibility() == View.GONE && pageNo == 1) {
            showNetWork(true, noDataError);
        }
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
        // An empty first page switches to the error view with the no-content tip.
        if (pageNo == 1 && (noteTopicListBean.getRecords() == null || noteTopicListBean.getRecords().size() == 0)) {
            showNetWork(false, noDataError);
            return;
        }
        // An empty later page leaves mData as it was.
        if (noteTopicListBean.getRecords() == null || noteTopicListBean.getRecords().size() == 0) {
            return;
        }
        List<NoteTopicListBean.RecordsBean> recordsBeans = noteTopicListBean.getRecords();
        // For each earlier choice, any record on this page with the same name is marked selected
        // and kept at its index. For example, with an earlier choice "A" and a page [B, A], the
        // record at index 1 becomes selected and the order stays the same.
        if (mTopicData != null && mTopicData.size() > 0) {
            for (NoteTopicListBean.RecordsBean RecordsBean : mTopicData){
                for (int i = 0; i < recordsBeans.size(); i++) {
                    NoteTopicListBean.RecordsBean recordsBeane = recordsBeans.get(i);
                    if (RecordsBean.getName().equals(recordsBeane.getName())) {
                        recordsBeane.setSelect(true);
                        recordsBeans.remove(i);
                        recordsBeans.add(i,recordsBeane);
                    }
                }
            }
        }
        // Page 1 stores the reply and its total and replaces mData, while later pages append. Both
        // branches hand the same mData to setNewData.
        if (pageNo == 1) {
            mNoteTopicListBean = noteTopicListBean;
            total = noteTopicListBean.getTotal();
            mData.clear();
            mData.addAll(recordsBeans);
            adapter.setNewData(mData);
        } else {
            mData.addAll(recordsBeans);
            adapter.setNewData(mData);
        }
    }

    @Override
    public void getTopicDataError() {
        // Only a first-page failure replaces the list with the error view; later failures step
        // the page number back so the same page is requested again, and stop the indicators.
        if (pageNo == 1) {
            showNetWork(false, noDataError);
        } else {
            pageNo--;
        }
        if (smartRefresh == null) {
            return;
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
