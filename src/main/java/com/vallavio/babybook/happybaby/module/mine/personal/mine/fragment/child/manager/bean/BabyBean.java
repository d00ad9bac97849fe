/*
 * Holds one growth stage record: its phase, the dates that matter for that phase, ownership and
 * selection flags, and the ids that tie it to the server or to local storage. The adapters read
 * phase to pick the date shown, current to mark the chosen stage, and userId to decide whether
 * edit appears. An id of 0 sends a logged-out selection through timeline and localBabyId instead.
 * Being Serializable lets the whole bean travel in a Bundle to the setup screens.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean;

import java.io.Serializable;

public class BabyBean implements Serializable {

    /**
     * The picker takes 0 to mean no server record and selects such a stage by localBabyId.
     */
    private int id;
    /**
     * Defaults to 1, so a bean built without a phase is shown as preparing; the adapters show any
     * value other than 1 or 2 as born.
     */
    private int phase = 1;//1:备孕 2:怀孕 3:宝宝已出生
    /**
     * Compared, written in decimal, with the logged-in user id to decide whether the edit icon
     * appears.
     */
    private int userId;
    /**
     * 0 means not the current stage; the adapters treat every other value as current, and the
     * picker sets 1 when choosing while logged out.
     */
    private int current;
    private long lastMensesDate;//月经最后时间
    /**
     * Text counterparts of the long dates are kept separately; the adapters format the long
     * values, not these strings.
     */
    private String lastMensesDateStr;
    private int mensesDurationDay;//月经天数
    private int mensesCycleDay;//月经周期
    private String babyExpectedBirthdayStr;
    private long babyExpectedBirthday;//宝宝预产期
    private String babyName;
    private String babyBirthdayStr;
    private long babyBirthday;//宝宝生日
    private int babyGender;

    private int birthType;
    /**
     * Filled from StageManager.getTimeLineId when a stage without a server id is made current
     * while logged out.
     */
    private String timeline;//唯一标识
    /**
     * Stays at -1 until a management type is set.
     */
    private int manageType = -1;//时间轴管理类型

    private long createAt;

    /**
     * Selection key used for stages that have no server id.
     */
    private int localBabyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public long getLastMensesDate() {
        return lastMensesDate;
    }

    public void setLastMensesDate(long lastMensesDate) {
        this.lastMensesDate = lastMensesDate;
    }

    public String getLastMensesDateStr() {
        return lastMensesDateStr;
    }

    public void setLastMensesDateStr(String lastMensesDateStr) {
        this.lastMensesDateStr = lastMensesDateStr;
    }

    public int getMensesDurationDay() {
        return mensesDurationDay;
    }

    public void setMensesDurationDay(int mensesDurationDay) {
        this.mensesDurationDay = mensesDurationDay;
    }

    public int getMensesCycleDay() {
        return mensesCycleDay;
    }

    public void setMensesCycleDay(int mensesCycleDay) {
        this.mensesCycleDay = mensesCycleDay;
    }

    public String getBabyExpectedBirthdayStr() {
        return babyExpectedBirthdayStr;
    }

    public void setBabyExpectedBirthdayStr(String babyExpectedBirthdayStr) {
        this.babyExpectedBirthdayStr = babyExpectedBirthdayStr;
    }

    public long getBabyExpectedBirthday() {
        return babyExpectedBirthday;
    }

    public void setBabyExpectedBirthday(long babyExpectedBirthday) {
        this.babyExpectedBirthday = babyExpectedBirthday;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBabyBirthdayStr() {
        return babyBirthdayStr;
    }

    public void setBabyBirthdayStr(String babyBirthdayStr) {
        this.babyBirthdayStr = babyBirthdayStr;
    }

    public long getBabyBirthday() {
        return babyBirthday;
    }

    public void setBabyBirthday(long babyBirthday) {
        this.babyBirthday = babyBirthday;
    }

    public int getBabyGender() {
        return babyGender;
    }

    public void setBabyGender(int babyGender) {
        this.babyGender = babyGender;
    }

    public int getBirthType() {
        return birthType;
    }

    public void setBirthType(int birthType) {
        this.birthType = birthType;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public int getManageType() {
        return manageType;
    }

    public void setManageType(int manageType) {
        this.manageType = manageType;
    }

    public int getLocalBabyId() {
        return localBabyId;
    }

    public void setLocalBabyId(int localBabyId) {
        this.localBabyId = localBabyId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
