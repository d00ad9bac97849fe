/*
 * Holds a score, and provides a static parser that turns a comma-separated name string into a
 * list.
 */
package com.vallavio.babybook.trial.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class ScoreBean {

    private int score;
    private String scoreName;

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public int getScore() {
        return score;
    }

    public String getScoreName() {
        return scoreName;
    }

    public static List<String> parseList(JSONObject object) {
        List<String> scoreBeans = new ArrayList<>();
        // Any status other than 1 yields an empty list. A missing scoreNames yields one empty
        // string, and "a,b," yields [a, b] because split drops trailing empties.
        if (object.optInt("status") == 1) {
            String scoreStr = object.optString("scoreNames");
            String[] split = scoreStr.split(",");
            for (String s1 : split) {
                scoreBeans.add(s1);
            }
        }
        return scoreBeans;
    }
}
