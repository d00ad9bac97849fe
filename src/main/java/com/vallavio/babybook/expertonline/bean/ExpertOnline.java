package com.vallavio.babybook.expertonline.bean;

import java.util.List;

public class ExpertOnline {
    private int total;
    private int pageSize;
    private TalkDataBean talkData;
    private List<QuestionsBean> questions;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public TalkDataBean getTalkData() {
        return talkData;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class TalkDataBean {
        private int talkId;
        private String name;
        private String profession;
        private String department;
        private String hospital;
        private String title;
        private String image;
        private int status;
        private int talkNum;
        private String des;
        private String answerTime;
        private String url;

        public int getTalkId() {
            return talkId;
        }

        public String getName() {
            return name;
        }

        public String getProfession() {
            return profession;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospital() {
            return hospital;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public int getTalkNum() {
            return talkNum;
        }

        public String getDes() {
            return des;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class QuestionsBean {
        private int id;
        private String title;
        private String answer;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
