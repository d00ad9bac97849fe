package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * A page of the hot-topic list (read by Gson): the total count and each topic with its id, name, participant count and cover.
 */
public class TopicDataBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<TopicBean> topics;

        public int getTotal() {
            return total;
        }

        public List<TopicBean> getTopics() {
            return topics;
        }
    }

    public static class TopicBean {
        private String id;
        private String name;
        private String heat;
        private String cover;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeat() {
            return heat;
        }

        public String getCover() {
            return cover;
        }
    }
}
