/*
 * Empty default callbacks for an HTTP result, one for each response shape plus one for failure;
 * subclasses override only the shapes they expect.
 */
package com.vallavio.babybook.common.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http请求回调对像
 * @Title    :GetDataListener
 * @Description:
 * 1.json请求时，请猜测要解析的是JSONObject还是JSONArray；
 * 2.string请求时，请猜测后台是否返回均为String格式。
 *
 *
 */
public abstract class GetDataListener {
    public void onSuccess(JSONObject data) {

    }

    public void onSuccess(JSONArray data) {

    }

    public void onSuccess(String data) {

    }

    public void onFailure(Exception errorinfo, String strMsg) {

    }
}
