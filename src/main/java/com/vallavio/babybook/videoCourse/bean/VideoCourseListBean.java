package com.vallavio.babybook.videoCourse.bean;

import java.util.List;

/**
 * The lessons of a video-course series (Gson): their count, the series picture and each lesson.
 */
public class VideoCourseListBean {
    private int total;
    private String image;
    private List<DataEntity> data;

    public int getTotal() {
        return total;
    }

    public String getImage() {
        return image;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private int videoId;
        private String name;
        private int time;

        public int getId() {
            return id;
        }

        public int getVideoId() {
            return videoId;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
        }
    }
}
