package com.vallavio.babybook.roleset.rednet.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红人帖子
 */
public class RedNetItem {

    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The items of the "data" array of a list page.
     */
    public static List<RedNetItem> parseResult(String response) throws JSONException {
        List<RedNetItem> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).optJSONArray("data");
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), RedNetItem.class));
            }
        }
        return list;
    }
}
