/*
 * Base fragment for a list screen with pull-to-refresh, load-more and a loading, empty and error
 * panel. onCreate builds an adapter that passes layout choice and binding to the subclass, and
 * onViewCreated wires up the views and starts the first load. The subclass fetches data in
 * startRefresh and then calls endRefresh with the result and the same type. endRefresh stops the
 * indicators and then shows a status panel, replaces the list, or appends to it.
 */
package com.vallavio.babybook.happybaby.base.recycler;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;

import java.util.List;

/**
 * 抽象列表Fragment
 */
public abstract class RecyclerFragment<T, P extends BasePresenter> extends BaseFragment<P> {
    private RecyclerView mPullView;
    private SmartRefreshLayout mPullRefreshView;
    private RecyclerAdapter<T> mAdapter;
    private LoadView mLoadingView;
    /**
     * Type codes passed from startRefresh back into endRefresh: REPLACE_ALL swaps in new data,
     * while LOAD_MORE appends a page.
     */
    public static final int REPLACE_ALL = 0;
    public static final int LOAD_MORE = 1;

    /**
     * Kept in a field so that a value set before the views exist is applied in onViewCreated.
     */
    private boolean mIncreaseAble = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getItemLayoutIds is read only once, here in onCreate, so anything it depends on must
        // already be set at this point.
        mAdapter = new RecyclerAdapter<T>(getActivity(), getItemLayoutIds()) {
            @Override
            public int getItemViewType(int position) {
                return RecyclerFragment.this.getCustomItemViewType(position);
            }

            @Override
            protected void bindView(View view, T info, int position) {
                bindViewInfo(view, info, position);
            }
        };
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.pull_recycler_fragment;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPullView = (RecyclerView) findViewById(R.id.pull_view);
        mPullRefreshView = (SmartRefreshLayout) findViewById(R.id.pull_refresh_view);
        mLoadingView = (LoadView) findViewById(R.id.pull_loading_view);
        // Pull-down refresh stays off unless the subclass overrides isNeedRefresh.
        mPullRefreshView.setEnableRefresh(isNeedRefresh());
        mPullRefreshView.setEnableLoadMore(mIncreaseAble);
        ((SimpleItemAnimator) mPullView.getItemAnimator()).setSupportsChangeAnimations(false);//更新item，没有动画
        init();
        // The first load goes through the network check and the loading view.
        refresh();
    }

    private void init() {
        mPullView.setHasFixedSize(true);
        mPullView.setLayoutManager(getLayoutManager());
        // getDivider is called only when needDivider returns true.
        if (needDivider()) {
            mPullView.addItemDecoration(getDivider());
        }
        mPullView.setAdapter(mAdapter);
        mPullRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The gesture callbacks call startRefresh directly and skip the network check and
                // loading view that refresh uses.
                startRefresh(LOAD_MORE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startRefresh(REPLACE_ALL);
            }

        });
        // Reload from the status panel also bypasses the network check and always starts a full
        // replace.
        mLoadingView.setClickReLoadListener(() -> startRefresh(REPLACE_ALL));
    }

    protected void showEmptyView() {
        // INVISIBLE keeps the list's layout space while the status panel is shown.
        mPullView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisible(false, false, true);
        mLoadingView.setExceptiontips(emptyContentTip());
    }

    protected void showPullView() {
        mPullView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        mPullView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisible(false, true, false);
        mLoadingView.setExceptiontips(errorContentTip());
    }

    /**
     * 显示loading
     */
    protected void showLoadingView() {
        mPullView.setVisibility(View.INVISIBLE);
        mLoadingView.setVisible(true, false, false);
    }

    public void refresh() {
        refresh(REPLACE_ALL);
    }

    /**
     * 刷新，判断网络
     */
    public void refresh(int type) {
        // Without a network, startRefresh is never called, so no endRefresh follows and the error
        // panel stays.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            realRefresh(type);
        } else {
            showErrorView();
        }
    }

    /**
     * 实际刷新
     */
    protected void realRefresh(int type) {
        // The loading panel must be shown first so that endRefresh's REPLACE_ALL branch has a
        // state to clear.
        showLoadingView();
        startRefresh(type);
    }


    /**
     * 刷新
     */
    protected abstract void startRefresh(int type);

    /**
     * 刷新完成
     * <p>
     * 判断Size是替换所有 还是加载更多
     *
     * @param result
     * @param type 替换所有还是加载更多
     */
    public void endRefresh(List<T> result, int type, boolean isEr) {
        // Stops the matching indicator first, even for an empty result.
        endRefresh(type);
        // For an empty REPLACE_ALL result, isEr true shows the error panel and false shows the
        // empty panel, while the adapter keeps its old items behind the hidden list. An empty
        // LOAD_MORE result falls through to loadMore, which adds nothing.
        if (null == result || result.size() == 0) {
            if (type == REPLACE_ALL) {
                if (isEr) {
                    showErrorView();
                } else {
                    showEmptyView();
                }
                return;
            }
        }
        if (type == REPLACE_ALL) {
            replaceAll(result);
        } else if (type == LOAD_MORE) {
            loadMore(result);
        }
    }

    public void endRefresh(List<T> result, int type) {
        // This form treats an empty result as empty content and never as an error.
        endRefresh(result, type, false);
    }

    /**
     * 替换所有数据
     *
     * @param result
     */
    protected void replaceAll(List<? extends T> result) {
        // Swaps the data before revealing the list, so stale rows are not shown.
        mAdapter.replace(result);
        showPullView();
    }

    /**
     * 加载更多数据
     *
     * @param result
     */
    protected void loadMore(List<? extends T> result) {
        // Empty pages are skipped, so the adapter is not notified for nothing.
        if (null != result && result.size() > 0) {
            mAdapter.addLoadMore(result);                         //添加数据
        }
    }

    /**
     * 是否需要继续加载
     *
     * @param increaseAble
     */
    public void setIncreaseAble(boolean increaseAble) {
        // Setting the current value returns early. Changing it before onViewCreated only stores
        // the value, which onViewCreated applies.
        if (mIncreaseAble == increaseAble) {
            return;
        }

        mIncreaseAble = increaseAble;
        if (mPullRefreshView != null) {
            mPullRefreshView.setEnableLoadMore(mIncreaseAble);
        }
    }

    private void endRefresh(int type) {
        if (type == REPLACE_ALL) {
            // Clears the loading state that realRefresh set; the caller then chooses which panel
            // or list to show.
            mLoadingView.setVisible(false, false, false);
            mPullRefreshView.finishRefresh();
        } else {
            // Any type other than REPLACE_ALL finishes load-more.
            mPullRefreshView.finishLoadMore();
        }
    }

    /**
     * 绑定布局资源id
     * 可在此实现多布局加载，组件间事件处理
     */
    protected abstract void bindViewInfo(View view, T info, int position);

    /**
     * 设置item布局
     *
     * @return layout id
     */
    protected abstract int[] getItemLayoutIds();

    /**
     * 空白页面提示
     *
     * @return 提示内容
     */
    protected String emptyContentTip() {
        return "";
    }

    /**
     * 错误页面提示
     *
     * @return 提示内容
     */
    protected String errorContentTip() {
        return "";
    }

    /**
     * 当item具有不同布局时调用
     *
     * @param position
     * @return
     */
    protected int getCustomItemViewType(int position) {
        // Returns an index into getItemLayoutIds; the default 0 makes every item use the first
        // layout.
        return 0;
    }

    /**
     * 返回item布局管理
     *
     * @return
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 是否需要下拉刷新
     *
     * @return
     */
    protected boolean isNeedRefresh() {
        return false;
    }

    /**
     * item之间是否有分割线
     *
     * @return
     */
    public boolean needDivider() {
        return false;
    }

    /**
     * item之间的分割线，只有当needDivider返回true时执行
     *
     * @return
     */
    public abstract RecyclerView.ItemDecoration getDivider();

    public RecyclerAdapter getAdapter() {
        // Returns the single adapter made in onCreate, which is null before onCreate runs.
        return mAdapter;
    }

}
