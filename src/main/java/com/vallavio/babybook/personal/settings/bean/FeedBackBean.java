package com.vallavio.babybook.personal.settings.bean;

import java.util.List;

/**
 * The user's feedback and the replies to it.
 */
public class FeedBackBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;
        private String face;
        private String content;
        private String submitTime;
        private String userFace;
        private String reply;
        private String replyTime;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getContent() {
            return content;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getUserFace() {
            return userFace;
        }

        public String getReply() {
            return reply;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
