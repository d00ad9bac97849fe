package com.vallavio.babybook.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The article block of the parenting special page: its title and its entries ("section").
 */
public class CuiyutaoArticle {
    private String title;
    private List<CuiyutaoArticleItem> section;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CuiyutaoArticleItem> getSection() {
        return section;
    }

    public void setSection(List<CuiyutaoArticleItem> section) {
        this.section = section;
    }

    /**
     * The block of its JSON; null for null. section stays null when the array is missing or empty.
     */
    public static CuiyutaoArticle parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CuiyutaoArticle bean = new CuiyutaoArticle();
        bean.setTitle(jsonObject.optString("title"));
        JSONArray sections = jsonObject.optJSONArray("section");
        if (sections != null && sections.length() > 0) {
            bean.setSection(CuiyutaoArticleItem.parseList(sections));
        }
        return bean;
    }
}
