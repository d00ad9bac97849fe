/*
 * Builds a daily cookbook entry, a day string plus a list of detail items, from an org.json
 * object. getItemBean calls parse, which reads the day with optString and hands the "detail" array
 * to parseJsonArray, where each element goes to DailyCookBookDetail.parse. Setters are private, so
 * parsing is the only way to fill an instance.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页菜谱
 */
public class DailyCookBook implements BeanInterface {
    private String day;
    private List<DailyCookBookDetail> detail;

    public DailyCookBook() {
    }

    public String getDay() {
        return day;
    }

    private void setDay(String day) {
        this.day = day;
    }

    public List<DailyCookBookDetail> getDetail() {
        return detail;
    }

    private void setDetail(List<DailyCookBookDetail> detail) {
        this.detail = detail;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        // Any JSONException from parsing is printed and swallowed, so a malformed object yields
        // null rather than an exception.
        try {
            return parse(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static DailyCookBook parse(JSONObject jsonObject)
            throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        DailyCookBook cookBook = new DailyCookBook();
        cookBook.setDay(jsonObject.optString(DAY));
        cookBook.setDetail(parseJsonArray(jsonObject));
        return cookBook;
    }

    private static List<DailyCookBookDetail> parseJsonArray(
            JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        List<DailyCookBookDetail> list = null;
        // getJSONArray throws when "detail" is missing or not an array, which aborts the whole
        // parse and makes getItemBean return null.
        JSONArray array = jsonObject
                .getJSONArray(DETAIL);
        int size = array.length();
        // An empty array leaves the list null, not empty, so callers must check getDetail for
        // null.
        if (size > 0) {
            list = new ArrayList<DailyCookBookDetail>();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws if an element is not an object, so one bad element discards
                // the whole entry.
                list.add(DailyCookBookDetail.parse(array.getJSONObject(i)));
            }
        }
        return list;
    }

    private static final String DAY = "day";
    private static final String DETAIL = "detail";

    @Override
    public String toString() {
        return "DailyCookBook{" +
                "day='" + day + '\'' +
                ", detail=" + detail +
                '}';
    }
}
