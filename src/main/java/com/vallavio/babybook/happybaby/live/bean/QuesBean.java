package com.vallavio.babybook.happybaby.live.bean;

import java.util.List;

/**
 * One page of the questions asked in a live room, and how many questions the user may still ask.
 */
public class QuesBean {

    private String remainQuestionCount;
    private List<ItemBean> rsList;

    public String getRemainQuestionCount() {
        return remainQuestionCount;
    }

    public List<ItemBean> getRsList() {
        return rsList;
    }

    /**
     * One question: who asked it, the text, its state (1 waiting, 2 being answered, 3 answered) and when its answer starts in the replay.
     */
    public static class ItemBean {
        private String nickName;
        private String avatar;
        private String title;
        private int status;
        private String answerStartAt;

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getAnswerStartAt() {
            return answerStartAt;
        }
    }
}
