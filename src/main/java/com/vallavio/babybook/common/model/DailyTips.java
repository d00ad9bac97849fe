/*
 * Bean for one daily tip with its day, expert name, expert title and tip text. Instances come from
 * JSON through getItemBean, which ignores the receiver's own fields and returns a new object.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

public class DailyTips implements BeanInterface{

    private String day;

    private String expertname;

    private String experttitle;

    private String tip;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getExpertname() {
        return expertname;
    }

    public void setExpertname(String expertname) {
        this.expertname = expertname;
    }

    public String getExperttitle() {
        return experttitle;
    }

    public void setExperttitle(String experttitle) {
        this.experttitle = experttitle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Returns null for null input. Otherwise it turns the JSONObject back into text and lets the
     * shared parser fill a new DailyTips, so how keys map to fields depends on that parser's
     * rules.
     */
    private static DailyTips parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        return GsonParser.
                getParser()
                .fromJson(jsonObject.toString(), DailyTips.class);
    }

    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
    }

    @Override
    public String toString() {
        return "DailyTips{" +
                "day='" + day + '\'' +
                ", expertname='" + expertname + '\'' +
                ", experttitle='" + experttitle + '\'' +
                ", tip='" + tip + '\'' +
                '}';
    }
}
