/*
 * Holds a study-progress summary read from a response. The intro and level strings come from the
 * top level, while the classification, the status and one of two data arrays come from the nested
 * "data" object.
 */
package com.vallavio.babybook.garden.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnningRateBean {
	private String studyProgressIntro;
	private String studyProgressLv;
	private JSONArray themeDatas;
	private int studyClassify;
	private JSONArray expertDatas;
	private int studyStatus;

	private void setExpertDatas(JSONArray expertDatas) {
		this.expertDatas = expertDatas;
	}

	private void setStudyClassify(int studyClassify) {
		this.studyClassify = studyClassify;
	}

	private void setThemeDatas(JSONArray themeDatas) {
		this.themeDatas = themeDatas;
	}

	public int getStudyClassify() {
		return studyClassify;
	}

	public JSONArray getExpertDatas() {
		return expertDatas;
	}

	public JSONArray getThemeDatas() {
		return themeDatas;
	}

	private void setStudyProgressIntro(String studyProgressIntro) {
		this.studyProgressIntro = studyProgressIntro;
	}

	private void setStudyProgressLv(String studyProgressLv) {
		this.studyProgressLv = studyProgressLv;
	}

	private void setStudyStatus(int studyStatus) {
		this.studyStatus = studyStatus;
	}

	public String getStudyProgressIntro() {
		return studyProgressIntro;
	}

	public String getStudyProgressLv() {
		return studyProgressLv;
	}

	public int getStudyStatus() {
		return studyStatus;
	}

	public static LearnningRateBean parse(JSONObject json) {
		LearnningRateBean vos = new LearnningRateBean();
		if (json != null) {
			vos.setStudyProgressIntro(json.optString("studyProgressIntro"));
			vos.setStudyProgressLv(json.optString("studyProgressLv"));
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				int studyClassify = data.optInt("studyClassify");
				// Only one array is stored, chosen by studyClassify: 0 or a missing value stores
				// themeDatas, and 1 stores expertDatas. Any other value stores neither and leaves
				// studyClassify at 0, so 2 gives getStudyClassify 0 with both arrays null.
				if(studyClassify == 0){
					JSONArray themeDatas = data.optJSONArray("themeDatas");
					vos.setStudyClassify(studyClassify);
					vos.setThemeDatas(themeDatas);
				}else if(studyClassify == 1){
					JSONArray expertDatas = data.optJSONArray("expertDatas");
					vos.setStudyClassify(studyClassify);
					vos.setExpertDatas(expertDatas);
				}
				// Read whatever the classification is, so it is set even when no array is.
				vos.setStudyStatus(data.optInt("studyStatus"));
			}
		}
		return vos;
	}
}
