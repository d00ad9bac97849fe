package com.vallavio.babybook.happybaby.module.common.comment;

import java.util.List;

/**
 * One page of replies to a comment, and whether more can be loaded.
 */
public class CommentSubDataBean {

    private long commentId;
    private int total;
    private int pageCount;
    private boolean loadMore;
    private List<CommentSubItemBean> replyArray;

    public long getCommentId() {
        return commentId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public List<CommentSubItemBean> getReplyArray() {
        return replyArray;
    }

    public void setReplyArray(List<CommentSubItemBean> replyArray) {
        this.replyArray = replyArray;
    }
}
