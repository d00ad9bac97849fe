package com.vallavio.babybook.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;

import java.io.IOException;

import org.json.JSONObject;

public class CommonColumnAdBean {
	private String image;
	private String toUri;
	private String vcUri;
	private int showJDAd;
	
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getToUri() {
		return toUri;
	}
	
	public void setToUri(String toUri) {
		this.toUri = toUri;
	}
	
	public String getVcUri() {
		return vcUri;
	}
	
	public void setVcUri(String vcUri) {
		this.vcUri = vcUri;
	}
	
	public int getShowJDAd() {
		return showJDAd;
	}
	
	public void setShowJDAd(int showJDAd) {
		this.showJDAd = showJDAd;
	}
	
	/**
	 * 根据文件ad.config和key读取广告配置
	 * @param act
	 * @param adTag
	 * @param columnTag
	 * @return
	 */
	public static  CommonColumnAdBean parseBean(Context act, String adTag, String columnTag){
		// Returns null when ad.config cannot be read, when either tag is empty, or when the adTag
		// or columnTag entry is not a JSON object. An exception while reading is only printed, and
		// the result is still null.
		CommonColumnAdBean commonColumnAdBean = null;
		try {
			JSONObject adJSONObj = InternalConfigUtils.getJsonObjectByFile(act, "ad.config");
			if(adJSONObj != null && !TextUtils.isEmpty(adTag) && !TextUtils.isEmpty(columnTag)){
				JSONObject rootObject = adJSONObj.optJSONObject(adTag);
				LogUtils.d("读取文件中的ad成功:"+ adJSONObj.toString());
				if(rootObject!= null){
					// The lookup path is config, then adTag, then columnTag. For example,
					// {"home":{"top":{...}}} needs adTag "home" and columnTag "top".
					JSONObject columnObject = rootObject.optJSONObject(columnTag);
					if(columnObject != null){
						commonColumnAdBean = new CommonColumnAdBean();
						// Missing keys do not throw: optString gives "" and optInt gives 0.
						commonColumnAdBean.setImage(columnObject.optString("image"));
						commonColumnAdBean.setShowJDAd(columnObject.optInt("showJDAd"));
						commonColumnAdBean.setToUri(columnObject.optString("to-uri"));
						commonColumnAdBean.setVcUri(columnObject.optString("vc-uri"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonColumnAdBean;
	}

	@Override
	public String toString() {
		return "CommonColumnAdBean{image='" + image + "', toUri='" + toUri
				+ "', vcUri='" + vcUri + "', showJDAd=" + showJDAd + "}";
	}
	
}
