package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.utils.CollectUtils;

/**
 * A question with its answer (QA terminal): collected, shared and read-recorded as a QA item.
 */
public class Interlocution extends TerminalInterfaceImpl {
    private String id;
    private String question;
    private String answer;
    private String wapUrl;
    private String sinaName;
    private String authorFace;
    private String authorName;
    private String hospital;
    private String department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getSinaName() {
        return sinaName;
    }

    public void setSinaName(String sinaName) {
        this.sinaName = sinaName;
    }

    public String getAuthorFace() {
        return authorFace;
    }

    public void setAuthorFace(String authorFace) {
        this.authorFace = authorFace;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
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

    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.QA;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    @Override
    public String getCollectTitle() {
        return question;
    }

    @Override
    public String getTerminalId() {
        return id;
    }

    @Override
    public String getTerminalTitle() {
        return question;
    }

    @Override
    public String getTerminalWapUrl() {
        return wapUrl;
    }
}
