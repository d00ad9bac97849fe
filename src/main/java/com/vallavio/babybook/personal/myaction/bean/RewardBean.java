/*
 * Models one prize record, holding the winner name, time, award text and a granted status. parse
 * turns the awardList array of a JSON reply into a list of these records.
 */
package com.vallavio.babybook.personal.myaction.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardBean {
	private String time;
	private String award;//奖品
    private String userName;//中奖者姓名
    /**
     * Read by RewardListAdapter, where 1 means granted and 0 means not granted.
     */
    private int prizeRecordStatus;//是否已经发放

    public void setTime(String time) {
		this.time = time;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTime() {
		return time;
	}

	public String getAward() {
		return award;
	}

	public String getUserName() {
		return userName;
	}

	public void setPrizeRecordStatus(int prizeRecordStatus) {
		this.prizeRecordStatus = prizeRecordStatus;
	}

	public int getPrizeRecordStatus() {
		return prizeRecordStatus;
	}

	/**
	 * A null object gives null, while a missing or empty awardList gives an empty list, so callers
	 * must handle both results.
	 */
	public static List<RewardBean> parse(JSONObject jsonObject) {
		List<RewardBean> list = new ArrayList<RewardBean>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.optJSONArray("awardList");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					RewardBean rewardBean = new RewardBean();
					JSONObject jsonObject2 = jsonArray.optJSONObject(i);
					rewardBean.setUserName(jsonObject2.optString("userName"));
					rewardBean.setTime(jsonObject2.optString("time"));
					rewardBean.setAward(jsonObject2.optString("award"));
					// A missing prizeRecordStatus reads as 0, which the adapter shows as not
					// granted.
					rewardBean.setPrizeRecordStatus(jsonObject2.optInt("prizeRecordStatus"));
					list.add(rewardBean);
				}
			}
		} else {
			return null;
		}
		return list;
	}

}
