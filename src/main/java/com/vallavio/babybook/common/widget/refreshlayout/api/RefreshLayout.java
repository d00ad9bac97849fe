package com.vallavio.babybook.common.widget.refreshlayout.api;

/**
 * A layout that refreshes on pull-down and loads more on pull-up; its listeners receive it.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
