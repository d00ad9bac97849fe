package com.vallavio.babybook.video.bean;

import java.util.List;

/**
 * The comments of a short video (Gson).
 */
public class VideoCommentBean {
    private List<Data> data;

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
