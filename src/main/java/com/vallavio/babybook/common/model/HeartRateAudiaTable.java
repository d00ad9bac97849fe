/*
 * Row entity for stored fetal heart audio: file data and recording times as strings, plus upload,
 * category and backup integers that default to 0 until set.
 */
package com.vallavio.babybook.common.model;

/**
 * 胎心值表实体类
 */
public class HeartRateAudiaTable {
    private String fileData;
    private String wavTimes;
    private int upload;
    private int category;
    private int backup;

    public String getFileData() {
        return fileData;
    }

    public void setFileData(String fileData) {
        this.fileData = fileData;
    }

    public String getWavTimes() {
        return wavTimes;
    }

    public void setWavTimes(String wavTimes) {
        this.wavTimes = wavTimes;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    /**
     * Lists all five fields, printing null for unset strings and 0 for unset ints.
     */
    @Override
    public String toString() {
        return "HeartRateAudiaTable{" +
                "fileData='" + fileData + '\'' +
                ", wavTimes='" + wavTimes + '\'' +
                ", upload=" + upload +
                ", category=" + category +
                ", backup=" + backup +
                '}';
    }
}
