/*
 * Holds one row of a sign-in leaderboard and turns a response object into a list of such rows.
 * parse reads the "data" array and copies five string fields per entry through the setters, and
 * the getters then return them unchanged.
 */
package com.vallavio.babybook.common.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillboardList {
    private String nickName;
    private String ranking;
    private String signInContinusNum;
    private String signInNum;
    private String userId;

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public void setSignInContinusNum(String signInContinusNum) {
        this.signInContinusNum = signInContinusNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRanking() {
        return this.ranking;
    }

    public String getSignInContinusNum() {
        return this.signInContinusNum;
    }

    public String getSignInNum() {
        return this.signInNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns null, not an empty list, when object is null or "data" is missing or empty, so
     * callers must check for null. Each field is read with optString, so an absent key gives an
     * empty string rather than an exception.
     */
    public static List<BillboardList> parse(JSONObject object) {
        if (object != null) {
            JSONArray array = object.optJSONArray("data");
            if ((array != null) && (array.length() > 0)) {
                ArrayList<BillboardList> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // A row is made before the entry is checked, so an entry that is not a JSON
                    // object still adds a row with all five fields null; a "data" array of 3 items
                    // always yields 3 rows, in array order.
                    BillboardList billboard = new BillboardList();
                    if (item != null) {
                        billboard.setNickName(item.optString("nickName"));
                        // The JSON key "rank" fills ranking and "continueSignIn" fills
                        // signInContinusNum; the other three keys match their field names.
                        billboard.setRanking(item.optString("rank"));
                        billboard.setSignInContinusNum(item.optString("continueSignIn"));
                        billboard.setSignInNum(item.optString("signInNum"));
                        billboard.setUserId(item.optString("userId"));
                    }
                    list.add(billboard);
                }
                return list;
            }
        }
        return null;
    }
}
