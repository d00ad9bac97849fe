package com.vallavio.babybook.happybaby.module.common.comment;

/**
 * A reply to a comment; a reply to another reply (replyLevel2) names the one it answers in replyItem.
 */
public class CommentSubItemBean {

    private long id;
    private long userId;
    private String face;
    private String nickName;
    private String content;
    private String tag;
    private long floor;
    private boolean replyLevel2;
    private ReplyItem replyItem;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getFloor() {
        return floor;
    }

    public void setFloor(long floor) {
        this.floor = floor;
    }

    public boolean isReplyLevel2() {
        return replyLevel2;
    }

    public void setReplyLevel2(boolean replyLevel2) {
        this.replyLevel2 = replyLevel2;
    }

    public ReplyItem getReplyItem() {
        return replyItem;
    }

    public void setReplyItem(ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    /**
     * The reply that a second-level reply answers.
     */
    public static class ReplyItem {
        private long replyId;
        private String replyFace;
        private long replyFloor;
        private String replyNickName;

        public long getReplyId() {
            return replyId;
        }

        public void setReplyId(long replyId) {
            this.replyId = replyId;
        }

        public String getReplyFace() {
            return replyFace;
        }

        public void setReplyFace(String replyFace) {
            this.replyFace = replyFace;
        }

        public long getReplyFloor() {
            return replyFloor;
        }

        public void setReplyFloor(long replyFloor) {
            this.replyFloor = replyFloor;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }
    }
}
