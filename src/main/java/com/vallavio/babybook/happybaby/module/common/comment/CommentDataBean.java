package com.vallavio.babybook.happybaby.module.common.comment;

import java.util.List;

/**
 * One page of first-level comments of a content, with the thread id that the replies are asked by.
 */
public class CommentDataBean {

    private long tId;
    private int auditedCount;
    private List<CommentItemBean> rsList;

    public long gettId() {
        return tId;
    }

    public int getAuditedCount() {
        return auditedCount;
    }

    public List<CommentItemBean> getRsList() {
        return rsList;
    }

    /**
     * A first-level comment; replyInfo holds the replies that came with it, subDataBean the replies shown under it.
     */
    public static class CommentItemBean {
        private long id;
        private long userId;
        private String face;
        private String nickName;
        private String content;
        private String tag;
        private long floor;
        private int replyTotal;
        private CommentSubDataBean replyInfo;
        private CommentSubDataBean subDataBean;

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

        public int getReplyTotal() {
            return replyTotal;
        }

        public CommentSubDataBean getReplyInfo() {
            return replyInfo;
        }

        public CommentSubDataBean getSubDataBean() {
            return subDataBean;
        }

        public void setSubDataBean(CommentSubDataBean subDataBean) {
            this.subDataBean = subDataBean;
        }
    }
}
