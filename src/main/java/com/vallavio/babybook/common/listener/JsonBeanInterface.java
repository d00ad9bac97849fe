package com.vallavio.babybook.common.listener;

import org.json.JSONObject;

/**
 * Json对象转换接口类
 */
public interface JsonBeanInterface extends BeanInterface {

    /**
     * 获取JSON对象
     *
     * @return JSON对象
     */
    public JSONObject getJSONObject();

    /**
     * 设置JSON对象
     *
     * @param json 被设置的JSONObject
     */
    public void setJSONObject(JSONObject json);


}
