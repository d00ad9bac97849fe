package com.vallavio.babybook.expertgroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertGroupDetail {

    private int teamId;
    private String teamName;
    private String teamLogo;
    private String teamPresentation;
    private List<String> labelList;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public String getTeamPresentation() {
        return teamPresentation;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public static List<ExpertGroupDetail> parseList(JSONArray array) {
        if (array != null) {
            List<ExpertGroupDetail> list = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    list.add(parseBean(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return null;
        }
    }

    public static ExpertGroupDetail parseBean(JSONObject json) {
        return new Gson().fromJson(json.toString(), ExpertGroupDetail.class);
    }
}
