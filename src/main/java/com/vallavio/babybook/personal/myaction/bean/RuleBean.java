package com.vallavio.babybook.personal.myaction.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One line of an activity's share rules: type 1 is a title line, type 2 body text.
 */
public class RuleBean {
	private int type;
	private String text;

	public int getType() {
		return type;
	}

	public String getText() {
		return text;
	}

	/**
	 * The rows of the "rules" array of the share page; null input returns null.
	 */
	public static List<RuleBean> parse(JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		List<RuleBean> list = new ArrayList<RuleBean>();
		JSONArray jsonArray = jsonObject.optJSONArray("rules");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				if (object == null) {
					continue;
				}
				RuleBean ruleBean = new RuleBean();
				ruleBean.type = object.optInt("type");
				ruleBean.text = object.optString("text");
				list.add(ruleBean);
			}
		}
		return list;
	}
}
