package com.vallavio.babybook.happybaby.live.bean;

import java.util.List;

/**
 * One page of the live list.
 */
public class LiveBean {

    private List<ItemBean> rsList;

    public List<ItemBean> getRsList() {
        return rsList;
    }

    /**
     * One live room of the list: its anchor, title, cover, state and whether the user booked a reminder.
     */
    public static class ItemBean {
        private int id;
        private String roomTitle;
        private String roomCover;
        private String liveDetail;
        private String anchorNickname;
        private String anchorAvatar;
        private String appointmentTime;
        private int playStatus;
        private String isSubscribe;

        public int getId() {
            return id;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public String getRoomCover() {
            return roomCover;
        }

        public String getLiveDetail() {
            return liveDetail;
        }

        public String getAnchorNickname() {
            return anchorNickname;
        }

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        public String getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(String isSubscribe) {
            this.isSubscribe = isSubscribe;
        }
    }
}
