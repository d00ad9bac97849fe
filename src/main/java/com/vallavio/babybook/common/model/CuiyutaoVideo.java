package com.vallavio.babybook.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The video block of the parenting special page: its title and its entries ("section").
 */
public class CuiyutaoVideo {
    private String title;
    private List<CuiyutaoVideoItem> section;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CuiyutaoVideoItem> getSection() {
        return section;
    }

    public void setSection(List<CuiyutaoVideoItem> section) {
        this.section = section;
    }

    /**
     * The block of its JSON; null for null. section stays null when the array is missing or empty.
     */
    public static CuiyutaoVideo parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CuiyutaoVideo bean = new CuiyutaoVideo();
        bean.setTitle(jsonObject.optString("title"));
        JSONArray sections = jsonObject.optJSONArray("section");
        if (sections != null && sections.length() > 0) {
            bean.setSection(CuiyutaoVideoItem.parseList(sections));
        }
        return bean;
    }
}
