/*
 * Holds one check-in record and turns a server reply into a list of them. parse walks the "data"
 * array and copies reward, month, rank and hasReward from each element into a new RecordBean,
 * keeping array order.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: RecordBean
 * @Description: 签到获取得记录数据体
 */
public class RecordBean {
    private boolean hasReward;
    private String ranking;
    private String date;
    private String award;

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getRanking() {
        return ranking;
    }

    public String getDate() {
        return date;
    }

    public String getAward() {
        return award;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public boolean getHasReward(){
        return hasReward;
    }

    /**
     * Returns null when json is null or "data" is missing or empty, so callers check for null
     * rather than for an empty list. For example, a reply with three entries gives three beans in
     * the same order.
     */
    public static List<RecordBean> parse(JSONObject json) {
        if (null != json) {
            List<RecordBean> records = new ArrayList<>();
            JSONArray reList = json.optJSONArray("data");
            if (null != reList && reList.length() > 0) {
                for (int i = 0; i < reList.length(); i++) {
                    JSONObject obj = reList.optJSONObject(i);
                    RecordBean reocrd = new RecordBean();
                    // The keys differ from the field names: award comes from "signInReward", date
                    // from "month" and ranking from "rank". Missing strings become empty and a
                    // missing hasReward becomes false.
                    reocrd.setAward(obj.optString("signInReward"));
                    reocrd.setDate(obj.optString("month"));
                    reocrd.setRanking(obj.optString("rank"));
                    reocrd.setHasReward(obj.optBoolean("hasReward"));
                    records.add(reocrd);
                }
                return records;
            }
        }
        return null;
    }
}
