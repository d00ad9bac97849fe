/*
 * Shows a paged list of topic items, either for the signed-in user or for the friend or family ids
 * passed to newInstance. initIntent reads those ids, initView wires TopicAdapter to the shared
 * dataList, and loadData or getData ask ChildPresenter for a first page. The presenter answers
 * through onLoadSuccess, onLoadMoreSuccess, onNoData, onLoadMoreNoData or onFail. dataList is the
 * adapter's own backing list, so each change to it is followed by notifyDataSetChanged. Login,
 * app-update and mine-tab events each restart the list from scratch through getData, and mLoadView
 * doubles as the empty, offline and error view.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.module.common.event.NotifyAppUpdateEvent;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.MineTabClickEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment<ChildPresenter> implements ChildContract.View {

    @BindView(R.id.mSmartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.mChildRv)
    RecyclerView mChildRv1;
    @BindView(R.id.mLoadView)
    ItemLoadView mLoadView;
    private TopicAdapter topicAdapter;
    /**
     * The same list instance is handed to TopicAdapter in initView, so it is only cleared and
     * refilled, never reassigned.
     */
    private List<FindPageItemBean> dataList = new ArrayList<>();

    /**
     * Stays null when the fragment has no arguments; while it is null or empty, requests are made
     * only for a logged-in user.
     */
    private String friendIds;  // 朋友或者家人

    /**
     * The id is stored under the key "friendIds", which initIntent reads back, so the two keys
     * must stay the same.
     */
    public static TopicFragment newInstance(String friendId) {
        Bundle bundle = new Bundle();
        bundle.putString("friendIds", friendId);

        TopicFragment topicFragment = new TopicFragment();
        topicFragment.setArguments(bundle);
        return topicFragment;
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.mine_child_fragment_layout;
    }

    @Override
    protected void initIntent() {
        super.initIntent();

        // With no arguments friendIds stays null, which makes getData depend on the login state
        // alone.
        if (getArguments() == null) {
            return;
        }

        friendIds = getArguments().getString("friendIds");
    }

    @Override
    protected void initView() {
        super.initView();

        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data;
        // a fresh first page comes only from getData or the reload click.
        mSmartLayout.setEnableRefresh(false);
        mSmartLayout.setNestedScrollingEnabled(false);

        topicAdapter = new TopicAdapter(dataList);
        mChildRv1.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChildRv1.setAdapter(topicAdapter);
        // position indexes straight into dataList, which lines up because the adapter was built on
        // this same list.
        topicAdapter.setOnItemClickListener((adapter, view, position) -> {
            FindPageItemBean itemBean = dataList.get(position);
            presenter.setOnTopicItemClick(itemBean, friendIds);
        });

        mLoadView.setTipsContent("哎哟，暂时没有内容哦");

        // true marks a load-more request that appends a page; the reload click below passes false
        // to fetch a fresh first page.
        mSmartLayout.setOnLoadMoreListener(refreshLayout -> presenter.getDataList(true, 2, friendIds));
        mLoadView.setOnReLoadClickListener(view -> presenter.getDataList(false, 2, friendIds));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When offline, the tip set in initView is replaced by a network message and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(getCtx())) {
            mLoadView.setTipsContent("网络开小差啦，点我刷新~~");
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyAppUpdateEvent(NotifyAppUpdateEvent event) {
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTabClick(MineTabClickEvent event) {
        getData();
    }

    /**
     * Runs on first load and on each subscribed event, always starting over from the first page.
     */
    protected void getData() {
        super.loadData();
        // Nothing is requested for a guest viewing their own list: friendIds null and logged out
        // shows the load view, while friendIds "12" and logged out still sends a request.
        if (StringUtils.isEmpty(friendIds) && !AccountUtils.isLogin(getCtx())) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            // resetNoMoreData undoes an earlier finishLoadMoreWithNoMoreData so the footer can
            // page again, and old items are cleared before the request so they are not shown under
            // new data.
            mSmartLayout.resetNoMoreData();
            dataList.clear();
            topicAdapter.notifyDataSetChanged();
            presenter.getDataList(false, 2, friendIds);
        }
    }

    @Override
    protected void setPresenter() {
        presenter = new ChildPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onLoadSuccess(FindPageDataBean bean) {
        // A null bean, a null list and an empty list all count as empty; the load view is shown
        // and dataList is left as it is.
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.GONE);

            dataList.clear();
            topicAdapter.notifyDataSetChanged();
            dataList.addAll(bean.getRsList());
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreSuccess(FindPageDataBean bean) {
        // The footer's loading state is ended first so it stops in both branches; an empty page
        // then ends paging.
        mSmartLayout.finishLoadMore();
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {
            onLoadMoreNoData();
        } else {
            dataList.addAll(bean.getRsList());
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoData() {
        mLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreNoData() {
        // After this the footer reports no more data until getData calls resetNoMoreData.
        mSmartLayout.finishLoadMore();
        mSmartLayout.setWillNotDraw(true);
        mSmartLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onFail() {
        // Ends a failed load-more, so the footer can load again.
        mSmartLayout.finishLoadMore();
        mLoadView.setVisibility(View.VISIBLE);
    }

    /**
     * Like callbacks are part of the shared view contract and do nothing on this screen.
     */
    @Override
    public void addOrCancelLikeSuccess(FindPageItemBean model, int updateStatus) {

    }

    @Override
    public void addOrCancelLikeError(String msg) {

    }
}
