/*
 * Builds the request URLs for life-circle lists. Each method starts from a base URL looked up by
 * key in InterfaceManager and appends fixed query parameters, prefixed with "&", plus the page
 * number and, where needed, a forum id. A page number of 0 is treated as page 1.
 */
package com.vallavio.babybook.circle.lifecircle;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;

/**
 * @description: 生活圈工具类
 */
public class LifeCircleHelper {
	/**
	 * 获取首页·潮妈列表接口
	 */
	public String getLadyUrl(int pageNo) {
		// Page 0 becomes 1; any other value, including a negative one, is sent unchanged.
		if (pageNo == 0) {
			pageNo = 1;
		}
		// Adds fixed filters to the base URL: 20 items per page, text cut at 240, images shown,
		// plus fixed forum include and exclude lists.
		String ldl = InterfaceManager.getUrl("CIRCLE_LIFE_LADY")  
				+"&requestScr=wap&agent=3&maxLength=240&pickType=pick3&forums=1917,2130,1828,1799,1820,2140,1771,1776,2200&cacheTime=0&noForums=1929&ie=utf-8&pageSize=20&showImage=true&pageNo="+pageNo;
		LogUtils.d("qvt","首页潮妈url - > "+ldl);
		return ldl;
	}

	/**
	 * 获取首页·帖子分类列表接口
	 */
	public String getMoreCategory() {
		String ldl = InterfaceManager.getUrl("CIRCLE_LIFE_MORE_CATEGORY");
		LogUtils.d("morwen","首页帖子分类url - > "+ldl);
		return ldl;
	}

	public String getCategoryPicksUrl(String id, int pageNo) {
		if (pageNo == 0) {
			pageNo = 1;
		}
		// A null forum id throws instead of building a URL with "forums=null".
		if (id == null) {
			throw new IllegalArgumentException("forums Id is null!");
		}
		String ldl = InterfaceManager.getUrl("CIRCLE_LIFE_CATEGORY_PICKS") 
				+ "&showExtend=true" +
				   "&requestScr=wap" +
				   "&agent=3" +
				   "&maxLength=240" +
				   "&showImage=true" +
				   "&ie=utf-8" +
				   "&pageSize=20" +
				   "&pickType=all" +
				   "&pageNo=" + pageNo +
				   "&forums=" + id;
		LogUtils.d("morwen","精华帖子列表url - > "+ldl);
		return ldl;
	}

	public String getCategoryLatestUrl(String id, int pageNo) {
		if (pageNo == 0) {
			pageNo = 1;
		}
		if (id == null) {
			throw new IllegalArgumentException("forums Id is null!");
		}
		// This list takes the forum id as "fid" rather than "forums" and sends only agent, page
		// size and page number.
		return InterfaceManager.getUrl("CIRCLE_LIFE_CATEGORY_LATEST") 
				+ "&agent=3" +
				   "&pageSize=20" +
				   "&pageNo=" + pageNo +
				   "&fid=" + id;
	}

	/**
	 * 获取最新帖子列表接口
	 */
	public String getLatestUrl(int pageNo) {
		if (pageNo == 0) {
			pageNo = 1;
		}
		// No forum filter here; only agent, page size 20 and the page number are added.
		return InterfaceManager.getUrl("CIRCLE_LIFE_LATEST")
				+ "&agent=3" +
				   "&pageSize=20" +
				   "&pageNo=" + pageNo;
	}
}
