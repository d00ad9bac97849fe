/*
 * Maps a sub-module service name to a service object.
 */
package com.vallavio.babybook.common.service;

import com.vallavio.babybook.common.service.bbs.PcgroupBbsServiceImpl;

public class PcgroupService {
	
	/**
	 * 子模块接口名称
	 */
	public static final String SERVICE_BBS = "PcgroupBbsService";
	public static final String SERVICE_PHOTOS = "PcgroupPhotosService";
	public static final String SERVICE_NEWS = "PcgroupNewsService";
	public static final String SERVICE_PRODUCT = "PcgroupProductService";
	
	/**
	 * 模块名称
	 */
	public static final String MODULE_CAMER = "PcgroupCamer";
	
	/**
	 * Returns a new PcgroupBbsServiceImpl for SERVICE_BBS and null for every other name; a null
	 * name throws NullPointerException.
	 */
	public static Object getService(String service){
		if(service.equals(SERVICE_BBS)){
			return new PcgroupBbsServiceImpl();
		}
		
		return null;
	}
	
}
