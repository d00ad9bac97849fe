/*
 * Holds the values that describe a paid question (the fee, the question text, image paths and the
 * chosen doctor's details) as a plain Serializable bean, so it can travel in an Intent or a
 * Bundle. Fields start at Java defaults, 0 or null, and change only through the setters. No value
 * is checked.
 */
package com.vallavio.babybook.pedia.bean;

import java.io.Serializable;
import java.util.List;

public class PayParamsBean implements Serializable {

    private int askFee;
    private String quesContent;
    private long selectDptId;
    private String doctorIcon;
    private String doctorName;
    private String doctorDepartment;
    private long doctorId;
    /**
     * Stored as the reference passed to setImgPaths, so later changes to the caller's list also
     * show here.
     */
    private List<String> imgPaths;

    public List<String> getImgPaths() {
        return imgPaths;
    }

    public long getSelectDptId() {
        return selectDptId;
    }

    public void setSelectDptId(long selectDptId) {
        this.selectDptId = selectDptId;
    }

    public void setImgPaths(List<String> imgPaths) {
        this.imgPaths = imgPaths;
    }

    public int getAskFee() {
        return askFee;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }

    public String getDoctorIcon() {
        return doctorIcon;
    }

    public void setDoctorIcon(String doctorIcon) {
        this.doctorIcon = doctorIcon;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

}
