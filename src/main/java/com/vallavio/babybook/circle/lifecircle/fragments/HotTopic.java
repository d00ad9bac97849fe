package com.vallavio.babybook.circle.lifecircle.fragments;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A hot topic of the circles: id, name, cover picture and how many take part (heat).
 */
public class HotTopic {
    private String id;
    private String name;
    private String cover;
    private int heat;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getHeat() {
        return heat;
    }

    /**
     * @return the topics of the array, an empty list for a null array
     */
    public static List<HotTopic> parseList(JSONArray array) {
        List<HotTopic> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            HotTopic topic = new HotTopic();
            topic.id = object.optString("id");
            topic.name = object.optString("name");
            topic.cover = object.optString("cover");
            topic.heat = object.optInt("heat");
            list.add(topic);
        }
        return list;
    }
}
