/*
 * Request body whose public fields form the request structure; each field is filled with a default
 * value when the bean is constructed.
 */
package com.vallavio.babybook.jdad.model;

import java.util.HashMap;
import java.util.Map;

public class JDReqBean {

	public String id;
	public Map[] imp;
	public User user;
	public Device device;

	public JDReqBean()
	{
		// The id is the current time in milliseconds, so two beans built in the same millisecond
		// share it.
		id = String.valueOf(System.currentTimeMillis());
		imp = new Map[]{getImp()};
		user = new User();
		device = new Device();
	}

	public Map getImp()
	{
		Map map = new HashMap();
		map.put("id", 1);
		map.put("tagid", "");
		// NativeInfo is an inner class, so it needs this enclosing instance.
		map.put("native", new NativeInfo());
		return map;
	}
	public static class User{
		public Data[] data;
		public User(){
			data = new Data[]{new Data()};
		}
		public static class Data {
			public String id = "vallavio_id";
			public String name = "vallavio";
			public Segment[] segment;
			public static class Segment {
				public String value = "";
			}
		}
	}

	public static class Device {
		public String os = "Android";
		public String didmd5 = "";
	}

	// 固定值
	public   class NativeInfo  {
		public int w = 187;///广告的宽
		public int h = 140;//广告的高
		public int count = 3;//广告的数量
	}

}
