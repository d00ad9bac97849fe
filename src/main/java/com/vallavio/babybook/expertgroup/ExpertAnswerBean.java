package com.vallavio.babybook.expertgroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpertAnswerBean {

    private String contentId;
    private String title;
    private String desc;
    private String name;
    private String position;
    private String authorImg;

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public static List<ExpertAnswerBean> parseList(JSONArray array) {
        if (array != null) {
            List<ExpertAnswerBean> list = new ArrayList<>();
            try {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new Gson().fromJson(array.getJSONObject(i).toString(), ExpertAnswerBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        } else {
            return null;
        }
    }
}
