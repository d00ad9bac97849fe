/*
 * Holds the details of one course and its expert, filled from a single JSON object by the static
 * parse method. parse reads every key directly from the object it is given, with no "data"
 * wrapper, and copies each value through a private setter. Because every setter is private, fields
 * can be set only during parse, and callers get read-only access through the public getters.
 */
package com.vallavio.babybook.garden.bean;

import org.json.JSONObject;

public class TerminalBean {
    private String courseOutlineImg;    //课程大纲图片
    /**
     * An int, unlike playNum and learnNum below, which are kept as the strings the JSON holds.
     */
    private int courseStudyPeople;      //学习人数
    private String expertAvatar;            //头像
    private String expertIcon;            //小头像
    private String expertIntro;           //介绍
    private String expertName;          //名字
    private String expertTitle;         //专家称谓
    /**
     * From optBoolean, so false when the key is missing.
     */
    private boolean needStudyRecord;
    /**
     * Kept as a string, while expertId below is an int.
     */
    private String seriesId;
    private String shareImage;
    private String title;
    private String wapUrl;
    private int expertId;
    private String playNum;
    private String learnNum;


    private void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    private void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    private void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    private void setCourseOutlineImg(String courseOutlineImg) {
        this.courseOutlineImg = courseOutlineImg;
    }

    private void setCourseStudyPeople(int courseStudyPeople) {
        this.courseStudyPeople = courseStudyPeople;
    }

    private void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    private void setExpertIntro(String expertIntro) {
        this.expertIntro = expertIntro;
    }

    private void setNeedStudyRecord(boolean needStudyRecord) {
        this.needStudyRecord = needStudyRecord;
    }

    private void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getExpertName() {
        return expertName;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public int getCourseStudyPeople() {
        return courseStudyPeople;
    }

    public String getCourseOutlineImg() {
        return courseOutlineImg;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public String getExpertIntro() {
        return expertIntro;
    }

    public String getShareImage() {
        return shareImage;
    }

    public boolean getNeedStudyRecord() {
        return needStudyRecord;
    }

    private void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    public int getExpertId() {
        return expertId;
    }

    private void setExpertIcon(String expertIcon) {
        this.expertIcon = expertIcon;
    }

    public String getExpertIcon() {
        return expertIcon;
    }

    private void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getPlayNum() {
        return playNum;
    }

    private void setLearnNum(String learnNum) {
        this.learnNum = learnNum;
    }

    public String getLearnNum() {
        return learnNum;
    }

    /**
     * Returns null only when json is null; any other object, even an empty one, yields a bean
     * whose missing keys become defaults: 0 for ints, false for needStudyRecord, and a non-null
     * default for strings, so the string getters do not return null after a successful parse.
     */
    public static TerminalBean parse(JSONObject json){
        TerminalBean terminalBean;
        if (json != null) {
            // The bean is built before any key is read, and a key of the wrong type never aborts
            // parsing because the opt methods fall back to their defaults instead of throwing.
            terminalBean = new TerminalBean();
            terminalBean.setCourseOutlineImg(json.optString("courseOutlineImg"));
            terminalBean.setCourseStudyPeople(json.optInt("courseStudyPeople"));
            terminalBean.setExpertAvatar(json.optString("expertAvatar"));
            terminalBean.setExpertIntro(json.optString("expertIntro"));
            terminalBean.setExpertName(json.optString("expertName"));
            terminalBean.setExpertTitle(json.optString("expertTitle"));
            terminalBean.setNeedStudyRecord(json.optBoolean("needStudyRecord"));
            terminalBean.setSeriesId(json.optString("seriesId"));
            terminalBean.setShareImage(json.optString("shareImage"));
            terminalBean.setTitle(json.optString("title"));
            terminalBean.setWapUrl(json.optString("wapUrl"));
            terminalBean.setExpertId(json.optInt("expertId"));
            terminalBean.setExpertIcon(json.optString("expertIcon"));
            terminalBean.setPlayNum(json.optString("playNum"));
            terminalBean.setLearnNum(json.optString("learnNum"));
        }else {
            terminalBean = null;
        }
        return terminalBean;
    }
}
