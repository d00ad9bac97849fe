/*
 * Persists user settings as booleans in the preference store named by SETTING_MSG, each under its
 * own key, and mirrors each written value into a static field of Env. Setters update Env first and
 * write the preference only when the context is non-null, so a null context changes the in-memory
 * value but not the stored one. Getters read only the preference, never Env, and return true when
 * the context is null. Toggling push also switches the push SDK on or off, while cache size and
 * clearing are delegated to CacheUtils.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.os.Handler;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.igexin.sdk.PushManager;
import com.vallavio.babybook.common.config.Env;

public class SettingUtils {

	/**
	 * Name of the preference store shared by every key below.
	 */
	private static final String SETTING_MSG = "setting_msg";

	private static final String SETTING_OVULATION_NOTIFY_MSG_KEY = "ovulation_notify_msg";
	private static final String SETTING_NIGHT_MODE_MSG_KEY = "night_mode_msg";
	private static final String SETTING_IMGMODE_MSG_KEY = "img_mode_msg";
	private static final String SETTING_OPEN_PUSH_MSG_KEY = "open_push_msg";
	private static final String SETTING_MENSESDELAY_NOTIFY_MSG_KEY = "mensesDelay_notify_msg";
	private static final String SETTING_OPEN_ARTICLE_GESTURE_MSG_KEY = "open_article_gesture_msg";

	/**
	 * 是否打开文章页手势操作
	 */
	public static void setOpenArticleGesture(Context activity, boolean isOpenArticleGesture) {

		Env.isOpenArticleGesture = isOpenArticleGesture;

		if (activity == null)
			return;

		PreferencesUtils.setPreferences(activity, SETTING_MSG, SETTING_OPEN_ARTICLE_GESTURE_MSG_KEY,
				isOpenArticleGesture);

	}

	/**
	 * 是否打开文章页手势操作
	 */
	public static boolean isOpenArticleGesture(Context activity) {

		if (activity == null)
			return true;

		// Article gestures read as enabled when the key has never been written.
		return PreferencesUtils.getPreference(activity, SETTING_MSG, SETTING_OPEN_ARTICLE_GESTURE_MSG_KEY,
				true);
	}

	/**
	 * 开启关闭月经前提醒
	 * 
	 * @param mensesdelaynotify
	 *            true开启， false关闭
	 */
	public static void setMensesdelayNotify(Context context, boolean mensesdelaynotify) {

		Env.mensesDelayNotify = mensesdelaynotify;

		if (context == null)
			return;

		PreferencesUtils.setPreferences(context, SETTING_MSG, SETTING_MENSESDELAY_NOTIFY_MSG_KEY,
				mensesdelaynotify);
	}

	/**
	 * 是否开启月经前提醒
	 * 
	 * @return true开启， false关闭
	 */
	public static boolean isMensesdelayNotify(Context context) {

		if (context == null)
			return true;

		// Menses-delay and ovulation reminders likewise default to true when unset.
		return PreferencesUtils.getPreference(context, SETTING_MSG, SETTING_MENSESDELAY_NOTIFY_MSG_KEY, true);
	}

	/**
	 * 开启关闭排卵提醒
	 * 
	 * @param ovulationnotify
	 *            true开启， false关闭
	 */
	public static void setOvulationNotify(Context context, boolean ovulationnotify) {
		Env.ovulationNotify = ovulationnotify;

		if (context == null)
			return;

		PreferencesUtils.setPreferences(context, SETTING_MSG, SETTING_OVULATION_NOTIFY_MSG_KEY,
				ovulationnotify);
	}

	/**
	 * 是否开启排卵提醒
	 * 
	 * @return true开启， false关闭
	 */
	public static boolean isOvulationNotify(Context context) {

		if (context == null)
			return true;

		return PreferencesUtils.getPreference(context, SETTING_MSG, SETTING_OVULATION_NOTIFY_MSG_KEY, true);
	}

	/**
	 * 设置是否为夜间模式
	 */
	public static void setNightMode(Context activity, boolean isNightMode) {

		Env.nightMode = isNightMode;

		if (activity == null)
			return;

		PreferencesUtils.setPreferences(activity, SETTING_MSG, SETTING_NIGHT_MODE_MSG_KEY, isNightMode);
	}

	/**
	 * 判断是否为夜间模式
	 * 
	 * @return 是否为夜间模式
	 */
	public static boolean isNightMode(Context activity) {

		if (activity == null)
			return true;

		// The stored default is false, while a null context yields true, so the two fallbacks
		// differ for night mode.
		return PreferencesUtils.getPreference(activity, SETTING_MSG, SETTING_NIGHT_MODE_MSG_KEY, false);
	}

	/**
	 * 开启/关闭文章图片模式
	 */
	public static void setImgMode(Context activity, boolean isImgMode) {

		Env.imgModel = isImgMode;

		if (activity == null)
			return;

		PreferencesUtils.setPreferences(activity, SETTING_MSG, SETTING_IMGMODE_MSG_KEY, isImgMode);
	}

	/**
	 * 是否为文章图片模式
	 * 
	 * @return 是否为图片模式
	 */
	public static boolean isImgMode(Context activity) {

		if (activity == null)
			return true;

		// As with night mode, an unset key reads false but a null context reads true.
		return PreferencesUtils.getPreference(activity, SETTING_MSG, SETTING_IMGMODE_MSG_KEY, false);
	}

	/**
	 * 打开/关闭系统消息推送
	 */
	public static void setOpenPushMsg(Context activity, boolean isOpenPushMsg) {

		Env.isOpenPushMsg = isOpenPushMsg;

		if (activity == null)
			return;

		// The push SDK is switched before the preference is written, and only when a context is
		// available.
		if (isOpenPushMsg) {
			PushManager.getInstance().turnOnPush(activity);
		} else {
			PushManager.getInstance().turnOffPush(activity);
		}

		PreferencesUtils.setPreferences(activity, SETTING_MSG, SETTING_OPEN_PUSH_MSG_KEY, isOpenPushMsg);
	}

	/**
	 * 判断是否打开系统通知
	 * 
	 * @return 是否打开系统通知
	 */
	public static boolean isOpenPushMsg(Context activity) {

		if (activity == null)
			return true;

		return PreferencesUtils.getPreference(activity, SETTING_MSG, SETTING_OPEN_PUSH_MSG_KEY, true);
	}

	/**
	 * 获取缓存大小
	 */
	public static String getCacheSize(final Context activity) {

		if (activity == null) {
			// A null context gives null; otherwise the size text comes from CacheUtils.
			return null;
		}

		return CacheUtils.getAllCacheSize(activity);

	}

	/**
	 * 清除全部缓存
	 */
	public static void cleanCache(final Context activity, final Handler handler) {
		// Clearing is skipped entirely if either argument is null; the handler is passed to
		// CacheUtils along with the context.
		if (activity == null || handler == null) {
			return;
		}

		CacheUtils.clearAllCache(activity, handler);
	}

}
