package com.vallavio.babybook.index.home.bean;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * An entry of the older home page's picture row (read by Gson): picture and link.
 */
public class MmxyBean implements BeanInterface {
    private String pic;
    private String url;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return jsonObject == null ? null : GsonParser.getParser().fromJson(jsonObject.toString(), MmxyBean.class);
    }

    /**
     * The beans of the array named key of the JSON (read by PageBean with the class named); null
     * when the JSON or the key is missing.
     */
    @SuppressWarnings("unchecked")
    public static List<MmxyBean> parse(JSONObject json, String key, String className) throws Exception {
        PageBean page = PageBean.parse(json, key, className);
        return page == null ? null : (List<MmxyBean>) page.getList();
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
