/*
 * Holds one expert entry and turns a response into a list of them. parse reads data.expertsIntro
 * and returns null only when the given object is null; otherwise it returns a list, which is empty
 * when data or the array is missing.
 */
package com.vallavio.babybook.garden.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertListBean {
	
	private String title;
	private String name;
	private String image;
	private int id;
	private String intro;
	/**
	 * Read from "sort" but not used for ordering here; the list keeps the array's order.
	 */
	private int sort;
	/**
	 * Filled from the JSON key "icon", not "url"; ExpertsListAdapter shows it as the honorary
	 * icon.
	 */
	private String url;
	
	private void setTitle(String title) {
		this.title = title;
	}
	private void setName(String name) {
		this.name = name;
	}
	private void setImage(String image) {
		this.image = image;
	}
	private void setId(int id) {
		this.id = id;
	}
	private void setIntro(String intro) {
		this.intro = intro;
	}
	
	public String getTitle() {
		return title;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
	public int getId() {
		return id;
	}
	public String getIntro() {
		return intro;
	}
	private void setSort(int sort) {
		this.sort = sort;
	}
	public int getSort() {
		return sort;
	}
	private void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}

	public static List<ExpertListBean> parse(JSONObject json){
		if(json != null){
			List<ExpertListBean> list = new ArrayList<ExpertListBean>();
			JSONObject data = json.optJSONObject("data");
			JSONArray expertsIntro = data != null ? data.optJSONArray("expertsIntro") : null;
			// Each element's fields are copied with opt readers, so missing keys give 0 or an
			// empty string.
			if(expertsIntro != null && expertsIntro.length() != 0){
				int size = expertsIntro.length();
				for (int i = 0; i < size; i++) {
					JSONObject bean = expertsIntro.optJSONObject(i);
					ExpertListBean vos = new ExpertListBean();
					vos.setId(bean.optInt("id"));
					vos.setImage(bean.optString("image"));
					vos.setIntro(bean.optString("intro"));
					vos.setName(bean.optString("name"));
					vos.setTitle(bean.optString("title"));
					vos.setSort(bean.optInt("sort"));
					vos.setUrl(bean.optString("icon"));
					list.add(vos);
				}
			}
			return list;	
		}else{
			return null;
		}
	
	}
}
