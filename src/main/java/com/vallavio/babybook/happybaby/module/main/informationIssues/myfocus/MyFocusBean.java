package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import java.io.Serializable;
import java.util.List;

/**
 * One page of followed users or fans (getFocus / getFans answer).
 */
public class MyFocusBean implements Serializable {
    private int totalRecord;
    private List<RsListBean> rsList;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<RsListBean> getRsList() {
        return rsList;
    }

    public void setRsList(List<RsListBean> rsList) {
        this.rsList = rsList;
    }

    public static class RsListBean implements Serializable {
        private long userId;
        private String username;
        private String userNote;
        private String image;
        private String tag;
        private String logoUrl;
        private int insiderFlag;
        private int commonFocus;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserNote() {
            return userNote;
        }

        public void setUserNote(String userNote) {
            this.userNote = userNote;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public int getInsiderFlag() {
            return insiderFlag;
        }

        public void setInsiderFlag(int insiderFlag) {
            this.insiderFlag = insiderFlag;
        }

        public int getCommonFocus() {
            return commonFocus;
        }

        public void setCommonFocus(int commonFocus) {
            this.commonFocus = commonFocus;
        }
    }
}
