package com.vallavio.babybook.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert question block of the parenting special page: its title and its questions
 * ("section").
 */
public class CuiyutaoQa {
    private String title;
    private List<CuiyutaoQaItem> section;

    /**
     * The block of its JSON; null for null. section stays null when the array is missing or empty.
     */
    public static CuiyutaoQa parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CuiyutaoQa bean = new CuiyutaoQa();
        bean.title = jsonObject.optString("title");
        JSONArray sections = jsonObject.optJSONArray("section");
        if (sections != null && sections.length() > 0) {
            bean.section = new ArrayList<>();
            for (int i = 0; i < sections.length(); i++) {
                CuiyutaoQaItem item = CuiyutaoQaItem.parse(sections.optJSONObject(i));
                if (item != null) {
                    bean.section.add(item);
                }
            }
        }
        return bean;
    }
}
