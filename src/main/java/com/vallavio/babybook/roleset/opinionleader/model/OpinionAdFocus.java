/*
 * Holds one ad entry read from JSON. parse fills a fresh instance through the private no-argument
 * constructor and the private setters. getItemBean passes its argument straight to parse, so any
 * instance can act as a factory through BeanInterface. Outside code can only read the fields once
 * the object is built.
 */
package com.vallavio.babybook.roleset.opinionleader.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

public class OpinionAdFocus implements BeanInterface {
	private String image;
	private String toUri;

	private long updateAt;

	private String ccUri;

	private String vcUri;

	private int seq;

	public long getUpdateAt() {
		return updateAt;
	}

	private void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}

	public String getCcUri() {
		return ccUri;
	}

	private void setCcUri(String ccUri) {
		this.ccUri = ccUri;
	}

	public int getSeq() {
		return seq;
	}

	private void setSeq(int seq) {
		this.seq = seq;
	}

	public String getVcUri() {
		return vcUri;
	}

	private void setVcUri(String vcUri) {
		this.vcUri = vcUri;
	}

	private OpinionAdFocus() {
	}

	/**
	 * Leaves updateAt at 0, because only parse sets it.
	 */
	public OpinionAdFocus(String image, String toUri, String ccUri, int seq,
			String vcUri) {
		this.image = image;
		this.toUri = toUri;
		this.ccUri = ccUri;
		this.seq = seq;
		this.vcUri = vcUri;
	}

	public String getImage() {
		return image;
	}

	private void setImage(String image) {
		this.image = image;
	}

	public String getToUri() {
		return toUri;
	}

	private void setToUri(String toUri) {
		this.toUri = toUri;
	}

	@Override
	public Object getItemBean(JSONObject data) {
		return parse(data);
	}

	/**
	 * Returns null for null input; a missing key gives an empty string or 0 rather than an
	 * exception.
	 */
	public static OpinionAdFocus parse(JSONObject data) {
		if (null == data) {
			return null;
		}

		OpinionAdFocus ad = new OpinionAdFocus();
		ad.setImage(data.optString("image"));
		ad.setToUri(data.optString("toUri"));
		// The two URI keys are hyphenated, unlike the camel-case keys around them.
		ad.setVcUri(data.optString("vc-uri"));
		ad.setCcUri(data.optString("cc-uri"));
		ad.setUpdateAt(data.optLong("updateAt"));
		ad.setSeq(data.optInt("seq"));
		return ad;
	}
}
