package com.vallavio.babybook.live.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A live category of the live home's header ("categorys"), read with the same keys as a live's
 * category fields.
 */
public class LiveCategory {
    public String categoryId;
    public String categoryTitle;
    public String categoryIcon;

    public static List<LiveCategory> parseList(JSONArray array) {
        List<LiveCategory> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    LiveCategory category = new LiveCategory();
                    category.categoryId = json.optString("categoryId");
                    category.categoryTitle = json.optString("categoryTitle");
                    category.categoryIcon = json.optString("categoryIcon");
                    list.add(category);
                }
            }
        }
        return list;
    }
}
