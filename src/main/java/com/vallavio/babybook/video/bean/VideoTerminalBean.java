package com.vallavio.babybook.video.bean;

import java.util.List;

/**
 * The short-video feed answer (Gson): its status, message and the videos of the page.
 */
public class VideoTerminalBean {
    private int status;
    private String message;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private int contentId;
        private String title;
        private String vdesc;
        private String authorName;
        private String faceUrl;
        private String videoUrl;
        private int width;
        private int height;
        private String sharePic;
        private String videoTypeName;
        private String commentUrl;
        private String commentCount;
        private String storeNum;
        private int storeStatus;
        private int likeNum;
        private String likeNumStr;
        private int likeStatus;
        private List<String> labelSet;

        public int getId() {
            return id;
        }

        public int getContentId() {
            return contentId;
        }

        public String getTitle() {
            return title;
        }

        public String getVdesc() {
            return vdesc;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getVideoTypeName() {
            return videoTypeName;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getStoreNum() {
            return storeNum;
        }

        public int getStoreStatus() {
            return storeStatus;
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

        public List<String> getLabelSet() {
            return labelSet;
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

        public void setStoreStatus(int storeStatus) {
            this.storeStatus = storeStatus;
        }
    }
}
