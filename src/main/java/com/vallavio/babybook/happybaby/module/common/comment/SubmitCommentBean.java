package com.vallavio.babybook.happybaby.module.common.comment;

/**
 * The answer to a posted comment: status 0 when it was taken, the message to show, and the new comment's id, floor and text.
 */
public class SubmitCommentBean {

    private int status;
    private String resultMsg;
    private long commentId;
    private long floor;
    private String brief;

    public int getStatus() {
        return status;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getFloor() {
        return floor;
    }

    public String getBrief() {
        return brief;
    }
}
