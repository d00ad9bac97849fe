package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * A page of the required courses (read by Gson): whether more follow, and each course with its cover, price, type, badge, tags, stage and authors.
 */
public class CourseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean hasNext;
        private List<CourseArray> courseArray;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<CourseArray> getCourseArray() {
            return courseArray;
        }
    }

    public static class CourseArray {
        private int id;
        private String title;
        private String cover;
        private int learnedAmount;
        private int isCharge;
        private String price;
        private String originalPrice;
        private String courseType;
        private String flag;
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

        public int getLearnedAmount() {
            return learnedAmount;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getFlag() {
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
