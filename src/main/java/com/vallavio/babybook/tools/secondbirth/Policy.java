/*
 * Holds one policy response decoded from JSON with Gson, and also serves as the naming strategy
 * for that decoding. parse builds a Gson instance whose field names go through translateName, so
 * the detail field is read from the JSON key detail-text while every other field keeps its own
 * name. Being Serializable lets the parsed object be put into a Bundle.
 */
package com.vallavio.babybook.tools.secondbirth;

import android.text.TextUtils;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallavio.babybook.tools.secondbirth.policyimp.PolicyIpm;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class Policy implements FieldNamingStrategy, Serializable{

    private String detail;
    private String processId;
    private String result;
    private String text;
    private List<PolicyIpm> articleList;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<PolicyIpm> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<PolicyIpm> articleList) {
        this.articleList = articleList;
    }

    /**
     * Gson calls this once per field, and only detail is renamed; e.g.
     * {"detail-text":"a","result":"1"} fills detail with a and result with 1.
     */
    @Override
    public String translateName(Field field) {
        String fieldName = field.getName();
        if ("detail".equals(fieldName)) {
            fieldName = "detail-text";
        }
        return fieldName;
    }

    public static Policy parse(String data){
        // Null or empty input returns null without building Gson, so callers must allow for a null
        // Policy.
        if (TextUtils.isEmpty(data)){
            return null;
        }
        // A throwaway Policy instance acts only as the naming strategy; its own fields stay unset.
        Gson gson = new GsonBuilder().setFieldNamingStrategy(new Policy()).create();
        // Malformed JSON makes fromJson throw rather than return null.
        return gson!=null?gson.fromJson(data,Policy.class):null;
    }

    @Override
    public String toString() {
        return "Policy{" +
                "detail='" + detail + '\'' +
                ", processId='" + processId + '\'' +
                ", result='" + result + '\'' +
                ", text='" + text + '\'' +
                ", articleList=" + articleList +
                '}';
    }
}
