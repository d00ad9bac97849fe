package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * A lesson's page (read by Gson): the lesson with its author, media link and length, the group's price and purchase state, whether it is checked in, share texts and the description sections.
 */
public class CourseTerminalBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private OnlineCourses onlineCourse;
        private String banner;
        private int isCharge;
        private boolean hasBuy;
        private int isLearned;
        private String shareTitle;
        private String shareDesc;
        private String sharePic;
        private String shareUrl;
        private ArticleDTO articleDTO;

        public OnlineCourses getOnlineCourse() {
            return onlineCourse;
        }

        public String getBanner() {
            return banner;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public boolean isHasBuy() {
            return hasBuy;
        }

        public int getIsLearned() {
            return isLearned;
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

        public ArticleDTO getArticleDTO() {
            return articleDTO;
        }
    }

    public static class OnlineCourses {
        private int articleId;
        private String courseName;
        private String author;
        private String authorUrl;
        private String authorTitle;
        private int type;
        private String url;
        private int minute;
        private int second;
        private int duration;

        public int getArticleId() {
            return articleId;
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

        public String getAuthorTitle() {
            return authorTitle;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getDuration() {
            return duration;
        }
    }

    public static class ArticleDTO {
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
