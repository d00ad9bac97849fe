package com.vallavio.babybook.common.widget.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull-down refresh (PullListViewHeader) and load-more at the bottom
 * (PullListViewFooter). It keeps the page number: a load-more advances it before onPullUp, a
 * failed load-more steps it back.
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface PullListViewPullListener {
        void onPullUp();

        void onPullDown();
    }

    private static final float OFFSET_RADIO = 1.8f;

    private PullListViewHeader headerView;
    private PullListViewFooter footerView;
    private PullListViewPullListener pullListener;
    private OnScrollListener onScrollListener;

    private boolean pullUpEnable = true;
    private boolean pullDownEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean clearList;
    private boolean haveScroll = true;
    private int pageNo = 1;
    private int pageCount = Integer.MAX_VALUE;
    private int headerHeight;
    private int refreshHeight;
    private float lastY = -1;
    private String timeTag = "";

    public PullListView(Context context) {
        super(context);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = new PullListViewHeader(context);
        headerView.setStatus(PullListViewHeader.STATUS_INIT);
        addHeaderView(headerView, null, false);
        footerView = new PullListViewFooter(context);
        footerView.setStatus(PullListViewFooter.STATUS_NORMAL);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerView.getStatus() == PullListViewFooter.STATUS_FAILURE) {
                    startLoadMore();
                }
            }
        });
        addFooterView(footerView, null, false);
        super.setOnScrollListener(this);
    }

    public void setPullListener(PullListViewPullListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
        if (!enable) {
            footerView.setStatus(PullListViewFooter.STATUS_NORMAL);
        }
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    /**
     * Tag naming this list's refreshes.
     */
    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
    }

    public PullListViewFooter getFooterView() {
        return footerView;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Page count from the total number of items and the page size, rounded up.
     */
    public void onCalculatePageCount(int total, int pageSize) {
        if (pageSize > 0) {
            pageCount = (total + pageSize - 1) / pageSize;
        }
    }

    /**
     * With false the list ignores drags, so it stays where it is.
     */
    public void setHaveScroll(boolean haveScroll) {
        this.haveScroll = haveScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!haveScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isClearList() {
        return clearList;
    }

    public void setClearList(boolean clearList) {
        this.clearList = clearList;
    }

    /**
     * A page loaded: the header folds away and the footer shows whether more pages follow.
     */
    public void onSuccessed() {
        onHeaderViewBack();
        loadingMore = false;
        if (pageNo >= pageCount && pageNo > 1) {
            footerView.setStatus(PullListViewFooter.STATUS_OVER);
        } else {
            footerView.setStatus(PullListViewFooter.STATUS_NORMAL);
        }
    }

    /**
     * A load failed: a failed load-more goes back one page and the footer offers a retry.
     */
    public void onFaliured() {
        onHeaderViewBack();
        if (loadingMore) {
            loadingMore = false;
            if (pageNo > 1) {
                pageNo--;
            }
            footerView.setStatus(PullListViewFooter.STATUS_FAILURE);
        }
    }

    public void onRefreshComplete() {
        onHeaderViewBack();
        if (loadingMore) {
            loadingMore = false;
            footerView.setStatus(PullListViewFooter.STATUS_NORMAL);
        }
    }

    /**
     * Folds the header away.
     */
    public void onHeaderViewBack() {
        refreshing = false;
        setHeaderHeight(0);
        headerView.setStatus(PullListViewHeader.STATUS_INIT);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only rows beyond the header and footer count as content.
        if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (!pullUpEnable || loadingMore || refreshing || pullListener == null || pageNo >= pageCount) {
            return;
        }
        loadingMore = true;
        pageNo++;
        footerView.setStatus(PullListViewFooter.STATUS_LOADING);
        pullListener.onPullUp();
    }

    private void startRefresh() {
        refreshing = true;
        clearList = true;
        headerView.setStatus(PullListViewHeader.STATUS_REFRESHING);
        setHeaderHeight(refreshHeight);
        if (pullListener != null) {
            pullListener.onPullDown();
        }
    }

    private void setHeaderHeight(int height) {
        headerHeight = Math.max(0, height);
        headerView.setVisibleHeight(headerHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullDownEnable && !refreshing && !loadingMore && getFirstVisiblePosition() == 0
                        && (headerHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight + (int) (deltaY / OFFSET_RADIO));
                    headerView.setStatus(headerHeight >= refreshHeight
                            ? PullListViewHeader.STATUS_READY : PullListViewHeader.STATUS_NORMAL);
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        onHeaderViewBack();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
