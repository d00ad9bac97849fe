package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the topic square (topicSquarePage answer).
 */
public class TopicSquareListBean implements Serializable {
    private int totalRecord;
    private List<RsListBean> rsList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<RsListBean> getRsList() {
        return rsList;
    }

    public void setRsList(List<RsListBean> rsList) {
        this.rsList = rsList;
    }

    public static class RsListBean implements Serializable {
        private String id;
        private String title;
        private String description;
        private String image;
        private String url;
        private String joinCount;
        private String contentCount;
        private String viewCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getJoinCount() {
            return joinCount;
        }

        public void setJoinCount(String joinCount) {
            this.joinCount = joinCount;
        }

        public String getContentCount() {
            return contentCount;
        }

        public void setContentCount(String contentCount) {
            this.contentCount = contentCount;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }
    }
}
