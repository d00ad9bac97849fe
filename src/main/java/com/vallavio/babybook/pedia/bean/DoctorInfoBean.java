package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * A doctor's profile (read by Gson): id, picture, name, hospital, title, department, question fee in fen, score, average reply time, introduction, answered count and tags.
 */
public class DoctorInfoBean {
    private int user_id;
    private String avatar;
    private String nickname;
    private String hospital_name;
    private String job_title_name;
    private String section_name;
    private int ask_fee;
    private String star;
    private int avg_reply_time;
    private String introduction;
    private int reply_count;
    private List<String> tags;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getJob_title_name() {
        return job_title_name;
    }

    public void setJob_title_name(String job_title_name) {
        this.job_title_name = job_title_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getAsk_fee() {
        return ask_fee;
    }

    public void setAsk_fee(int ask_fee) {
        this.ask_fee = ask_fee;
    }

    public String getStar() {
        return star;
    }

    public int getAvg_reply_time() {
        return avg_reply_time;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getReply_count() {
        return reply_count;
    }

    public List<String> getTags() {
        return tags;
    }

}
