package com.vallavio.babybook.qa;

import java.util.List;

public class AskHotBean {
    private int status;
    private List<AskWordsEntity> askWords;

    public int getStatus() {
        return status;
    }

    public List<AskWordsEntity> getAskWords() {
        return askWords;
    }

    public static class AskWordsEntity {
        private int seq;
        private String title;

        public int getSeq() {
            return seq;
        }

        public String getTitle() {
            return title;
        }
    }
}
