package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * A course group's page (read by Gson): the group with its price, purchase state and share texts, its lessons by label, and its description sections (text, picture or title).
 */
public class CourseListBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private OnlineCourseGroup onlineCourseGroup;
        private List<OnlineCourseLabels> onlineCourseLabels;
        private OnlineCourseGroupArticle onlineCourseGroupArticle;

        public OnlineCourseGroup getOnlineCourseGroup() {
            return onlineCourseGroup;
        }

        public List<OnlineCourseLabels> getOnlineCourseLabels() {
            return onlineCourseLabels;
        }

        public OnlineCourseGroupArticle getOnlineCourseGroupArticle() {
            return onlineCourseGroupArticle;
        }
    }

    public static class OnlineCourseGroup {
        private int olCourseGroupId;
        private String title;
        private String banner;
        private String leaningAmountStr;
        private String priceStr;
        private String originalPriceStr;
        private int onlineCourseNum;
        private int isCharge;
        private boolean hasBuy;
        private String shareTitle;
        private String shareDesc;
        private String sharePic;
        private String shareUrl;

        public int getOlCourseGroupId() {
            return olCourseGroupId;
        }

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }

        public String getLeaningAmountStr() {
            return leaningAmountStr;
        }

        public String getPriceStr() {
            return priceStr;
        }

        public String getOriginalPriceStr() {
            return originalPriceStr;
        }

        public int getOnlineCourseNum() {
            return onlineCourseNum;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    public static class OnlineCourseLabels {
        private String labelName;
        private List<OnlineCourses> onlineCourses;

        public String getLabelName() {
            return labelName;
        }

        public List<OnlineCourses> getOnlineCourses() {
            return onlineCourses;
        }
    }

    public static class OnlineCourses {
        private int olCourseId;
        private String courseName;
        private String author;
        private String authorUrl;
        private int minute;
        private int second;
        private int type;
        private boolean hasLearned;
        private int isFree;

        public int getOlCourseId() {
            return olCourseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorUrl() {
            return authorUrl;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getType() {
            return type;
        }

        public boolean isHasLearned() {
            return hasLearned;
        }

        public int getIsFree() {
            return isFree;
        }
    }

    public static class OnlineCourseGroupArticle {
        private List<ArticleContentDTOList> articleContentDTOList;

        public List<ArticleContentDTOList> getArticleContentDTOList() {
            return articleContentDTOList;
        }
    }

    public static class ArticleContentDTOList {
        private int type;
        private String content;
        private int width;
        private int height;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
