/*
 * Extends Focus with a user id read from the same JSON. parseCus lets Focus.parse read the shared
 * fields, then copies image, type, url, id and title onto a new OpinionFocus and adds userId.
 * getItemBean exposes this through BeanInterface and returns null for null input.
 */
package com.vallavio.babybook.roleset.opinionleader.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Focus;

import org.json.JSONObject;

public class OpinionFocus extends Focus implements BeanInterface {
	private String userId;

	public String getUserId() {
		return userId;
	}

	private void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public Object getItemBean(JSONObject data) {
		return parseCus(data);
	}

	private static OpinionFocus parseCus(JSONObject data) {
		if (null == data) {
			return null;
		}

		Focus focus = Focus.parse(data);

		OpinionFocus cusFocus = new OpinionFocus();
		cusFocus.setImage(focus.getImage());
		cusFocus.setUserId(data.optString("userId"));
		cusFocus.setType(focus.getType());
		cusFocus.setUrl(focus.getUrl());
		cusFocus.setId(focus.getId());
		cusFocus.setTitle(focus.getTitle());
		return cusFocus;
	}
}
