package com.vallavio.babybook.happybaby.module.mine.personal.baby.bean;

import java.util.List;

/**
 * One page of the baby album: the entries and how many pages there are.
 */
public class BabyPhotoBean {

    private int pages;
    private List<ItemBean> rsList;

    public int getPages() {
        return pages;
    }

    public List<ItemBean> getRsList() {
        return rsList;
    }

    /**
     * One album entry: its text, pictures, likes and latest comments.
     */
    public static class ItemBean {
        private long id;
        private long babyId;
        private long recordDate;
        private String stageDesc;
        private String title;
        private String content;
        private String label;
        private String roleAndRang;
        private List<ImageBean> images;
        private String contentId;
        private int sourceType;
        private String commentUrl;
        private int likeCount;
        private int commentCount;
        private boolean hadAgree;
        private List<CommentList> commentList;

        public long getId() {
            return id;
        }

        public long getBabyId() {
            return babyId;
        }

        public long getRecordDate() {
            return recordDate;
        }

        public String getStageDesc() {
            return stageDesc;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLabel() {
            return label;
        }

        public String getRoleAndRang() {
            return roleAndRang;
        }

        public List<ImageBean> getImages() {
            return images;
        }

        public String getContentId() {
            return contentId;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isHadAgree() {
            return hadAgree;
        }

        public void setHadAgree(boolean hadAgree) {
            this.hadAgree = hadAgree;
        }

        public List<CommentList> getCommentList() {
            return commentList;
        }
    }

    /**
     * One picture of an entry.
     */
    public static class ImageBean {
        private String imageCode;

        public String getImageCode() {
            return imageCode;
        }
    }

    /**
     * One comment line under an entry; type 1 is a comment, otherwise a reply.
     */
    public static class CommentList {
        private int type;
        private String replyNickName;
        private String beReplyNickName;
        private String content;

        public int getType() {
            return type;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public String getBeReplyNickName() {
            return beReplyNickName;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Someone who liked an entry.
     */
    public static class LikePeople {
        private String likeImage;

        public String getLikeImage() {
            return likeImage;
        }
    }
}
