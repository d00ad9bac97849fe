/*
 * Shows live items in a two-column grid that can be pulled to refresh and paged with load-more.
 * The host registers an OnViewFocusListener. Refresh, load-more, reload taps and item clicks are
 * passed to it, each load with a page number. The host reports results back through onLoadSuccess,
 * onLoadMoreSuccess or onLoadFailed. The shared state is pageNo and dataList: dataList is the list
 * the adapter was built with and is changed in place, and pageNo tracks the last page requested by
 * refresh or load-more.
 */
package com.vallavio.babybook.happybaby.live.widget.live.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshListener;
import com.vallavio.babybook.happybaby.live.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListView extends ConstraintLayout {

    private Context context;
    private SmartRefreshLayout mSmartLayout;
    private LiveListAdapter adapter;
    private List<LiveBean.ItemBean> dataList;
    private OnViewFocusListener onViewFocusListener;
    private RecyclerView mLiveRv;
    private LoadView mLoadView;
    /**
     * The page last requested by refresh or load-more. Refresh sets it to 1 and each load-more
     * adds one before requesting, so two load-mores after a refresh ask for pages 2 and then 3.
     */
    private int pageNo = 1;

    public LiveListView(Context context) {
        super(context);
    }

    public LiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.live_list_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSmartLayout = findViewById(R.id.mSmartLayout);
        mLiveRv = findViewById(R.id.mLiveRv);
        mLiveRv.setLayoutManager(new GridLayoutManager(getContext(),2));
        mLiveRv.addItemDecoration(new GrideDividerItemDecoration(getContext(), 5));
        mSmartLayout.setEnableRefresh(true);
        mLoadView = findViewById(R.id.mLoadView);
        // Only the first of the three LoadView flags is set until a result or failure arrives.
        mLoadView.setVisible(true, false, false);
        dataList = new ArrayList<>();
        adapter = new LiveListAdapter(dataList);
        mLiveRv.setAdapter(adapter);
        // This fires only if a listener was set before inflation finished; otherwise the host
        // starts the first load itself, for example with setRefreshData.
        if (onViewFocusListener != null) {
            onViewFocusListener.onLoadData(1);
        }

        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (onViewFocusListener == null) return;
                pageNo = 1;
                onViewFocusListener.onLoadData(pageNo);
            }
        });

        mSmartLayout.setOnLoadMoreListener(refreshLayout -> {
            if (onViewFocusListener == null) return;
            // pageNo is not rolled back here; a failed later page goes through onLoadFailed, which
            // ends paging instead.
            pageNo += 1;
            onViewFocusListener.onLoadData(pageNo);
        });

        // A reload tap always asks for page 1 but leaves pageNo unchanged.
        mLoadView.setClickReLoadListener(() -> {
            if (onViewFocusListener != null) {
                onViewFocusListener.onLoadData(1);
            }
        });

        adapter.setOnItemClick((position) -> {
            if (onViewFocusListener != null) {
                onViewFocusListener.onItemClick(position);
            }
        });


    }

    /**
     * Clears the no-more-data mark that onNoMore sets, so load-more can run again; it requests
     * nothing itself.
     */
    public void resetRefreshData() {
        pageNo = 1;
        mSmartLayout.resetNoMoreData();
    }

    /**
     * Precondition: a listener must already be set, since it is called here without a null check.
     */
    public void setRefreshData() {
        pageNo = 1;
        onViewFocusListener.onLoadData(pageNo);
    }

    /**
     * A null bean, a null list or an empty list all end the refresh and set only the third
     * LoadView flag.
     */
    public void onLoadSuccess(LiveBean bean) {
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {
            mLoadView.setVisible(false, false, true);
            mSmartLayout.finishRefresh();
        } else {
            mLoadView.setVisible(false, false, false);
            mSmartLayout.finishRefresh();
            // Clearing and refilling the same list keeps the adapter pointed at the object it was
            // built with.
            dataList.clear();
            dataList.addAll(bean.getRsList());
            adapter.setNewData(dataList);
        }
    }


    /**
     * Appends a page. An empty or missing page is treated like the end of the data.
     */
    public void onLoadMoreSuccess(LiveBean bean) {
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {
            onNoMore();
        } else {
            mSmartLayout.finishLoadMore();
            dataList.addAll(bean.getRsList());
            adapter.setNewData(dataList);
        }
    }

    private void onNoMore() {
        mSmartLayout.setWillNotDraw(true);
        mSmartLayout.finishLoadMore();
        mSmartLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * A failure on page 1 shows the second LoadView flag, the error state. A failure on any later
     * page ends paging as if there were no more data.
     */
    public void onLoadFailed(int page) {
        if (page == 1) {
            mLoadView.setVisible(false, true, false);
            mSmartLayout.finishRefresh();
        } else {
            onNoMore();
        }
    }

    public void setOnLoadMoreListener(OnViewFocusListener onViewFocusListener) {
        this.onViewFocusListener = onViewFocusListener;
    }

    interface OnViewFocusListener {
        void onLoadData(int page);
        void onItemClick(int pos);
    }

}
