package com.vallavio.babybook.pedia.consula.bean;

import java.util.List;

/**
 * The hot search words of the doctor search.
 */
public class HotSearchBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
