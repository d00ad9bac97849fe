package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * An expert's reply to the user's question (read by PageBean): the question, the expert and the answer.
 */
public class QuestionReply implements BeanInterface {
    private String questionID;
    private String title;
    private String answer;
    private String authorName;
    private String authorFace;
    private String hospital;
    private String department;
    private String time;

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static QuestionReply parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        QuestionReply bean = new QuestionReply();
        bean.questionID = json.optString("questionID");
        bean.title = json.optString("title");
        bean.answer = json.optString("answer");
        bean.authorName = json.optString("authorName");
        bean.authorFace = json.optString("authorFace");
        bean.hospital = json.optString("hospital");
        bean.department = json.optString("department");
        bean.time = json.optString("time");
        return bean;
    }
}
