/*
 * Holds the target of the comment being written: the target comment's id and floor, its author's
 * nickname for the hint, and its index in the first-level list. For replies to a second-level
 * reply, it also holds the index of that reply within the item's reply list.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

/**
 * 第一层：数组的索引
 * 第二层：数组的索引，如果只有一层，则为-1
 */
public class CurrentReplyItem {

    /**
     * -1 means there is no target comment, so insertComment adds a top-level item.
     */
    private long commentId = -1;
    private long floorId;
    private int firstPosition;
    /**
     * -1 means the reply goes to the first-level item itself.
     */
    private int secondPosition = -1;
    private String nickName;

    /**
     * Restores the same values a new instance starts with.
     */
    public void reset() {
        commentId = -1;
        floorId = 0;
        nickName = null;
        firstPosition = 0;
        secondPosition = -1;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getFloorId() {
        return floorId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getSecondPosition() {
        return secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }
}
