/*
 * Package-private holder for one heart-rate record with no logic of its own; every field is read
 * and written through plain accessors. Shared fields hold record and occurrence times, a type,
 * comments, an upload category and an audio file URL. Two parallel field sets, suffixed _fetalBeat
 * and _adultBeat, each hold an average rate, a duration, per-beat values with their timestamps,
 * tag timestamps and a local audio path. Nothing in the class checks which set is filled or ties
 * either set to recType.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;

/**
 * 心率记录实体类
 */

class BeatRecord {
    /**
     * recTime and occurTime are plain longs; no unit or conversion is applied here.
     */
    private long recTime;
    private long occurTime;
    private int recType;
    private String comments;
    private int upload_category;//上传类型

    /*------------胎心监测时的属性--------------*/
    private int avgRate_fetalBeat;
    /**
     * The fetal duration is a long while the adult duration is a String, so code copying between
     * the two sets must convert.
     */
    private long duration_fetalBeat;
    /**
     * The value and time lists are separate objects and nothing keeps their lengths equal. Code
     * that pairs the i-th value with the i-th timestamp must check both sizes.
     */
    private ArrayList<Integer> beatValue_fetalBeat;//对应时间心跳值
    private ArrayList<Float> beatTime_fetalBeat;//心跳时间戳
    private ArrayList<Float> tagTime_fetalBeat;//异常解析数据时间戳
    private String audioPath_fetalBeat;//音频文件的路径

    /*-----------成人脉搏时的属性--------------*/
    private int avgRate_adultBeat;
    private String duration_adultBeat;
    private ArrayList<Integer> beatValue_adultBeat;//对应时间心跳值
    private ArrayList<Float> beatTime_adultBeat;//心跳时间戳
    private ArrayList<Float> tagTime_adultBeat;//异常解析数据时间戳
    private String audioPath_adultBeat;//音频文件的路径

    /**
     * Stored apart from both local audio paths; setting one does not change the others.
     */
    private String file_url;//音频文件url

    public int getUpload_category() {
        return upload_category;
    }

    public void setUpload_category(int upload_category) {
        this.upload_category = upload_category;
    }

    public long getRecTime() {
        return recTime;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getAvgRate_fetalBeat() {
        return avgRate_fetalBeat;
    }

    public void setAvgRate_fetalBeat(int avgRate_fetalBeat) {
        this.avgRate_fetalBeat = avgRate_fetalBeat;
    }

    public long getDuration_fetalBeat() {
        return duration_fetalBeat;
    }

    public void setDuration_fetalBeat(long duration_fetalBeat) {
        this.duration_fetalBeat = duration_fetalBeat;
    }

    /**
     * The stored list itself is returned, so adding to it changes this record. It is null until
     * its setter has been called.
     */
    public ArrayList<Integer> getBeatValue_fetalBeat() {
        return beatValue_fetalBeat;
    }

    /**
     * Keeps the caller's list by reference without copying, so later changes made by the caller
     * show up here.
     */
    public void setBeatValue_fetalBeat(ArrayList<Integer> beatValue_fetalBeat) {
        this.beatValue_fetalBeat = beatValue_fetalBeat;
    }

    public ArrayList<Float> getBeatTime_fetalBeat() {
        return beatTime_fetalBeat;
    }

    public void setBeatTime_fetalBeat(ArrayList<Float> beatTime_fetalBeat) {
        this.beatTime_fetalBeat = beatTime_fetalBeat;
    }

    public ArrayList<Float> getTagTime_fetalBeat() {
        return tagTime_fetalBeat;
    }

    public void setTagTime_fetalBeat(ArrayList<Float> tagTime_fetalBeat) {
        this.tagTime_fetalBeat = tagTime_fetalBeat;
    }

    public String getAudioPath_fetalBeat() {
        return audioPath_fetalBeat;
    }

    public void setAudioPath_fetalBeat(String audioPath_fetalBeat) {
        this.audioPath_fetalBeat = audioPath_fetalBeat;
    }

    public int getAvgRate_adultBeat() {
        return avgRate_adultBeat;
    }

    public void setAvgRate_adultBeat(int avgRate_adultBeat) {
        this.avgRate_adultBeat = avgRate_adultBeat;
    }

    public String getDuration_adultBeat() {
        return duration_adultBeat;
    }

    public void setDuration_adultBeat(String duration_adultBeat) {
        this.duration_adultBeat = duration_adultBeat;
    }

    public ArrayList<Integer> getBeatValue_adultBeat() {
        return beatValue_adultBeat;
    }

    public void setBeatValue_adultBeat(ArrayList<Integer> beatValue_adultBeat) {
        this.beatValue_adultBeat = beatValue_adultBeat;
    }

    public ArrayList<Float> getBeatTime_adultBeat() {
        return beatTime_adultBeat;
    }

    public void setBeatTime_adultBeat(ArrayList<Float> beatTime_adultBeat) {
        this.beatTime_adultBeat = beatTime_adultBeat;
    }

    public ArrayList<Float> getTagTime_adultBeat() {
        return tagTime_adultBeat;
    }

    public void setTagTime_adultBeat(ArrayList<Float> tagTime_adultBeat) {
        this.tagTime_adultBeat = tagTime_adultBeat;
    }

    public String getAudioPath_adultBeat() {
        return audioPath_adultBeat;
    }

    public void setAudioPath_adultBeat(String audioPath_adultBeat) {
        this.audioPath_adultBeat = audioPath_adultBeat;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
