package com.vallavio.babybook.index.home.bean;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * An expert's course card of the older home page (read by Gson): expert id, picture, name, title and three course names.
 */
public class CourseBean implements BeanInterface {
    private String id;
    private String image;
    private String name;
    private String title;
    private List<String> courses;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), CourseBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<CourseBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<CourseBean>) page.getList();
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getCourses() {
        return courses;
    }
}
