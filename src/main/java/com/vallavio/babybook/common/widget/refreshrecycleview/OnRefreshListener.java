package com.vallavio.babybook.common.widget.refreshrecycleview;

/**
 * Told when an IRecyclerView starts a refresh or a load of the next page.
 */
public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
