package com.vallavio.babybook.personal.course.bean;

import java.util.List;

/**
 * The courses the user has bought.
 */
public class CourseBean {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String cover;
        private String buyTime;
        private int flag;
        private String olCourseTab;
        private int timelineType;
        private List<AuthorArr> authorArr;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public int getFlag() {
            return flag;
        }

        public String getOlCourseTab() {
            return olCourseTab;
        }

        public int getTimelineType() {
            return timelineType;
        }

        public List<AuthorArr> getAuthorArr() {
            return authorArr;
        }
    }

    public static class AuthorArr {
        private String authorName;
        private String authorUrl;

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorUrl() {
            return authorUrl;
        }
    }
}
