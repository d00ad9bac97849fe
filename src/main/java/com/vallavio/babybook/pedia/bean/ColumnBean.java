package com.vallavio.babybook.pedia.bean;

import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * A column of the encyclopedia home's header (read by Gson): its title, picture, link and type code.
 */
public class ColumnBean implements BeanInterface {
    private String title;
    private String image;
    private String url;
    private String type;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), ColumnBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<ColumnBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<ColumnBean>) page.getList();
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
