package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONObject;

/**
 * An entry of the user's favourites (read by PageBean): its id (or url), title and name; the tab
 * it is listed under sets its collect type, which deleting it uncollects.
 */
public class MyCollection implements BeanInterface, CollectUtils.Collectable {
    private String id;
    private String title;
    private String name;
    private CollectUtils.CollectType type;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MyCollection bean = new MyCollection();
        bean.id = jsonObject.optString("id", jsonObject.optString("url"));
        bean.title = jsonObject.optString("title");
        bean.name = jsonObject.optString("name");
        return bean;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setType(CollectUtils.CollectType type) {
        this.type = type;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return type;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }
}
