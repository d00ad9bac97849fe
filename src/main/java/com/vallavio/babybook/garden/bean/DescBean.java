package com.vallavio.babybook.garden.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of an expert's description: a title, a text and a picture with its size, read from
 * the "desc" array of the expert's JSON.
 */
public class DescBean {
    private String title;
    private String text;
    private String image;
    private String imgWidth;
    private String imgHeight;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    /**
     * @return the blocks of json's "desc" array, an empty list where there is none
     */
    public static List<DescBean> parse(JSONObject json) {
        List<DescBean> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray("desc");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            DescBean bean = new DescBean();
            bean.title = item.optString("title");
            bean.text = item.optString("text");
            JSONObject image = item.optJSONObject("image");
            if (image != null) {
                bean.image = image.optString("url");
                bean.imgWidth = image.optString("imageWidth");
                bean.imgHeight = image.optString("imageHeight");
            }
            list.add(bean);
        }
        return list;
    }
}
