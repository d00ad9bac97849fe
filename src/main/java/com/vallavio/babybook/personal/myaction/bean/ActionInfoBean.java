/*
 * Holds the settings of an activity entry read from a JSON reply: its id, award type, whether
 * activation, an address or an ID card is needed, and a wap URL. parse builds one from a
 * JSONObject. getInviterActionItemInfo sends a GET to the IS_HAS_ACTION_INVITER endpoint. On a
 * status of 200 it parses the reply and stores the result in the shared Env.actionInfoBean for
 * other code to read.
 */
package com.vallavio.babybook.personal.myaction.bean;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfoBean {
		private String wapUrl;
		private int actionId;
	    private int awardType;// 奖励类型
	    private boolean isHasActivation;//是否需要激活
		private boolean hasAddress;//是否需要地址
		private boolean isNeddIdCard;//是否需要身份证
	    
	    public void setWapUrl(String wapUrl) {
			this.wapUrl = wapUrl;
		}

		public void setActionId(int actionId) {
			this.actionId = actionId;
		}

		public void setAwardType(int awardType) {
			this.awardType = awardType;
		}

		public void setHasActivation(boolean isHasActivation) {
			this.isHasActivation = isHasActivation;
		}

		public void setHasAddress(boolean hasAddress) {
			this.hasAddress = hasAddress;
		}

		public void setNeddIdCard(boolean isNeddIdCard) {
			this.isNeddIdCard = isNeddIdCard;
		}

		public String getWapUrl() {
			return wapUrl;
		}

		public int getActionId() {
			return actionId;
		}

		public int getAwardType() {
			return awardType;
		}

		public boolean getHasActivation() {
			return isHasActivation;
		}

		public boolean getHasAddress() {
			return hasAddress;
		}

		public boolean getNeddIdCard() {
			return isNeddIdCard;
		}

		/**
		 * Returns null for a null object; otherwise missing keys fall back to the opt defaults: 0
		 * for ints, false for booleans and an empty string for wapUrl.
		 */
		public static ActionInfoBean parse(JSONObject jsonObject) {
	    	ActionInfoBean actionInfoBean=null;
			if(jsonObject!=null){
				actionInfoBean=new ActionInfoBean();
				// The JSON key is activityId, not actionId, and the ID card flag comes from
				// needIdcard rather than the field's spelling.
				actionInfoBean.setActionId(jsonObject.optInt("activityId"));
				actionInfoBean.setAwardType(jsonObject.optInt("awardType"));
	    		actionInfoBean.setHasActivation(jsonObject.optBoolean("isHasActivation"));
	    		actionInfoBean.setHasAddress(jsonObject.optBoolean("hasAddress"));
	    		actionInfoBean.setWapUrl(jsonObject.optString("wapUrl"));
	    		actionInfoBean.setNeddIdCard(jsonObject.optBoolean("needIdcard"));
			}
	    	return actionInfoBean;
	        
	    }
	 /**
	  * 获取邀请者入口接口
	  */
	 public static void getInviterActionItemInfo(Context context){
		 Map<String, String> paramsaa = new HashMap<String, String>();
	        final ActionInfoBean[] actionInfoBean = {null};
	        // The Cookie entry is added only when logged in, so a guest request goes out with an
	        // empty map.
	        if (AccountUtils.isLogin(context)) {
	            paramsaa.put("Cookie", AccountUtils.getLoginCookieByEnv());
	        }
	        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("IS_HAS_ACTION_INVITER"),
	                new RequestCallBackHandler() {

	                    @Override
	                    public Object doInBackground(HttpManager.PCResponse response) {
	                        try {
	                            // A body that is not valid JSON has its stack trace printed and
	                            // yields null.
	                            JSONObject jsonObject = new JSONObject(response.getResponse());
	                            return jsonObject;
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }
	                        return null;
	                    }

	                    @Override
	                    public void onResponse(Object o, HttpManager.PCResponse response) {
	                        // A null result ends handling without touching Env; otherwise the
	                        // object is rebuilt from its string form.
	                        if (o == null) {
	                            return;
	                        }
	                        try {
	                            JSONObject jsonObject = new JSONObject(o.toString());
	                        	LogUtils.d(" jsonObject   " + jsonObject);
	                            // Only status 200 updates the shared field; any other status, a
	                            // JSON error or a failed request leaves the previous
	                            // Env.actionInfoBean as it was.
	                            if (jsonObject.optInt("status") == 200) {//status 200
	                                actionInfoBean[0] =ActionInfoBean.parse(jsonObject);
	                                // parse runs a second time here, so Env.actionInfoBean is a
	                                // separate instance from the one in the local array.
	                                Env.actionInfoBean=ActionInfoBean.parse(jsonObject);
	                            }
	                        } catch (JSONException e) {
	                            e.printStackTrace();
	                        }

	                    }

	                    @Override
	                    public void onFailure(int i, Exception e) {
	                    }

	                },
	                HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", paramsaa, null);
	    }

}
