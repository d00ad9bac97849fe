package com.vallavio.babybook.roleset.opinionleader.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

/**
 * 意见领袖首页推荐的一位达人 (type as in RoleItemModel: 1 专家话题, 2 红人堂, 3 达人堂).
 */
public class ExtendSoft implements BeanInterface {
    private int type;
    private String userId;
    private String image;
    private String nickName;
    private String tag;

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

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        return new Gson().fromJson(jsonObject.toString(), ExtendSoft.class);
    }
}
