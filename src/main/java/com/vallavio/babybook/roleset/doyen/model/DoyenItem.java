package com.vallavio.babybook.roleset.doyen.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人帖子
 */
public class DoyenItem {

    private String topicId;
    private String title;
    private int replyCount;
    private int views;
    private long createTime;
    private ArrayList<String> images;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getViews() {
        return views;
    }

    public long getCreateTime() {
        return createTime;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * The items of the "data" array of a list page.
     */
    public static List<DoyenItem> parseResult(String response) throws JSONException {
        List<DoyenItem> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).optJSONArray("data");
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), DoyenItem.class));
            }
        }
        return list;
    }
}
