/*
 * Holds one Q&A post row parsed from JSON and exposes its id and title to the detail-page, collect
 * and share interfaces. getItemBean works as a factory: it can be called on any instance, and it
 * returns a new bean built from one array element, or null for a null element. The collect type is
 * always POST.
 */
package com.vallavio.babybook.personal.mypublish;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONObject;

/**
 * desc：我的发表_问答贴bean
 */
public class MyPublishQaBean extends TerminalInterfaceImpl implements BeanInterface {
    public String id;
    /**
     * MyPublishQAFragment opens type 0 for a result; it opens every other value plainly.
     */
    public int type;
    public String title;
    public String date;

    @Override
    public String toString() {
        return "MyPublishQaBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                '}';
    }

    /**
     * 用于详情页
     */
    @Override
    public String getTerminalTitle() {
        return title;
    }

    /**
     * 用于详情页
     */
    @Override
    public String getTerminalId() {
        return id;
    }

    /**
     * 用于收藏
     */
    @Override
    public CollectUtils.CollectType getCollectType() {
        return CollectUtils.CollectType.POST;
    }

    /**
     * 用于收藏
     */
    @Override
    public String getCollectTitle() {
        return title;
    }

    /**
     * 用于收藏
     */
    @Override
    public String getCollectId() {
        return id;
    }

    /**
     * 用于分享
     */
    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        MyPublishQaBean bean=null;
        if (null!=jsonObject) {
            bean=new MyPublishQaBean();
            // optString and optInt yield "" and 0 for missing keys, so a parsed bean never has
            // null fields.
            bean.id=jsonObject.optString("id");
            bean.type=jsonObject.optInt("type");
            bean.title=jsonObject.optString("title");
            // The server's "time" field is stored as date.
            bean.date=jsonObject.optString("time");
        }
        return bean;
    }
}
