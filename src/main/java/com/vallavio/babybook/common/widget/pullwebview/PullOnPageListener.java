/*
 * Callbacks for paged web loading: success or failure for a whole page number or for one URL in
 * it, plus page metadata with image URLs, and raw content.
 */
package com.vallavio.babybook.common.widget.pullwebview;

import java.util.List;

import org.json.JSONObject;

public interface PullOnPageListener {
	public void onSelectSuccess(int pageNo);//请求第几页成功
	public void onSelectFailure(int pageNo);//请求第几页失败
	public void onPageSuccess(String url,int pageNo);//请求第几页的某一个界面成功
	public void onPageFailure(String url,int pageNo);//请求第几页的某一个界面失败
	public void onPageMsg(JSONObject metaJson, List<String> imageUrls ,int pageNo);
	public void onContent(String resource);
}
