package com.vallavio.babybook.video.bean;

import java.util.List;

/**
 * A page of a short video's comments (Gson): how many there are, on how many pages, and the comments.
 */
public class VideoCommentBean {
    private int availableTotal;
    private int availablePageCount;
    private List<Data> data;

    public int getAvailableTotal() {
        return availableTotal;
    }

    public int getAvailablePageCount() {
        return availablePageCount;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String nickName;
        private String content;
        private String picUrl;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
