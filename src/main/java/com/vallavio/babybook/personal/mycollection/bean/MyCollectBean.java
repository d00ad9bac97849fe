package com.vallavio.babybook.personal.mycollection.bean;

import java.util.List;

/**
 * A page of the user's favourites.
 */
public class MyCollectBean {
    private List<CollectionList> collectionLists;

    public List<CollectionList> getCollectionLists() {
        return collectionLists;
    }

    public static class CollectionList {
        private String id;
        private String type;
        private String title;
        private String cover;
        private int width;
        private int height;
        private String faceUrl;
        private String authorName;
        private int contentVideoType;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public int getContentVideoType() {
            return contentVideoType;
        }

        private int likeNum;
        private String likeNumStr;
        private int likeStatus;

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getLikeNumStr() {
            return likeNumStr;
        }

        public void setLikeNumStr(String likeNumStr) {
            this.likeNumStr = likeNumStr;
        }

        /** 0 not liked, 1 liked. */
        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
