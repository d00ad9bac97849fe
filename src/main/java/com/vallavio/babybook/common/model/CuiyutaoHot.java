/*
 * Holds a titled list of hot entries and builds it from JSON. Item parsing is delegated to
 * CuiyutaoHotItem.parseList. parse returns an object even for null input, leaving title null in
 * that case and "" when only the key is missing.
 */
package com.vallavio.babybook.common.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CuiyutaoHot {
    /**
     * title : 热门榜单
     * section : [{"title":"6-9岁必备12款","ccUri":"pckids.yly.1.1.1.10.0.0.s","vcUri":"pckids.yly.1.1.1.9.0.0.s","toUri":"pckids://news/start?newsid=1312262&pageType=100&prex=entry&tab=1&pageSource=default"}]
     */

    private String title;
    /**
     * Stays null when "section" is missing or empty, so callers must check it before iterating.
     */
    private List<CuiyutaoHotItem> section;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CuiyutaoHotItem> getSection() {
        return section;
    }

    public void setSection(List<CuiyutaoHotItem> section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return "CuiyutaoHot{" +
                "title='" + title + '\'' +
                ", section=" + section +
                '}';
    }


    public static CuiyutaoHot parse(JSONObject jsonObject) {
        // Created before the null check, so the result is never null.
        CuiyutaoHot hot = new CuiyutaoHot();
        if (jsonObject != null) {
            hot.setTitle(jsonObject.optString("title"));
            JSONArray sections = jsonObject.optJSONArray("section");
            // An empty array leaves section null instead of an empty list.
            if (sections != null && sections.length() > 0) {
                hot.setSection(CuiyutaoHotItem.parseList(sections));
            }

        }
        return hot;
    }

}
