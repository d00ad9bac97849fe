package com.vallavio.babybook.personal.myaction.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An invitation activity the user has joined: its picture and its page.
 */
public class ActionBean {
	private int id;
	private String img;
	private String wapUrl;

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	/**
	 * The rows of the "data" array; null input returns null.
	 */
	public static List<ActionBean> parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		List<ActionBean> list = new ArrayList<ActionBean>();
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				if (object == null) {
					continue;
				}
				ActionBean actionBean = new ActionBean();
				actionBean.id = object.optInt("id");
				actionBean.img = object.optString("img");
				actionBean.wapUrl = object.optString("wapUrl");
				list.add(actionBean);
			}
		}
		return list;
	}
}
