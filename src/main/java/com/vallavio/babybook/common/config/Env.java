/*
 * Holds the app's shared mutable state as public static fields: device and screen metrics, feature
 * and page flags, unread counts, audio-playback and pregnancy or parenting figures, and the
 * numeric IDs used for statistics counters. It also has helpers that find out, partly through
 * reflection on platform classes, whether the device shows an on-screen navigation bar or a smart
 * bar, and how tall the navigation bar is. The class is never instantiated, so any component can
 * read or overwrite any field at any time. Class loading runs the static block that may create the
 * crop-photo directory, and init(Context) sets the avatar file from sdName.
 */
package com.vallavio.babybook.common.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.ViewConfiguration;

import cn.com.pc.framwork.utils.operation.DBHelper;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.model.Location;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.personal.myaction.bean.ActionInfoBean;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 存放环境参数
 */

public class Env {
	 
	/**
	 * Meant to hold one of the four TYY_* values below; this class never assigns it, so it stays 0
	 * (TYY_NONE) until other code sets it.
	 */
	public static int tyyType; // 0 非胎压床，1有线， 2无线，3无线兼容有线
	                                    
	public static final int TYY_NONE = 0;
	public static final int TYY_WIRED = 1;
	public static final int TYY_BLUE = 2;
	public static final int TYY_WIRED_BLUE = 3;
	/**
	 * Directory name only, with no parent path; callers must resolve it against a root directory
	 * themselves.
	 */
	public static final String tyyDir = "tyyHome";

	public static final String PAY_ACTION = "cn.com.vallavio.babybook.wxpay.action";
	public static final String userAgent = "PCGroup Android APP";
	
	/**
	 * This class never writes type or the reply counts below, so they start at 0.
	 */
	public static int type;                              // 是否有小红点
	public static int circleReplyCount, feedbackReplyCount, messageReplyCount, questionReplyCount;    // 社区未读回复(总数），意见箱未读回复，消息中心未读回复数，问答箱未读回复数
	
	public static final int babyWeightSplit = 30; // 胎宝宝体重参数
	
	public static boolean nightMode = false;
	public static boolean needUpdate = true;
	public static boolean isSending = false;
	public static int navigationBarHeight;
	public static PostSendBean draftPostSendBean = null;
	public static boolean isDraftClickSend = false;
	public static int statusBarHeight;
	public static int screenWidth;
	public static int screenHeight;
	// 存图片方式，0是存host图片relative图片，1是存host图片，2是存absolute图片
	public static int picRule = 2;
	/**
	 * Kept as a String rather than an int so it can be placed directly into request text.
	 */
	public static final String columnId = "100571"; //以父ID
	public static boolean isFirstInArticTerminal = false;   //是否第一次进文章
	public static boolean isFirstInTermina = false;   //是否第一次进头条资讯文章
    public static boolean ifStageSet = false;                    // 是否设置阶段
    public static boolean consulaIsReply = false;                    // 专家正在回复
	public static boolean isExpertShare;
	
	/**
	 * Starts as an empty string rather than null, so callers can use it without a null check until
	 * something replaces it.
	 */
	public static String msg = "";
	
	/**
	 * Tries the static Build.hasSmartBar() through reflection, which exists only on some firmware;
	 * if the lookup or call fails, the device code decides the answer.
	 */
	public static boolean hasSmartBar() {
		try {
			Class<?> cls = Class.forName("android.os.Build");
			// getMethod throws NoSuchMethodException on builds without this method, which sends
			// control to the catch block.
			Method method = cls.getMethod("hasSmartBar");
			// invoke gets null because the method is static; a null or non-Boolean result fails
			// the cast or unboxing and is also caught below.
			return ((Boolean) method.invoke(null)).booleanValue();
		} catch (Exception e) {
			// In the fallback, device "mx2" gives true and "mx" or "m9" give false; any other
			// device also ends up false at the final return.
			if (Build.DEVICE.equals("mx2")) {
				return true;
			} else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Returns 0 when hasNavBar reports no bar or when the platform has no navigation_bar_height
	 * dimension; otherwise returns that dimension in pixels.
	 */
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		if (hasNavBar(context)) {
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height",
					"dimen", "android");
			// getIdentifier returns 0 when the resource does not exist, so reading the size only
			// for a positive id avoids a NotFoundException.
			if (resourceId > 0) {
				result = res.getDimensionPixelSize(resourceId);
			}
		}

		return result;
	}
	
	/**
	 * Not final, so screens can change it at runtime; it starts as opaque white.
	 */
	public static int CURRENT_NAVIGATION_BG_COLOR = Color.WHITE;

	/**
	 * 检查是否存在虚拟按键栏
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static boolean hasNavBar(Context context) {
		// The framework's config_showNavigationBar flag is the first source; the hidden system
		// property can then flip it, and if the flag is missing the answer comes from the hardware
		// menu key.
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("config_showNavigationBar", "bool",
				"android");
		if (resourceId != 0) {
			boolean hasNav = res.getBoolean(resourceId);
			// check override flag
			String sNavBarOverride = getNavBarOverride();
			// "1" means hardware keys are present, so the bar is hidden; "0" forces it on; null or
			// any other value keeps the resource value.
			if ("1".equals(sNavBarOverride)) {
				hasNav = false;
			} else if ("0".equals(sNavBarOverride)) {
				hasNav = true;
			}
			return hasNav;
		} else { // fallback
			// With no config flag, a device without a permanent menu key is taken to draw an
			// on-screen bar.
			return !ViewConfiguration.get(context).hasPermanentMenuKey();
		}
	}

	/**
	 * 判断虚拟按键栏是否重写
	 */
	private static String getNavBarOverride() {
		// Stays null below KitKat or when reflection fails, which hasNavBar treats as "no
		// override".
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				// Calls the hidden SystemProperties.get(String) reflectively, since it is not
				// public API; setAccessible lets the call go ahead even though the method is
				// hidden.
				sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (Throwable e) {
			}
		}
		// Catching Throwable also swallows linkage and security errors, so this method never
		// throws.
		return sNavBarOverride;
	}
	
	// 获取设备id
	public static String android_id; // 32位
	/**
	 * The numbers in these comments give the expected string lengths; nothing in this class fills
	 * or checks these fields.
	 */
	public static String imei; // 15位
	public static String mac; // 17位
	public static String ssid;
	public static String make;
	public static String model;
	public static String hwv;
	public static int devicetype; // android:1 1,android  2,iPhone 3,ipad 4,wap)
	public static int connectiontype; // 1, WIFI 2, 2G 2, 3G
	public static String carrier;// 运营商
	public static float density;
	
	public static int IMGAE_HEIGHT_SIZE;
	public static int IMAGE_WIDTH_SIZE;

	/**
	 * Only builds the avatar File object; it does not create the file or its directories. Set
	 * sdName first, because string concatenation turns a null sdName into the literal text
	 * "null/userAvatar".
	 */
	public static void init(Context context) {     
		// Any failure while building the path is swallowed, which leaves userAvatar at its
		// previous value, null on first call.
		try {
			// 头像文件
			userAvatar = new File(Environment.getExternalStorageDirectory(),sdName + "/userAvatar");
		} catch (Exception e) {
		}

	}
	
	/**
	 * Defaults to true, so the foreground service is on unless something turns this off.
	 */
	public static boolean isOpenForegroundService = true;   //是否开启前台服务的开关，默认开启


	// 图片，表情根目录
	public static String sdName;
	/**
	 * Ignores the context and always returns "post", so every caller opens the same database name.
	 */
	public static String DBName(Context context) {
		String name = "post";
		return name;
	}
	/**
	 * Not created here; it stays null until other code assigns a helper.
	 */
	public static DBHelper dbHelper;
	public static boolean isPullscreenAd = false;   //是否可以弹广告,直播等

	// 某个分类的章节id
	public static final int COUNTER_MAIN = 466; // 主页
	public static final int COUNTER_MENU_INDEX = 467;
	public static final int COUNTER_PRIVATE_POST = 468; // 私密帖
	public static final int COUNTER_LIFE_POST = 469; // 本地公开贴
	/**
	 * Unlike its neighbours this one, and several below such as COUNTER_PREGNANCY, is not final,
	 * so it can be reassigned at runtime; as a non-constant it is read on every use rather than
	 * inlined into callers.
	 */
	public static int COUNTER_PRIVATE_TOPIC = 470;
	public static final int COUNTER_LIFE_TOPIC = 471;
	public static final int COUNTER_PRIVATE_REPLY = 472;
	public static final int COUNTER_LIFE_REPLY = 473;
	public static final int COUNTER_Q_A_TERMINAL = 474; // 问答详情
	public static final int COUNTER_Q_A_Q = 475;
	public static final int COUNTER_PEDIA_TERMINAL = 476; // 百科详情
	public static final int COUNTER_INFO_TERMINAL = 477; // 资讯详情
	public static final int COUNTER_FOR_PREGNANCY = 478; // 备孕
	public static int COUNTER_PREGNANCY = 479; // 孕期
	public static int COUNTER_PARENTING = 480; // 育儿
	public static int COUNTER_PREGNANCY_CYCLE = 481; // 孕期圈子
	public static int COUNTER_PARENTING_CYCLE = 482; // 育儿圈子
	public static final int COUNTER_FOODS_TERMINAL = 483;
	public static int COUNTER_FOODS_PREGNANT_CYCLE = 484;
	public static int COUNTER_FOODS_PARENTING_CYCLE = 485;
	public static final int COUNTER_EVENT_TERMINAL = 486;
	public static final int COUNTER_TOOLS_CALENDAR = 487;
	public static final int COUNTER_TOOLS_SECOND = 488;
	public static final int COUNTER_TOOLS_MY_CIRCLE = 489;
	public static final int COUNTER_TOOLS_MY_COLLECT = 490;
	public static final int COUNTER_TOOLS_MY_QA = 491;
	public static final int COUNTER_TOOLS_CIRCLE_REPLY = 492;
	public static final int COUNTER_TOOLS_STAGE_RESET = 494;  // 工具重置阶段
	public static final int COUNTER_TOOLS_NIGHT = 495;
	public static final int COUNTER_CYT_VIDEO_LIST = 496; //育儿小视频列表
	public static final int COUNTER_CYT_VIDEO_PLAYER = 497; //视频列表播放次数
	public static final int COUNTER_CYT_YUER_HOT = 498;
	public static final int COUNTER_CYT_QA_COLUMN_LIST = 499; //专家专栏列表列表
	public static final int COUNTER_CYT_ARTICLE = 500; //育儿文章详情
	public static final int COUNTER_MENU_CIRCLE = 501; //主页圈子
	public static final int COUNTER_MENU_QA = 502; //问答
	public static final int COUNTER_MENU_PEDIA = 503; //大百科
	public static final int COUNTER_MENU_INFO = 504; //资讯
	public static final int COUNTER_MENU_FOODS = 505; //美食
	public static final int COUNTER_MENU_ACTIVITY = 506; //活动
	public static final int COUNTER_MENU_TOOLS = 507; //工具
	public static final int COUNTER_MENU_PERSONAL = 508; //个人中心
	public static final int COUNTER_MENU_CYT = 509;
	public static final int COUNTER_Q_A_SEARCH = 514; //问答搜索关键字
	public static int COUNTER_MENU_KNOWLEDGE = 684;
	public static final int COUNTER_PRIVATE_COLUMN_TERNIMAL = 689; //我的专栏详情页
	public static final int COUNTER_TOOLS_OTHER = 693; //工具其他计数
	public static final int COUNTER_CYT_VIDEO_TERMINAL = 694;
	public static final int COUNTER_CYT_QA_COLUMN_TERMINAL = 695;



	/**
	 * These IDs are not in numeric order in the source; 3269 (COUNTER_WONDERFUL) sits last.
	 */
	public static final int COUNTER_ATTENTION = 3272; // 关注
	public static final int COUNTER_INFO_SETTING = 3271; // 设置
	public static final int COUNTER_QA = 3270; // 问专家
	
	public static final int COUNTER_PUBLISH = 3273; // 分享（TA可以参与：登录>分享）
	public static final int COUNTER_REPLAY = 3274; // TA可以参与：回复
	public static final int COUNTER_COIN = 3275; // 获取积分（TA可以参与：积分）
	public static final int COUNTER_SHARE_FRIEND = 3276; // 分享（TA可以参与：分享微信好友）
	public static final int COUNTER_ANALYZE_MOTHER = 3278; // 测体
	public static final int COUNTER_ANALYZE_BABY = 3279; // 胎宝宝 分析
	public static final int COUNTER_MOTHER_WEIGHT_AT = 3281; // 妈妈体重提醒（按自检挡位分）
	public static final int COUNTER_BABY_WEIGHT_MT = 3282; // 宝宝体重提醒（按自检挡位分）
	public static final int COUNTER_BABY_WEIGHT_AT = 3283; // 宝宝体重
	public static final int COUNTER_EQ = 3289; // 情商
	public static final int COUNTER_RECORD = 3288; // 数据记录
	public static final int COUNTER_RECORD_TAB = 3290; // 数据记录tab
	public static final int COUNTER_LOGIN_SUCCESS = 3292; // 登录成功
	public static final int COUNTER_SHARE_SUCCESS = 3298; // 分享成功
	public static final int COUNTER_COLLECTION_SUCCESS = 3299; // 收藏商品
	public static final int COUNTER_MOTHER_WEIGHT_MT = 3301; // 妈妈
	public static final int COUNTER_FETAL = 3302; // 统计  宫缩    
	public static final int COUNTER_WEIGHT = 3303; // 统计
	public static final int COUNTER_TYY = 3304; // 胎压课
	public static final int COUNTER_WONDERFUL =  3269;  //精彩推荐


	/**
	 * Only the reference is final; the list contents are shared and can be changed by any caller,
	 * with no synchronization.
	 */
	public static final List<String> list = new ArrayList<String>();
	public static int versionCode;
	public static String versionName;
	public static String packageName, installChannel;
	public static String pushId;
	public static String POST_SOURCE;
	public static boolean appRunning;
	public static boolean isActivityVisible;
	public static boolean isDebug;
	public static boolean isTestLogin; // 测试环境的登录（cookie 名 common_session_id1）
	public static String HOUSEHOLD_ID_LAST;
	public static String HOUSEHOLD_ADDR, HOUSEHOLD_CITY, HOUSEHOLD_REGION, HOUSEHOLD_PROVINCE;
	public static String HOUSEHOLD_ID_CITY, HOUSEHOLD_ID_COMMITTEE, HOUSEHOLD_ID_PRO, HOUSEHOLD_ID_REGION, HOUSEHOLD_ID_STREET;
	/**
	 * Null until assigned elsewhere; code that adds its entries to requests must check for null
	 * first.
	 */
	public static HashMap<String, String> additionalHttpHeaders;
 //------------------ Env 新添加------------
	public static int lemmaId = 0;  //大百科的id
	public static boolean isAudioPlaying = false;    //音频是否可播放
	public static boolean isIsAudioListPage = false;  //音频的主界面
	public static boolean isAudioListPage;
	public static int state;   //音频可作业状态
	public static String stateTitle;      //音频的作业名称
	public static boolean isClickedToNext = false;  //是否点击了上一集 下一集的按钮
	public static boolean isClickedHome = false;      //是否点击事件中的右上角home
	public static boolean isNewUser;
	public static int buttonType = 0;      //0不能展示为首页1为下一集0为从第一章开始
	public static int guaguaAudioPlayCount;        //宫缩音频的播放次数
	public static int guaguaAudioPlayCountOver;    //宫缩一般同步收听数
	public static int timelineAudioPlayCount;       //妈来了音频的播放次数
	public static int timelineAudioPlayCountOver;   //妈来了音频一般同比收听数
	public static int dayOfHuaiYun;
	public static int weekOfHuaiYun;    //孕周
	public static String schema;
	public static int stateType;
	public static int dayOfYuer;      //育儿小于十个月所显示的天
	public static int dayOfBeiYunCircle;     //备孕共同周期天
	public static int yearOfYuer;         //育儿几岁
	public static int monthOfYuer;        //育儿几月
	public static int weekOfYuer;
	public static int dateOfMonth = 0;
	public static int day;
	public static boolean isOpenArticleGesture = false;
	public static boolean isHasScored = false;           //是否评过分
	public static boolean isMMXYhomePage = false;           //@@的首页
	public static int mmxySeriesId = 0;          //@@课程的某一期
	public static int mmxySeriesTotal = 0;       //@@课程的总课程数
	public static String mmxySeriesTitle;     //@@课程的名称
	public static String mofangDevId;    //展厅的设备id
	public static String mofangKey;      //展厅的key
	public static int mmxyAudioPlayCount;        //@@音频的播放次数
	public static boolean canPlayNoWIFI = false;         //不用wifi是否可播放音频
	public static boolean isAudioTerminalPage = false;     //audioTerminal页面
	public static boolean isAudioListClickMini = false;
	public static boolean isLastAuidoCourese = false;        // 是否是最近播放的音频
	public static boolean isAdAllTest = false;
	public static boolean isTestJDAd = false;       //京东广告测试
	public static boolean isTestEventAd = false;
	public static boolean isRewardRelease = false;       //宫缩奖励视频信息是否填写 （是否显示填写框）
	public static boolean isGiftListTerminal = false;          //是否为奖品列表界面
	/**
	 * Starts at -1 rather than 0, so a day that has not been set can be told apart from day zero.
	 */
	public static int pregnantDay = -1;
	public static boolean isWeightToolUsed = false; // 体重分析是否完成过
	public static boolean isVideoCourseTerminal = false;     //视频直播的主页面
	public static float preWeight = 0.0F;
	/**
	 * Default height of 200, separate from the fixed momHeightDef of 160 below.
	 */
	public static float preHeight = 200;     //默认的身高
	public static String LOCATION_CITY;
	public static boolean isDueDateSync = false;   //是否日历与信息页同步过
	public static boolean isBabyOneAge = false;      //育儿是否为新手妈妈
	public static String timelineId = "";
	public static boolean isNewUserLogin= false;
	public static final int momHeightDef = 160;
	public static boolean mensesDelayNotify = true;                 //经期是否推送过
	public static boolean ovulationNotify = true;                     //排卵日推送
	public static boolean hasTwoChildren = false;                  //是否包含二孩相关信息
	public static boolean isFirstPlayVideo = true;               //是否第一次播放视频 以便弹广告
	/**
	 * Final list created at class load; entries are added and cleared in place, so it is never
	 * null.
	 */
	public static final ArrayList<Location> areaidsList  = new ArrayList<Location>();  //定位信息
	/**
	 * Starts as the marker "new_user" until a real version name replaces it.
	 */
	public static String preVersionName = "new_user";       //默认安装的版本
	public static String onlineVersionName;       //线上最新版本名
	public static boolean hasNewVersion = false;     //是否有新版本
	public static boolean hasShowPersonFragmentUpdateDot = false;     //个人中心是否已显示过更新红点
	public static JSONObject adJSONObj;          //弹窗广告的objc
	public static boolean isRegister = false;     //是否为注册账号  true为注册，false为登录
	public static String DAILY_JOKE_IMG;              //每日笑话彩蛋
	public static boolean isUpload = false;       //用户初始信息是否提交成功过
	public static boolean isLight;             //底部tab图标切换
	public static boolean isSharePaue = false;          //电台暂停为了分享引导项目
	public static boolean isPost  = false;      //分享去微信类型
	public static boolean imgModel = false;          //分享形式 true为图片
	public static boolean isPauseByHand = false;           //手动点击暂停音频
	//-----------------------------------意见反馈--------------------------
	public static boolean isFirstIn;                // 是否点开过意见反馈界面第一次点开时弹出Toast
	public static boolean isOpenNightMode;                   // 系统夜间模式如果判断到的话默认开启，
                                                            //而不判断到的话 默认不开启，用户手动选择之后就按照用户的意愿来了。
	public static JSONObject weightJSONObj;       //以备弹窗，宫缩，每日推送等
	public static File cropPhotoDir;           //裁减后的截图
	public static boolean isFromAppLauncher = false;
	public static int circlePosition = -1;
	public static boolean isOpenPushMsg;   // 是否是开启通知栏消息的
	/**
	 * Starts at 1; this class gives no other values for it.
	 */
	public static int userMode = 1;  //已经登录是否是游客模式
	public static boolean isMmxyEntrance;    //点进的是否是@@
	public static int pageInTag;             //去小饭桌的tab
	public static boolean isUp = false;
	public static boolean isInUpload = false;
	/**
	 * Created once at class load and shared, so changes made through one reference are seen by
	 * every reader.
	 */
	public static ActionInfoBean actionInfoBean= new ActionInfoBean();
	/**
	 * Set only by init(Context); null before that call or if building the path failed.
	 */
	public static File userAvatar;          // 用户头像
	public static boolean isInitSuccess=false;
    public static int tab0Offset;
    public static int tab1Offset;

	// 用户同意协议后才创建裁剪图片目录
	static {
		// Runs once, on first use of Env; if the application context is not ready yet or the
		// protocol has not been accepted, cropPhotoDir stays null and is not retried.
		if (BabyBookApplication.getContext() != null
				&& AppManager.getInstance().isUserAcceptProtocol(BabyBookApplication.getContext())) {
			cropPhotoDir = new File(Environment.getExternalStorageDirectory(), "bbs/cropfile");
			// Acts both when the path is missing and when it exists as something other than a
			// directory.
			if (!cropPhotoDir.exists() || !cropPhotoDir.isDirectory()) {
				// deleteOnExit only registers the path for removal when the VM shuts down
				// normally; mkdirs then creates any missing parent directories, and its result is
				// not checked.
				cropPhotoDir.deleteOnExit();
				cropPhotoDir.mkdirs();
			}
		}
	}
}
