package com.vallavio.babybook.roleset.opinionleader.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见领袖列表项: type 1 专家话题, 2 红人堂, 3 达人堂
 */
public class RoleItemModel {

    private int type;
    private String userId;
    private String image;
    private String nickName;
    private String tag;
    private String des;

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getImage() {
        return image;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTag() {
        return tag;
    }

    public String getDes() {
        return des;
    }

    /**
     * The items of the "data" array of a list page.
     */
    public static List<RoleItemModel> parseResult(String response) throws JSONException {
        List<RoleItemModel> list = new ArrayList<>();
        JSONArray array = new JSONObject(response).optJSONArray("data");
        if (array != null) {
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                list.add(gson.fromJson(array.getJSONObject(i).toString(), RoleItemModel.class));
            }
        }
        return list;
    }
}
