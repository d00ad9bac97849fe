package com.vallavio.babybook.common.widget.refreshlayout.listener;

/**
 * Refresh and load-more listener in one.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
