package com.vallavio.babybook.index.home.bean;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * A daily-knowledge row of the older home page (read by Gson): id, type code, title, picture, tag, link, and for audio lessons the series id and length in seconds.
 */
public class KnowledgeBean implements BeanInterface {
    private String id;
    private String type;
    private String title;
    private String image;
    private String tagName;
    private String url;
    private String seriesId;
    private String videoTime;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), KnowledgeBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<KnowledgeBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<KnowledgeBean>) page.getList();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTagName() {
        return tagName;
    }

    public String getUrl() {
        return url;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getVideoTime() {
        return videoTime;
    }
}
