package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * A question of an expert column (read by PageBean): the question, the asker and the answer details.
 */
public class QaColumnQuestionData implements BeanInterface {
    private String questionId;
    private String title;
    private String adCategoryId;
    private String accountName;
    private String accountPic;
    private String answerDetails;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdCategoryId() {
        return adCategoryId;
    }

    public void setAdCategoryId(String adCategoryId) {
        this.adCategoryId = adCategoryId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPic() {
        return accountPic;
    }

    public void setAccountPic(String accountPic) {
        this.accountPic = accountPic;
    }

    public String getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(String answerDetails) {
        this.answerDetails = answerDetails;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * The bean from one JSON object of the server's reply; null for null.
     */
    public static QaColumnQuestionData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        QaColumnQuestionData bean = new QaColumnQuestionData();
        bean.questionId = json.optString("questionId");
        bean.title = json.optString("title");
        bean.adCategoryId = json.optString("adCategoryId");
        bean.accountName = json.optString("accountName");
        bean.accountPic = json.optString("accountPic");
        bean.answerDetails = json.optString("answerDetails");
        return bean;
    }
}
