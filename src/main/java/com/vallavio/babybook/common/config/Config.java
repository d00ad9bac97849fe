/*
 * Holds app-wide constants (Intent and SharedPreferences keys, config file names, table names,
 * request codes and paging parts), the shared image loader and the key/value configuration map.
 * setUrlConfigMap stores the map and then rebuilds the market filter list from its "market-filt"
 * entry. getUrl, getAdId and getOnlineMessage all look a key up in that map. They return "" when
 * the map is unset or the key is null or empty, and null when the key is simply absent.
 */
package com.vallavio.babybook.common.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Config {
	
	public static final String FROM_EDIT = "from_edit";
	public static final String HEIGHT_DEF = "height_default";//身高

	public static final String WEIGHT_DEF = "weight_default";//体重
	public static final String KEY_STRING = "key_string";
	/** 图片加载器（应用启动时初始化）及其默认显示选项 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * These default display options cache every loaded image both in memory and on disk.
	 */
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	/** 后台配置文件*/
	private static Map<String, String> urlConfigMap;
	/** 需要过滤的电子市场*/
	public static List<String> filtMarkets;
	/** 保存每日知识每周的列表*/
	public static final String CFG_DALIY_WEEK_LIST = "daily_knowledge_week_list.config";
	/** 保存美食宝典每周的列表*/
	public static final String CFG_COOK_WEEK_LIST = "cook_book_week_list.config";
	public static final String CFG_QA_CATEGORY = "question_category.config";//提问分类
	public static final String CFG_AD = "ad.config";//广告配置
	/** 城市列表*/
	public static final String CFG_AREAIDS = "areaids.config";
	/** 城市列表压缩包*/
	public static final String CFG_ZIP_AREAIDS = "areaids.zip";
	public static final String CFG_ZIP_PEDIA_LIST = "pedia_list.zip";
	
	/**
	 * These pieces fit a paged query such as ?pageNo=2&pageSize=20. PAGE_JSONARRAY_DATA holds the
	 * field name "result".
	 */
	public static final String PAGE_PAGESIZE = "pageSize=";
	public static final String PAGE_PAGENO = "pageNo=";
	public static final String PAGE_A_MARK = "&";
	public static final String PAGE_Q_MARK = "?";
	public static final String PAGE_JSONARRAY_DATA = "result";
	public static final int PAGE_SIZE = 20;
	/**设置是否显示引导页*/
	public static final String GUIDE_SP_NAME = "index_guide_sp";
	
	public static final String SP_KEY_SPEED="sp_key_speed";//速度
	public static final String SP_KEY_TIMER="sp_key_timer";//设定计时时间
	public static final int WEB_TO_LOGIN = 4;
	public static final int WEB_TO_REFRESH = 5;
	/** 百宝箱分类列表样式*/
	public static final String CFG_TOOLS_CHANNEL = "tools_channel.config";
	/**性别*/
	public static final int BABY_GENDER_BOY = 0;
	public static final int BABY_GENDER_GIRL = 1;
	/**
	 * The third gender value, -1, lies outside the 0 and 1 used for the other two.
	 */
	public static final int BABY_GENDER_UND = -1;
	public static final int BEYYUN_CAL = 6;
	public static final String KEY_LIST = "key_lisy";//带list
	public static final String KEY_CLASS = "key_class";//带class
	public static final String KEY_TYPE = "key_type";//带type
	/** 优品**/
	public final static String KEY_YOUPIN_TYPE = "key_type";
	public final static String KEY_FROM_APPGUIDE = "key_from_appguide";
	public final static String KEY_INIT = "key_init";
	public final static String KEY_NAME = "key_name";//带name
	public final static String KEY_NUM = "key_num";//带num
	/**
	 * These are index constants, 0 and 1, not key strings.
	 */
	public final static int KEY_AD_IMG = 0;//广告的图片
	public final static int KEY_AD_URL = 1;//广告的网址
	public final static String KEY_IMG = "key_img";
	public final static String KEY_OPEN = "key_open";
	public final static String KEY_INSERT = "key_insert";
	public final static String KEY_URL = "key_url";
	public final static String KEY_TITLE = "key_title";
	public final static String KEY_ID = "key_id";
	public final static String KEY_FROM = "key_from";
	public final static String KEY_WEIGHT = "key_weight";//体重
	public final static String KEY_PAGEIN = "key_page";//页面跳转
	public final static String KEY_WEEK = "key_week";
	public final static String KEY_TAG = "key_tag";//标签的ID
	public static final String KEY_DATE1 = "key_date1";//日期使用
	public static final String KEY_DATE2 = "key_date2";
	public static final String KEY_POSITION = "key_position";
	public static final String KEY_POSITION1 = "key_position1";
	public static final String KEY_CATEGORY_ID = "key_category_id";
	public static final String KEY_ARTICLE_ID = "key_article_id";
	public static final String KEY_COMMENT_ID = "key_comment_id";
	public static final String KEY_ARRAY = "key_array";
	public static final String KEY_BEAN = "key_bean";
	public static final String KEY_File = "key_file";//文件
	public static final String KEY_PATH = "key_path";//路径
	public static final String KEY_BOOLEAN = "key_boolean";
	public static final String KEY_EXPERT = "key_expert";
	public static final String KEY_OTHER = "key_other";

	public static final String ARTIC_TERMINAL_SP_NAME = "terminal_sp";//终端

	/*******************	推送使用	******************************/
	public static final String KEY_JPUSH_ID = "key_jpush_id";
	public static final String KEY_JPUSH_BOOLEAN = "key_jpush_boolean";
	public final static String KEY_MGA_JPUSH_ID = "key_mga_jpush_id";
	public static final String KEY_MOFANG_ROUTER = "key_mofang_router";
	/********************* 个推使用**********************/
	public static final String GE_TASKID = "geTaskId";//任务id
	public static final String GE_MSGID = "geMsgId";//消息id号码
	public static final String KEY_PRE_VERSION_NAME = "key_pre_version_name";//上一个版本名
	/********************产品id **********************/
	public static final String PRODUCT_ID = "product_id";
	/**********************	梦方统计使用 *********************************************/
	public static final String MF_KEY = "YOUR_MF_KEY";//梦方统计ID
	public static final String KEY_TIME = "key_time";
	public static final String SP_YE_6_DIALOG = "sp_ye_6_dialog";
	public static final String KEY_COUNT_TYPE = "key_count_type";
	//-------网络请求用----------//
	public static final String COMMON_SESSION_ID = "common_session_id";
	public static final String COMMON_SESSION_ID1 = "common_session_id1";
	/**
	 * REQ_INIT_MAIN is 1, REQ_PRIVATE_CIRCLE_LOGIN 2 and REQ_SING_TO_LOGIN 3. Together with
	 * WEB_TO_LOGIN 4, WEB_TO_REFRESH 5, BEYYUN_CAL 6 and the fixed 7 and 8 below, the codes cover
	 * 1 to 8 with no value repeated.
	 */
	public static final int REQ_INIT_MAIN = 1;
	public static final int REQ_PRIVATE_CIRCLE_LOGIN = REQ_INIT_MAIN + 1;
	public static final int REQ_SING_TO_LOGIN = REQ_PRIVATE_CIRCLE_LOGIN + 1;
	public static final int REQ_PERSONAL_HEADER_ICON = 7;
	public static final int REQ_SING_TO_SUCCESS = 8;
	
	public static final String SP_STATE_NAME = "sp_state_name";
	//表
	public static final String TABLE_COLLECT_DATA = "collect_data"; //收藏表
	public static final String TABLE_LOVE_DATA = "love_data"; //喜爱表
	public static final int APP_DATABASE_VERSION = 201;
	public static final String TABLE_USER_TABLE = "user_table";//用户表

	// 胎心音表
	public static final String TABLE_HEART_RATE_AUDIO = "heart_rate_audio_table";
	/** 阅读历史记录表**/
	public static final String TABLE_READ_HISTORY = "read_history_table";
	// 胎心率表
	public static final String TABLE_HEART_RATE_DATA = "heart_rate_data_table";

	/**
	 * This returns the stored map itself, or null before setUrlConfigMap is called.
	 */
	public static Map<String, String> getUrlConfigMap() {
		return urlConfigMap;
	}
	
	public static void setUrlConfigMap(Map<String, String> configMap) {
		// The field is assigned before getFiltMarkets runs because that method reads it. If the
		// new map is null or has no usable "market-filt" entry, filtMarkets keeps its previous
		// value.
		urlConfigMap = configMap;
		getFiltMarkets();
	}
	
	public static String getUrl(String url) {
		// For example, with a map holding only "a" mapped to "x", getUrl("a") gives "x",
		// getUrl("b") gives null, and getUrl("") gives "".
		if (urlConfigMap != null && url != null && !url.equals("")) {
			return urlConfigMap.get(url);
		}
		return "";
	}
	
	/**
	 * 获取需要过滤的电子市场
	 */
	private static List<String> getFiltMarkets() {
		if (Config.urlConfigMap != null) {
			String markets = Config.urlConfigMap.get("market-filt");
			LogUtils.d("Config需要过滤的电子市场->" + markets);
			if (markets != null && !"".equals(markets)) {
				// For example, "m1,m2" becomes the list [m1, m2]. Because split drops trailing
				// empty strings, "," yields a zero-length array, so the length check leaves
				// filtMarkets unchanged.
				String[] mrts = markets.split(",");
				if (mrts != null && mrts.length > 0) {
					// Arrays.asList returns a fixed-size list, so adding to or removing from
					// filtMarkets throws.
					filtMarkets = Arrays.asList(mrts);
				}
			}
		}
		// This returns the current field, which may still be null if no map has ever supplied a
		// non-empty entry.
		return filtMarkets;
	}
	
	public static String getAdId(String key) {
		
		// This uses the same guarded map lookup as getUrl, applied to an advert key.
		if (urlConfigMap != null && key != null && !key.equals("")) {
			return urlConfigMap.get(key);
		}
		
		return "";
	}
	
	public static String getOnlineMessage(String key) {
		
		// This uses the same guarded lookup again: null for an absent key and "" for an unset map
		// or an empty key.
		if (urlConfigMap != null && key != null && !key.equals("")) {
			return urlConfigMap.get(key);
		}
		
		return "";
	}
	
}
