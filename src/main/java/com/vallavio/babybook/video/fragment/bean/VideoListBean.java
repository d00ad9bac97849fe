package com.vallavio.babybook.video.fragment.bean;

import java.util.List;

/**
 * A page of the short-video list (Gson): the videos of a category.
 */
public class VideoListBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String cover;
        private int width;
        private int height;
        private String faceUrl;
        private String authorName;
        private int likeNum;
        private String likeNumStr;
        private int likeStatus;

        public int getId() {
            return id;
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

        public int getLikeNum() {
            return likeNum;
        }

        public String getLikeNumStr() {
            return likeNumStr;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public void setLikeNumStr(String likeNumStr) {
            this.likeNumStr = likeNumStr;
        }

        public void setLikeStatus(int likeStatus) {
            this.likeStatus = likeStatus;
        }
    }
}
