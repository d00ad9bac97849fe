/*
 * Holds one focus-image or ad entry from a JSON response and builds it from org.json objects.
 * parseFocusList walks an array and hands each element to parseFocusBean, which copies the string
 * fields, while parseADFocusBean fills only the sorting value. Each parser returns a new bean even
 * when its input is null, so callers never receive null.
 */
package com.vallavio.babybook.index.home.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 顶部焦点图 ( 顶部广告图 )
 */

public class FocusBean {

    // 顶部焦点图
    private String id;
    private String image;
    /**
     * Filled from the JSON key "type", not "tyep", by parseFocusBean.
     */
    private String tyep;
    private String title;
    private String url;
    // 顶部广告图
    private int sorting;
    private String olCourseGroupId;     //课程专题ID
    private String olCourseGroupTitle;  //课程专题标题
    private String ocName;
    private String price;               //价格
    private String ocId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTyep() {
        return tyep;
    }

    public void setTyep(String tyep) {
        this.tyep = tyep;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSorting() {
        return sorting;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public String getOlCourseGroupId() {
        return olCourseGroupId;
    }

    public void setOlCourseGroupId(String olCourseGroupId) {
        this.olCourseGroupId = olCourseGroupId;
    }

    public String getOlCourseGroupTitle() {
        return olCourseGroupTitle;
    }

    public void setOlCourseGroupTitle(String olCourseGroupTitle) {
        this.olCourseGroupTitle = olCourseGroupTitle;
    }

    public String getOcName() {
        return ocName;
    }

    public void setOcName(String ocName) {
        this.ocName = ocName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOcId() {
        return ocId;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }


    /**
     * Returns an empty list for a null array. Each index yields one bean, so the list length
     * always equals the array length. An element that is not a JSON object comes back from
     * optJSONObject as null and becomes a bean with all fields null.
     */
    public static List<FocusBean> parseFocusList(JSONArray jsonArray) {
        List<FocusBean> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                FocusBean focusBean = parseFocusBean(jsonArray.optJSONObject(i));
                list.add(focusBean);
            }
        }
        return list;
    }

    /**
     * optString gives "" for an absent key, so a present object yields empty strings rather than
     * nulls, while a null object yields a bean whose fields all stay null. The sorting value is
     * not read here.
     */
    public static FocusBean parseFocusBean(JSONObject jsonObject) {
        FocusBean focusBean = new FocusBean();
        if (jsonObject != null) {
            focusBean.setId(jsonObject.optString("id"));
            focusBean.setUrl(jsonObject.optString("url"));
            focusBean.setTitle(jsonObject.optString("title"));
            focusBean.setTyep(jsonObject.optString("type"));
            focusBean.setImage(jsonObject.optString("image"));
            focusBean.setOcId(jsonObject.optString("ocId"));
            focusBean.setOcName(jsonObject.optString("ocName"));
            focusBean.setOlCourseGroupId(jsonObject.optString("olCourseGroupId"));
            focusBean.setOlCourseGroupTitle(jsonObject.optString("olCourseGroupTitle"));
            focusBean.setPrice(jsonObject.optString("price"));
        }

        return focusBean;
    }


    /**
     * Reads only "sorting"; optInt returns 0 when the key is missing or cannot be parsed as a
     * number, and every string field stays null.
     */
    public static FocusBean parseADFocusBean(JSONObject jsonObject) {
        FocusBean focusBean = new FocusBean();

        if (jsonObject != null) {
            focusBean.setSorting(jsonObject.optInt("sorting"));
        }

        return focusBean;
    }


}
