package com.vallavio.babybook.expert.model;

import java.util.ArrayList;

/**
 * The expert-video channels: the main tabs, the experts, the hot channels and the ads among them.
 */
public class ExpertChannel {
    private ArrayList<VideoChannel> primaryChannels;
    private ArrayList<VideoChannel> experts;
    private ArrayList<VideoChannel> hotChannels;
    private ArrayList<ExpertAdItem> expertsAd;

    public ArrayList<VideoChannel> getPrimaryChannels() {
        return primaryChannels;
    }

    public void setPrimaryChannels(ArrayList<VideoChannel> primaryChannels) {
        this.primaryChannels = primaryChannels;
    }

    public ArrayList<VideoChannel> getExperts() {
        return experts;
    }

    public void setExperts(ArrayList<VideoChannel> experts) {
        this.experts = experts;
    }

    public ArrayList<VideoChannel> getHotChannels() {
        return hotChannels;
    }

    public void setHotChannels(ArrayList<VideoChannel> hotChannels) {
        this.hotChannels = hotChannels;
    }

    public ArrayList<ExpertAdItem> getExpertsAd() {
        return expertsAd;
    }

    public void setExpertsAd(ArrayList<ExpertAdItem> expertsAd) {
        this.expertsAd = expertsAd;
    }

    public static class VideoChannel {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class ExpertAdItem {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
