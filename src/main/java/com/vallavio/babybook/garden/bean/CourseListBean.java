/*
 * Holds one course entry read from JSON, and every setter is private, so parse is the only way the
 * fields get values. parseList walks the "data" array of a response and turns each element into a
 * bean. It returns an empty list, never null, when the object or the array is missing or empty.
 */
package com.vallavio.babybook.garden.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseListBean {

    private int id;
    private String url;
    private String title;
    private String expertName;
    private int expertId;
    private int time;
    private int audioId;
    private int courseSorting;
    private String expertTitle;
    private boolean isStudy;
    private int seriesId;
    private String seriesTitle;

    private void setUrl(String url) {
        this.url = url;

    }
    private void setSeriesId(int seriesId){
        this.seriesId = seriesId;
    }

    private void setId(int id) {
        this.id = id;

    }

    private void setTitle(String title) {
        this.title = title;

    }

    private void setExpertName(String expertName) {
        this.expertName = expertName;

    }

    private void setExpertId(int expertId) {
        this.expertId = expertId;

    }

    private void setAudioId(int audioId) {
        this.audioId = audioId;

    }

    private void setTime(int time) {
        this.time = time;

    }

    private void setCourseSorting(int courseSorting) {
        this.courseSorting = courseSorting;
    }

    private void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    private void setStudy(boolean isStudy) {
        this.isStudy = isStudy;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExpertName() {
        return expertName;
    }

    public int getExpertId() {
        return expertId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getTime() {
        return time;
    }

    public int getAudioId() {
        return audioId;
    }

    public int getCourseSorting() {
        return courseSorting;
    }

    public String getExpertTitle() {
        return expertTitle;
    }

    private void setSeriesTitle(String seriesTitle){
        this.seriesTitle = seriesTitle;
    }

    public String getSeriesTitle(){
        return seriesTitle;
    }

    public boolean getStudy() {
        return isStudy;
    }

    /**
     * Each element produces a bean even when it is not a JSON object, so the result size always
     * equals the array length.
     */
    public static List<CourseListBean> parseList(JSONObject jsonObject){
        List<CourseListBean> list = new ArrayList<>();
        if(jsonObject != null){
            JSONArray json = jsonObject.optJSONArray("data");
            if(json != null && json.length() != 0){
                int size = json.length();
                for (int i = 0; i < size; i++) {
                    list.add(parse(json.optJSONObject(i)));
                }
            }
        }
        return list;
    }

    /**
     * A null element yields a bean with all defaults: 0 for numbers, null for strings and false
     * for isStudy. For keys missing from a real object the opt calls give 0, "" and false instead,
     * so strings come back empty rather than null.
     */
    private static CourseListBean parse(JSONObject jsonObject){
        CourseListBean bean = new CourseListBean();
        if(jsonObject != null){
            bean.setId(jsonObject.optInt("id"));
            bean.setUrl(jsonObject.optString("url"));
            bean.setTime(jsonObject.optInt("time"));
            bean.setTitle(jsonObject.optString("title"));
            bean.setAudioId(jsonObject.optInt("audioId"));
            bean.setSeriesId(jsonObject.optInt("seriesId"));
            bean.setExpertId(jsonObject.optInt("expertId"));
            bean.setExpertName(jsonObject.optString("expertName"));
            bean.setExpertTitle(jsonObject.optString("expertTitle"));
            bean.setCourseSorting(jsonObject.optInt("courseSorting"));
            // Key "isStudy" feeds getStudy; a number such as 1 reads as false, while the string
            // "true" reads as true.
            bean.setStudy(jsonObject.optBoolean("isStudy"));
            bean.setSeriesTitle(jsonObject.optString("seriesTitle"));

        }
        return bean;
    }
}
