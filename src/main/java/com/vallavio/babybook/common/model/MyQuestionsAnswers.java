package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * An answer to the user's question (read by PageBean): the expert, the answer, its time and whether it was adopted (1).
 */
public class MyQuestionsAnswers implements BeanInterface {
    private String id;
    private String answer;
    private String authorName;
    private String authorFace;
    private String hospital;
    private String department;
    private String time;
    private int adopted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getAdopted() {
        return adopted;
    }

    public void setAdopted(int adopted) {
        this.adopted = adopted;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static MyQuestionsAnswers parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MyQuestionsAnswers bean = new MyQuestionsAnswers();
        bean.id = json.optString("id");
        bean.answer = json.optString("answer");
        bean.authorName = json.optString("authorName");
        bean.authorFace = json.optString("authorFace");
        bean.hospital = json.optString("hospital");
        bean.department = json.optString("department");
        bean.time = json.optString("time");
        bean.adopted = json.optInt("adopted");
        return bean;
    }
}
