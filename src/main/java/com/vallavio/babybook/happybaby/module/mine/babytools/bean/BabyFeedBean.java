package com.vallavio.babybook.happybaby.module.mine.babytools.bean;

import java.util.List;

/**
 * One saved record of the feeding tools (breastfeeding, bottle, pump, food, temperature, outdoor
 * play): when it started and what was recorded.
 */
public class BabyFeedBean {

    private String startTime;
    private FeedingObject feedingObject;

    public String getStartTime() {
        return startTime;
    }

    public FeedingObject getFeedingObject() {
        return feedingObject;
    }

    /**
     * The recorded values; each tool fills the fields it saves.
     */
    public static class FeedingObject {
        private int leftDuration;
        private int rightDuration;
        private int bothDuration;
        private int totalTime;
        private int leftQuantity;
        private int rightQuantity;
        private int feedType;
        private int feedTotal;
        private String foodName;
        private String remark;
        private List<String> imgList;
        private int character;
        private int appetiteUnit;
        private String appetite;
        private String degrees;
        private String endTime;
        private int mood;
        private String address;
        private String latitude;
        private String longitude;

        public int getLeftDuration() {
            return leftDuration;
        }

        public int getRightDuration() {
            return rightDuration;
        }

        public int getBothDuration() {
            return bothDuration;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getLeftQuantity() {
            return leftQuantity;
        }

        public int getRightQuantity() {
            return rightQuantity;
        }

        public int getFeedType() {
            return feedType;
        }

        public int getFeedTotal() {
            return feedTotal;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public int getCharacter() {
            return character;
        }

        public int getAppetiteUnit() {
            return appetiteUnit;
        }

        public String getAppetite() {
            return appetite;
        }

        public String getDegrees() {
            return degrees;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getMood() {
            return mood;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
