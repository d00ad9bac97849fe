/*
 * Holds a lemmaId, a day number and a tips string read from JSON through BeanInterface. The
 * setters are private, so parse is the only place values change.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

public class Weeks implements BeanInterface {
    private int lemmaId;
    private int day;
    private String tips;

    public int getLemmaId() {
        return lemmaId;
    }

    private void setLemmaId(int lemmaId) {
        this.lemmaId = lemmaId;
    }

    public int getDay() {
        return day;
    }

    private void setDay(int day) {
        this.day = day;
    }

    public String getTips() {
        return tips;
    }

    private void setTips(String tips) {
        this.tips = tips;
    }

    private static Weeks parse(JSONObject json) {
        if (null == json) {
            return null;
        }

        Weeks weeks = new Weeks();
        weeks.setLemmaId(json.optInt("lemmaId"));
        weeks.setDay(json.optInt("day"));
        weeks.setTips(json.optString("tips"));
        return weeks;
    }

    /**
     * Returns a new Weeks built from json, or null for a null json, and leaves this instance
     * unchanged. Missing keys give 0 for the numbers and an empty tips string.
     */
    @Override
    public Object getItemBean(JSONObject json) {
        return parse(json);
    }
}
