package com.vallavio.babybook.common.model;

import org.json.JSONObject;

/**
 * The author block of the parenting special page: name, picture and description.
 */
public class CuiyutaoAuthor {
    private String name;
    private String image;
    private String desc;

    /**
     * The block of its JSON; null for null.
     */
    public static CuiyutaoAuthor parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CuiyutaoAuthor bean = new CuiyutaoAuthor();
        bean.name = jsonObject.optString("name");
        bean.image = jsonObject.optString("image");
        bean.desc = jsonObject.optString("desc");
        return bean;
    }
}
