package com.vallavio.babybook.common.widget.refreshlayout.listener;

import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;

/**
 * Told when a load of the next page starts.
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
