/*
 * Holds a video list response: a status code, a message and a list of Data entries. Each entry
 * describes one broadcast with its ids, title, stream URL, cover picture, presenter name and
 * intro, start time, viewer count and broadcast status. The class has only getters and setters;
 * VideoNowListActivity fills it from the response text and VideoListAdapter renders the entries.
 */
package com.vallavio.babybook.video;

import java.util.List;

public class VideoBean {

    private int status;
    private String msg;
    /**
     * VideoNowListActivity treats a null list as a failed load.
     */
    private List<Data> data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * An inner, non-static class, so an instance created with new needs an enclosing VideoBean.
     */
    class Data {

        private String liveId;
        private String title;
        private String liveUrl;
        private String pic;
        private String anchorIntro;
        /**
         * Stored as text and shown after a fixed label, with no date formatting.
         */
        private String startTime;
        private String anchorName;
        /**
         * Text, not a number; the adapter appends it to a label as-is.
         */
        private String browseNum;
        /**
         * VideoListAdapter recognises -1, 0 and 1 as three display states; any other value changes
         * none of those views.
         */
        private int broadcastStatus;
        private String broadcastId;

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAnchorIntro(String anchorIntro) {
            this.anchorIntro = anchorIntro;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public void setBroadcastStatus(int broadcastStatus) {
            this.broadcastStatus = broadcastStatus;
        }

        public void setBroadcastId(String broadcastId) {
            this.broadcastId = broadcastId;
        }

        public String getAnchorIntro() {
            return anchorIntro;
        }

      public int getBroadcastStatus() {
            return broadcastStatus;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public String getBroadcastId() {
            return broadcastId;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getTitle() {
            return title;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
