package com.vallavio.babybook.personal.messagecenter.bean;

import java.util.List;

/**
 * A page of the message centre: each message with its sender, text and the content blocks it links to.
 */
public class MessageBean {
    private int pageCount;
    private List<Data> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String name;
        private String face;
        private String text;
        private String createTime;
        private boolean read;
        private String type;
        private String url;
        private String ocId;
        private String price;
        private String ocName;
        private String olCourseGroupId;
        private String olCourseGroupTitle;
        private List<Content> content;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFace() {
            return face;
        }

        public String getText() {
            return text;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getOcId() {
            return ocId;
        }

        public String getPrice() {
            return price;
        }

        public String getOcName() {
            return ocName;
        }

        public String getOlCourseGroupId() {
            return olCourseGroupId;
        }

        public String getOlCourseGroupTitle() {
            return olCourseGroupTitle;
        }

        public List<Content> getContent() {
            return content;
        }
    }

    public static class Content {
        private int type;
        private String info;

        public int getType() {
            return type;
        }

        public String getInfo() {
            return info;
        }
    }
}
