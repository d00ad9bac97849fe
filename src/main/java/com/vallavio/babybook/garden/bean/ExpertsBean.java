/*
 * Holds one expert's details read from the "data" object of a response. parse always returns a
 * bean: a null response or a missing "data" object leaves every field at its default, which is
 * null for the strings and the array and 0 for the id. The setters are private, so values come
 * only from parse.
 */
package com.vallavio.babybook.garden.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertsBean {
	
	private String wapUrl;
	private int expertId;
	private String expertImage;
	private String expertTitle;
	private String expertName;
	/**
	 * Kept as the raw JSONArray from the response, so changes made to it through
	 * getExpertTitleGroup change what this bean returns; null when the key is missing or not an
	 * array.
	 */
	private JSONArray expertTitleGroup;
	private String iconUrl;
	private String role;
	private String sTitle;
	private String themeName;
	
	private void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
	public String getWapUrl() {
		return wapUrl;
	}
	private void setExpertId(int expertId) {
		this.expertId = expertId;
	}
	private void setExpertImage(String expertImage) {
		this.expertImage = expertImage;
	}
	private void setExpertTitle(String expertTitle) {
		this.expertTitle = expertTitle;
	}
	private void setExpertName(String expertName) {
		this.expertName = expertName;
	}
	public int getExpertId() {
		return expertId;
	}
	public String getExpertImage() {
		return expertImage;
	}
	public String getExpertTitle() {
		return expertTitle;
	}
	public String getExpertName() {
		return expertName;
	}
	
	private void setExpertTitleGroup(JSONArray expertTitleGroup) {
		this.expertTitleGroup = expertTitleGroup;
	}
	public JSONArray getExpertTitleGroup() {
		return expertTitleGroup;
	}
	
	
	public String getIconUrl() {
		return iconUrl;
	}
	private void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getRole() {
		return role;
	}
	private void setRole(String role) {
		this.role = role;
	}
	public String getsTitle() {
		return sTitle;
	}
	private void setsTitle(String sTitle) {
		this.sTitle = sTitle;
	}
	public String getThemeName() {
		return themeName;
	}
	private void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public static ExpertsBean parse(JSONObject json){
		ExpertsBean vos = new ExpertsBean();
		if(json != null){
			JSONObject data = json.optJSONObject("data");
			// Returning here leaves the string getters at null, not the empty strings the opt
			// calls would give.
			if(data == null) return vos;
			vos.setExpertId(data.optInt("id"));
			vos.setExpertImage(data.optString("image"));
			vos.setExpertTitle(data.optString("expertTitle"));
			vos.setExpertTitleGroup(data.optJSONArray("expertTitleGroup"));
			vos.setWapUrl(data.optString("wapUrl"));
			vos.setIconUrl(data.optString("icon"));
			// Several fields take their values from keys with other names: role from "intro",
			// iconUrl from "icon" and sTitle from "seriesTitle".
			vos.setRole(data.optString("intro"));
			vos.setExpertName(data.optString("name"));
			vos.setsTitle(data.optString("seriesTitle"));
			vos.setThemeName(data.optString("themeName"));
		}
		return vos;
	}
}
