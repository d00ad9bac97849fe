package com.vallavio.babybook.video.fragment.bean;

import java.util.List;

/**
 * The short-video categories (Gson) that make the centre's tabs.
 */
public class VideoTopBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
