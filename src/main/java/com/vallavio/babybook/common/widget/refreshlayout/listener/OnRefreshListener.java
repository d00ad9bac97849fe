package com.vallavio.babybook.common.widget.refreshlayout.listener;

import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;

/**
 * Told when a pull-down refresh starts.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
