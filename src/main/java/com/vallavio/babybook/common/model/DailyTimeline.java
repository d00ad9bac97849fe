/*
 * Builds a home-page timeline from an org.json object: a title, an integer section count and a
 * list of DailySection items. getItemBean calls parse, which reads the scalar fields and passes
 * the "section" array to parseJsonArray, where each element goes to DailySection.parse. Setters
 * are private, so parsing is the only way to fill an instance.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页专辑
 */
public class DailyTimeline implements BeanInterface {
    public DailyTimeline() {

    }

    /**
     * 专辑详细list
     */
    private List<DailySection> section;
    /**
     * 专辑数量
     */
    private int sectionListCount;
    /**
     * 专辑标题
     */
    private String title;

    public List<DailySection> getSection() {
        return section;
    }

    private void setSection(List<DailySection> section) {
        this.section = section;
    }

    public int getSectionListCount() {
        return sectionListCount;
    }

    private void setSectionListCount(int sectionListCount) {
        this.sectionListCount = sectionListCount;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        // JSONException is printed and swallowed, so a malformed object gives null.
        try {
            return parse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static DailyTimeline parse(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        DailyTimeline timeline = new DailyTimeline();
        timeline.setTitle(jsonObject.optString(TITLE));
        // optInt gives 0 when the key is missing or not numeric. A numeric string such as "3" is
        // coerced to 3, unlike DailyKnowledge.TimeLine, which keeps the count as a string.
        timeline.setSectionListCount(jsonObject.optInt(SECTION_LIST_COUNT));
        timeline.setSection(parseJsonArray(jsonObject));
        return timeline;
    }

    private static List<DailySection> parseJsonArray(
            JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return null;
        }
        List<DailySection> list = null;
        JSONArray array = jsonObject
                .getJSONArray(SECTION);
        int size = array.length();
        // An empty array leaves the list null rather than empty, so callers must check getSection
        // for null.
        if (size > 0) {
            list = new ArrayList<DailySection>();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws on a non-object element, so DailySection.parse never
                // receives null here.
                list.add(DailySection.parse(array.getJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * Keys read by parse and parseJsonArray.
     */
    private static final String SECTION = "section";
    private static final String SECTION_LIST_COUNT = "sectionListCount";
    private static final String TITLE = "title";

}
