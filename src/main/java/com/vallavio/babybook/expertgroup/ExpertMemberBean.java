/*
 * Holds one expert team member, filled by Gson from a JSON object whose keys match the field
 * names. parseList turns a whole JSON array into a list of these beans, one at a time, through
 * parseBean.
 */
package com.vallavio.babybook.expertgroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertMemberBean {

    private String authorTitle;
    private String hospitalDept;
    private String authorImg;
    private String authorName;
    private int authorId;
    private String authorDescribes;
    /**
     * Filled by Gson from a JSON array of strings, and left null when the key is absent.
     */
    private List<String> tagList;

    /**
     * An empty array gives an empty list. Any exception, including a null array or an element that
     * is not an object, makes the whole result null rather than a partial list.
     */
    public static List<ExpertMemberBean> parseList(JSONArray array) {
        List<ExpertMemberBean> beans = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                beans.add(parseBean(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return beans;
    }

    /**
     * Re-serializes the object to a string for a new Gson instance. Keys with no matching field
     * are ignored, and missing keys leave fields null or 0.
     */
    public static ExpertMemberBean parseBean(JSONObject object) {
        Gson gson = new Gson();
        return gson.fromJson(object.toString(), ExpertMemberBean.class);
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getHospitalDept() {
        return hospitalDept;
    }

    public void setHospitalDept(String hospitalDept) {
        this.hospitalDept = hospitalDept;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorDescribes() {
        return authorDescribes;
    }

    public void setAuthorDescribes(String authorDescribes) {
        this.authorDescribes = authorDescribes;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}
