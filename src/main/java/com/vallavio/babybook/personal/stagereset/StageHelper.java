/*
 * Derives the user's current life stage (trying to conceive, pregnant or raising a child) from
 * values kept in SharedPreferences, and publishes the derived counters into static fields of Env:
 * day, week, month, year, the timeline id Env.lemmaId and a combined state. initStageInfo reads
 * the stored stage through getStage, which also runs a one-time copy of per-account keys after an
 * upgrade. It then dispatches to setBeiyunInfo, one of the two setHuaiyunInfo methods or
 * setYuerInfoByBirth, and initState turns Env.lemmaId into the stateTitle and state saved under
 * "sp_state_name". The title, id and picker helpers read those Env fields afterwards, so they only
 * reflect the last initStageInfo run. The save methods write new inputs to "stage_preference", and
 * initStageInfo must run again for Env to reflect them.
 */
package com.vallavio.babybook.personal.stagereset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static-only helper; the private constructor throws, so no instance is ever created.
 */
public class StageHelper {

	/**
	 * 当前的阶段：第一次受孕前（备怀阶段）
	 */
	public static final int STAGE_BEIYUN = 1;

	/**
	 * 当前的阶段：怀孕
	 */
	public static final int STAGE_HUAIYUN = 2;

	/**
	 * 当前的阶段：育儿
	 */
	public static final int STAGE_YUER = 3;

	/**
	 * 是否有二宝与所在阶段组合出的状态
	 */
	public final static int STATE_1_BEIYUN = 0;
	/**
	 * Values 0 to 2 are first-child states and 3 to 5 second-child states; getStageType compares
	 * Env.state against the raw numbers 0, 1, 3 and 4, which are these constants.
	 */
	public final static int STATE_1_HUAIYUN = 1;
	public final static int STATE_1_YUER = 2;
	public final static int STATE_2_BEIYUN = 3;
	public final static int STATE_2_HUAIYUN = 4;
	public final static int STATE_2_YUER = 5;

	/**
	 * 保存的阶段信息至用户信息在SharedPreferences中类名
	 */
	private static final String STAGE_PREFERENCE = "stage_preference";

	/**
	 * Keys inside the "stage_preference" file, written by the save methods and read back by
	 * getStage and the private getters.
	 */
	private static final String KEY_STAGE = "stage";
	private static final String KEY_DAY = "day";
	public static final String FIRST_BABY_DATE_BEIYUN = "first_baby_date_beiyun";
	private static final String FIRST_BABY_DATE_HUAIYUN = "first_baby_date_huaiyun";
	private static final String FIRST_BABY_DATE_YUER = "first_baby_date_yuer";

	private static final String KEY_IF_SET = "if_set";
	private static final String KEY_LAST_TIME_MILLIS = "last_time_millis";
	private static final String KEY_BABY_BIRTH = "baby_birth";
	private static final String KEY_LAST_MENSES = "last_menses";
	private static final String KEY_MENSES_CYCLE = "menses_cycle";
	private static final String KEY_KNOW_DUE_DATE = "know_due_date";
	private static final String KEY_DUE_DATE = "due_date";

	private static final String KEY_IDENTITY = "identity";

	/**
	 * 60*60*24*1000 is evaluated in int (86,400,000 fits) and widened to long; multiplying a day
	 * count such as cycle+280-28 by it promotes the product to long, so due-date sums do not
	 * overflow int.
	 */
	private static final long dayMillis = 60 * 60 * 24 * 1000;
	/**
	 * Monday through Sunday in Chinese. They are compared with the default-locale output of the
	 * "EEEE" pattern, so setDayOfWeek and getWeek only find a match when that output is one of
	 * these strings.
	 */
	private static final String[] WEEKS = new String[] { "星期一", "星期二", "星期三",
			"星期四", "星期五", "星期六", "星期日" };
	private static final int WEEKS_LENGTH = 7;

	/**
	 * The pattern holds no time fields, so formatting a millisecond value with it and parsing the
	 * result back gives local midnight of that day; setHuaiyunInfoByDueDate and
	 * calcuteLemmaIdByDate rely on this to drop the time of day.
	 */
	private static final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

	private StageHelper() {
		// Throwing here also stops reflective instantiation from yielding an object.
		throw new AssertionError();
	}

	/**
	 * 是否已经过预产期
	 */
	public static boolean isPregnancyOverdue = false;

	/**
	 * Each branch recomputes Env from the stored values.
	 */
	public static void initStageInfo(Context context) {
		// getStage returns -1 when nothing was ever stored (0 if the upgrade copy ran first); no
		// case matches then, and Env is left as it was.
		int stage = getStage(context);
		switch (stage) {
		case STAGE_BEIYUN:// 1.备孕
			LogUtils.d("app初始化，备孕阶段");
			setBeiyunInfo(context);
			break;
		case STAGE_HUAIYUN:// 2.怀孕
			LogUtils.d("app初始化，怀孕阶段");
			// The flag picks which stored input drives the pregnancy numbers.
			// saveHuaiyunInfoByMenses ends by calling saveHuaiyunInfoByDueDate, which sets the
			// flag back to true, so after that save this branch is the one taken.
			if (ifKnowDueDate(context)) {
				setHuaiyunInfoByDueDate(getDueDate(context));
			} else {
				setHuaiyunInfoByMenses(getLastMenses(context), getMensesCycle(context));
			}
			// Only the pregnancy branch calls initState here; setBeiyunInfo and setYuerInfoByBirth
			// call it at their own end.
			initState(context);
			break;
		case STAGE_YUER:// 3.育儿
			LogUtils.d("app初始化，育儿阶段");
			// The value is 0 when no birth was saved; setYuerInfoByBirth then leaves its calendar
			// at the current time, so the baby counts as born today.
			long birthDate = getBabyBirthLong(context);
			setYuerInfoByBirth(context, birthDate);
			break;
		}
	}
	/**
	 * 根据时间轴id所在阶段及是否有二宝设置状态，并保存至状态设置偏好
	 * @param context
	 */
	private static void initState(Context context) {		
		/**
		 * 记录是否有二宝
		 */		
		Env.hasTwoChildren = PreferencesUtils.getPreference(context,
					"sp_state_name", "_hasTwoBaby", false);
		// getStageById always returns one of the three stages, so exactly one branch in each group
		// sets stateTitle and state. Each call may also fold Env.lemmaId from 15230 to 15229.
		if (Env.hasTwoChildren) {
				if (StageHelper
						.getStageById(Env.lemmaId) == StageHelper.STAGE_BEIYUN) {
					Env.stateTitle = "二胎备孕中";
					Env.state = STATE_2_BEIYUN;
				} else if (StageHelper.getStageById(Env.lemmaId) == StageHelper.STAGE_HUAIYUN) {
					Env.stateTitle = "二胎怀孕中";
					Env.state = STATE_2_HUAIYUN;
				} else if (StageHelper.getStageById(Env.lemmaId) == StageHelper.STAGE_YUER) {
					Env.stateTitle = "有二宝";
					Env.state = STATE_2_YUER;
				}
		} else {
				if (StageHelper
						.getStageById(Env.lemmaId) == StageHelper.STAGE_BEIYUN) {
					Env.stateTitle = "备孕中";
					Env.state = STATE_1_BEIYUN;
				} else if (StageHelper.getStageById(Env.lemmaId) == StageHelper.STAGE_HUAIYUN) {
					Env.stateTitle = "怀孕中";
					Env.state = STATE_1_HUAIYUN;
				} else if (StageHelper.getStageById(Env.lemmaId) == StageHelper.STAGE_YUER) {
					Env.stateTitle = "有一宝";
					Env.state = STATE_1_YUER;
				}
		}
			// 一胎备孕、怀孕时开启balance模式
			if (Env.state == STATE_1_BEIYUN
					|| Env.state == STATE_1_HUAIYUN) {
				EquipmentConfig.setBalanceMode(context, true);
			} else {
				EquipmentConfig.setBalanceMode(context, false);
			}
			LogUtils.d("是否有二宝：" + Env.hasTwoChildren);
			// Title, state and timeline id are persisted under "sp_state_name" with keys prefixed
			// "_key_", next to the "_hasTwoBaby" flag read above.
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_title",
					Env.stateTitle);
			LogUtils.d("保存的状态名称：" + Env.stateTitle);
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_state", Env.state);
			LogUtils.d("保存的状态：" + Env.state);
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_lemmaId", Env.lemmaId);
			LogUtils.d("保存的时间轴id：" + Env.lemmaId);
	}
	/**
	 * 保存日期至状态设置公共偏好
	 * @param babyBirth
	 */
	public static void saveBabyBirthStr(Context context, String[] babyBirth) {
		// Arrays of any other length write nothing. A one-element array leaves any earlier
		// "_key_date2" value in place.
		if(babyBirth.length == 1){//有一宝
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_date1", babyBirth[0]);
			LogUtils.d("保存的date[0]："+babyBirth[0]);
		} else if(babyBirth.length == 2){//有二宝
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_date1", babyBirth[0]);
			PreferencesUtils.setPreferences(context,
					"sp_state_name", "_key_date2", babyBirth[1]);
			LogUtils.d("saveBabyBirthStr>>>>date[0]："+babyBirth[0] + " date[1]:"+babyBirth[1]);
		}
	}
	/**
	 * The result always has two entries, with "" for a date that was never saved.
	 */
	public static String[] getBabyBirthStr(Context context) {
		String dateBirth1 = PreferencesUtils.getPreference(context,
				"sp_state_name", "_key_date1", "");
		String dateBirth2 = PreferencesUtils.getPreference(context,
				"sp_state_name", "_key_date2", "");
		LogUtils.d("getBabyBirthStr>>>>date1:"+dateBirth1 + " date2:"+dateBirth2);
		return new String[] { dateBirth1, dateBirth2};
	}
	/**
	 * The birth time in milliseconds kept in "stage_preference", separate from the date strings
	 * kept in "sp_state_name"; 0 when unset.
	 */
	public static long getBabyBirthLong(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_BABY_BIRTH, 0l);
	}


	/**
	 * 通过时间轴id返回阶段
	 *
	 * @param id
	 *            时间轴中id
	 * @return 阶段：备孕期、怀孕期、育儿期
	 */
	public static int getStageById(int id) {

		// This call has a side effect: id 15230 is mapped to 15229 and the global Env.lemmaId is
		// overwritten with 15229 as well, whatever value the caller passed.
		if (id == 15230) {
			Env.lemmaId = 15229;
			id = 15229;
		}
		LogUtils.d("此时的时间轴id:" + id);
		// Pregnancy ids span 13685 to 13944, which is 260 ids matching pregnantDay 1 to 260 under
		// lemmaId = 13684 + pregnantDay. Parenting ids span 14858 to 15229 and 16715 to 16731.
		// Anything else, including 635 set by setBeiyunInfo and -1, counts as pre-pregnancy.
		if (id >= 13685 && id <= 13944) {
			return STAGE_HUAIYUN;
		} else if ((id >= 14858 && id <= 15229)
				|| (id >= 16715 && id <= 16731)) {
			return STAGE_YUER;
		} else {
			return STAGE_BEIYUN;
		}
	}

	/**
	 * 根据lemmaId获取顶部状态标题
	 *
	 * @param lemmaId
	 * @return
	 */
	public static String getStageTimeStrById(int lemmaId) {
		// Only the stage comes from lemmaId. The pregnancy and under-one-year labels read the Env
		// counters, so they are only current after one of the set*Info methods has run.
		int stage = StageHelper.getStageById(lemmaId);
		if (stage == StageHelper.STAGE_BEIYUN) {
			return "备孕期";
		} else if (stage == StageHelper.STAGE_HUAIYUN) {
			// Example: weekOfHuaiYun 12 and dayOfHuaiYun 3 give "怀孕12周+3天"; a remainder of 0 gives
			// the "周整" form.
			if (Env.dayOfHuaiYun == 0) {
				return "怀孕" + Env.weekOfHuaiYun + "周整";
			} else {
				return "怀孕" + Env.weekOfHuaiYun + "周+" + Env.dayOfHuaiYun + "天";
			}
		} else if (stage == StageHelper.STAGE_YUER) {
			if (Env.isBabyOneAge) {// 1岁以内
				// In the first month, dayOfYuer is 0 when setYuerInfoByBirth chose the
				// newborn-week form (days 1 to 28) and nonzero for days 29 to 31, which show as a
				// day count.
				if (Env.monthOfYuer >= 0 && Env.monthOfYuer < 1) {
					if (Env.dayOfYuer == 0) {
						return "新生儿" + Env.weekOfYuer + "周";
					} else {
						return "宝宝" + Env.dayOfYuer+ "天";
					}
				} else if (Env.monthOfYuer >= 1 && Env.monthOfYuer <= 11) {
					if (Env.dayOfYuer == 0) {
						return "宝宝" + Env.monthOfYuer + "个月";
					} else {
						// One is subtracted because getDiffDaysByBirth adds one to the day
						// whenever a month or year has passed. Example: month 3 with dayOfYuer 5
						// gives "宝宝3个月4天", and dayOfYuer 1 gives just "宝宝3个月".
						return "宝宝" + Env.monthOfYuer + "个月"
								+ (Env.dayOfYuer - 1 != 0 ? (Env.dayOfYuer - 1 + "天") : "");
					}
				}
			} else {// 1岁以上
				// Past one year the label comes from lemmaId alone: 16715 + k is one year and k
				// months, for example 16718 gives "宝宝1岁3个月", and 16727 to 16731 are ages 2 to 6.
				if (lemmaId == 16715) {
					return "宝宝1岁";
				} else if (lemmaId > 16715 && lemmaId <= 16726) {
					return "宝宝1岁" + (lemmaId - 16715) + "个月";//offset from 1 year old,meaning difference
				} else if (lemmaId == 16727) {
					return "2岁宝宝";
				} else if (lemmaId == 16728) {
					return "3岁宝宝";
				} else if (lemmaId == 16729) {
					return "4岁宝宝";
				} else if (lemmaId == 16730) {
					return "5岁宝宝";
				} else if (lemmaId == 16731) {
					return "6岁宝宝";
				}
			}
		}
		// Reached when no label applies, for example a parenting id in 14858 to 15229 while
		// Env.isBabyOneAge is false.
		return "";
	}
	/**
	 * 根据lemmaId获取我的首页顶部状态标题
	 *
	 * @param lemmaId
	 * @return
	 */
	public static String getPersonalStageTimeStrById(int lemmaId) {
		// Same rules as getStageTimeStrById, except that the pregnancy label starts with the
		// shorter "孕" prefix.
		int stage = StageHelper.getStageById(lemmaId);
		if (stage == StageHelper.STAGE_BEIYUN) {
			return "备孕期";
		} else if (stage == StageHelper.STAGE_HUAIYUN) {
			if (Env.dayOfHuaiYun == 0) {
				return "孕" + Env.weekOfHuaiYun + "周整";
			} else {
				return "孕" + Env.weekOfHuaiYun + "周+" + Env.dayOfHuaiYun + "天";
			}
		} else if (stage == StageHelper.STAGE_YUER) {
			if (Env.isBabyOneAge) {// 1岁以内
				if (Env.monthOfYuer >= 0 && Env.monthOfYuer < 1) {
					if (Env.dayOfYuer == 0) {
						return "新生儿" + Env.weekOfYuer + "周";
					} else {
						return "宝宝" + Env.dayOfYuer+ "天";
					}
				} else if (Env.monthOfYuer >= 1 && Env.monthOfYuer <= 11) {
					if (Env.dayOfYuer == 0) {
						return "宝宝" + Env.monthOfYuer + "个月";
					} else {
						return "宝宝" + Env.monthOfYuer + "个月"
								+ (Env.dayOfYuer - 1 != 0 ? (Env.dayOfYuer - 1 + "天") : "");
					}
				}
			} else {// 1岁以上
				if (lemmaId == 16715) {
					return "宝宝1岁";
				} else if (lemmaId > 16715 && lemmaId <= 16726) {
					return "宝宝1岁" + (lemmaId - 16715) + "个月";//offset from 1 year old,meaning difference
				} else if (lemmaId == 16727) {
					return "2岁宝宝";
				} else if (lemmaId == 16728) {
					return "3岁宝宝";
				} else if (lemmaId == 16729) {
					return "4岁宝宝";
				} else if (lemmaId == 16730) {
					return "5岁宝宝";
				} else if (lemmaId == 16731) {
					return "6岁宝宝";
				}
			}
		}
		return "";
	}
	/**
	 * 根据最后一次月经时间设置备孕时间
	 *
	 * @param context
	 */
	public static void setBeiyunInfo(Context context) {
		// setDayOfWeek puts the weekday into Env.day, and this method later overwrites Env.day
		// with the pre-pregnancy day. The Env.dateOfMonth set by setDateOfMonth is kept and feeds
		// getTopCurrentItem.
		setDayOfWeek();
		setDateOfMonth();
		// Fixed id for the whole pre-pregnancy stage; getStageById maps it to STAGE_BEIYUN.
		Env.lemmaId = 635;
		int day;
		int dayPass = 0;
		MensesHelper helper = new MensesHelper(context);

		int cycle = helper.getMensesCycle();
		// A cycle of 0, meaning none recorded, defaults to 28 days.
		if (cycle == 0) {
			cycle = 28;
		}
		long lastMensesTime = helper.getLastMenses();
		int length = helper.getMensesLength();

		// Worked example, cycle 28 and period length 5: last period 10 days ago gives dayPass 5,
		// so day 5 and cycle day 5. Last period 40 days ago gives dayPass 35, which is past the
		// cycle, so day is 1 and the cycle day is 35 % 28 = 7.
		int daysPassed = calculateDaysPassed(lastMensesTime);
		dayPass = daysPassed - length;//减去经期天数
		LogUtils.d("stageHelper:cycle:" + cycle + "length:" + length
				+ "dayPass:" + daysPassed);
		LogUtils.d("stageHelper:lastMensesTime:"
				+ new SimpleDateFormat("yyyy-MM-dd")
						.format(lastMensesTime));
		// The guard checks daysPassed, while the cycle day below checks dayPass, which already has
		// the period length removed; a dayPass of 0 or less resets both to 1.
		if (daysPassed > 0) {
			day = (dayPass > cycle || dayPass <= 0) ? 1 : dayPass;
		} else {
			day = 1;
		}

		// Env.day是整个备孕期第几天
		Env.day = day;
		// 当天是备孕周期中〖第几天〗（最多28天）
		if (dayPass > 0) {
			Env.dayOfBeiYunCircle = dayPass % cycle;
		} else {
			Env.dayOfBeiYunCircle = 1;
		}

		// The cap only matters for cycles longer than 28. Example: cycle 35 and dayPass 30 give
		// 30, which is cut to 28.
		if (Env.dayOfBeiYunCircle > 28) {
			Env.dayOfBeiYunCircle = 28;
		}
		LogUtils.d("StageHelper->整个备孕第" + Env.day + "天 "
				+ "备孕周期中的第几天:" + Env.dayOfBeiYunCircle);
		// Persists stage STAGE_BEIYUN, the computed day and the current time before the state is
		// derived from lemmaId 635.
		saveBeiyunInfo(context, Env.day);
		// 设置状态
		initState(context);
	}
	/**
	 * 根据预产期计算怀孕具体周数
	 *
	 */
	public static void setHuaiyunInfoByDueDate(long dueDate) {		
		setDayOfWeek();
		setDateOfMonth();
		
		// Formatting and then parsing with df drops the time of day, so the count below is taken
		// from the due date's midnight.
		String str = df.format(dueDate);
		LogUtils.d("setHuaiyunInfoByDueDate:dueDate:" + dueDate + "日期:" + str);
		int dayPass = 0;
		int days = 0;
		try {
			// calculateDaysLeft is positive while the due date lies ahead, 0 on the due date and
			// negative after it.
			dayPass = calculateDaysLeft(df.parse(str).getTime());			
			// Past the due date the numbers are pinned at week 40, pregnantDay 260 and the last
			// pregnancy id 13944, and the method returns before the summary log.
			if(dayPass < 0){//超过预产期
				isPregnancyOverdue = true;
				Env.pregnantDay = 260;// 实际怀孕天数
				Env.weekOfHuaiYun = 40;// 怀孕周数
				Env.dayOfHuaiYun = 0;// 多余的天数
				Env.lemmaId = 13944;
				return;
			} else {
				isPregnancyOverdue = false;
			}
			// days is the pregnancy day counted 280 days back from the due date. Example: 100 days
			// left gives 180, so week 25, remainder 5, pregnantDay 160 and lemmaId 13844.
			days = 280 - dayPass;				
			LogUtils.d("280-倒计时：" + days);
			// Days 0 to 20 only set pregnantDay to -1; the week, day and lemmaId fields keep their
			// earlier values.
			if (days >= 0 && days <= 20) {
				Env.pregnantDay = -1;// 备孕
			} else if (days == 21) {
				Env.pregnantDay = 1;
				Env.weekOfHuaiYun = 3;// 怀孕周数
				Env.dayOfHuaiYun = 0;// 多余的天数
				Env.lemmaId = 13685;
			} else if (days == 40+240){
                Env.pregnantDay = 260;// 实际怀孕天数
                Env.weekOfHuaiYun = 40;// 怀孕周数
                Env.dayOfHuaiYun = 0;// 多余的天数
                Env.lemmaId = 13944;
			} else {
                Env.weekOfHuaiYun = (days) / 7;// 怀孕周数
                Env.dayOfHuaiYun = (days) % 7;// 多余的天数
                Env.pregnantDay = days - 20;// 实际怀孕天数
                Env.lemmaId = 13684 + Env.pregnantDay;
				isPregnancyOverdue = false;
			}
            if (Env.dayOfHuaiYun == 0) {
                LogUtils.d("怀孕" + Env.weekOfHuaiYun + "周整");
            } else {
                LogUtils.d("怀孕" + Env.weekOfHuaiYun + "周+" + Env.dayOfHuaiYun + "天"
                        + " lemmaId:" + Env.lemmaId);
            }
		} catch (ParseException e) {
			// If parsing fails the Env fields keep whatever values the try block had already set.
			e.printStackTrace();
		}
		
		LogUtils.d(">>>>>>>>>>>>>>setHuaiyunInfoByDueDate");
	}
	/**
	 * 最后一次月经时间设置怀孕信息
	 *
	 * @param millis
	 *            最后一次月经时间
	 * @param cycle
	 *            月经周期
	 */
	public static void setHuaiyunInfoByMenses(long millis, int cycle) {
		setDayOfWeek();
		setDateOfMonth();
		//预产期毫秒数=最后一次月经的毫秒数+（月经周期-28+280）*一天的毫秒数
		long dueDateMillis = millis + (cycle+280-28)*dayMillis;
		int days = 0;
		int dayOfHuaiYun = calculateDaysLeft(dueDateMillis);
		// Past the due date the count is clamped to 0, so days becomes 280 and the week-40 branch
		// applies; isPregnancyOverdue is not touched here.
		if (dayOfHuaiYun < 0) {
			dayOfHuaiYun = 0;
		}
		// Same mapping as setHuaiyunInfoByDueDate. Example: 140 days left gives days 140, so week
		// 20, remainder 0, pregnantDay 120 and lemmaId 13804.
		days = 280 - dayOfHuaiYun;		
		LogUtils.d("280-倒计时：" + days);
		if (days >= 0 && days <= 20) {
			Env.pregnantDay = -1;// 备孕
		} else if (days == 21) {
			Env.weekOfHuaiYun = 3;// 怀孕周数
			Env.pregnantDay = 1;
			Env.dayOfHuaiYun = 0;// 多余的天数
			Env.lemmaId = 13685;
		} else if (days == 40+240){
            Env.weekOfHuaiYun = 40;// 怀孕周数
            Env.pregnantDay = 260;// 实际怀孕天数
            Env.lemmaId = 13944;
            Env.dayOfHuaiYun = 0;// 多余的天数
        } else {
            Env.weekOfHuaiYun = (days) / 7;// 怀孕周数
            Env.dayOfHuaiYun = (days) % 7;// 多余的天数
            Env.pregnantDay = days - 20;// 实际怀孕天数
            Env.lemmaId = 13684 + Env.pregnantDay;
        }

        if (Env.dayOfHuaiYun == 0) {
            LogUtils.d("怀孕" + Env.weekOfHuaiYun + "周整");
        } else {
            LogUtils.d("怀孕" + Env.weekOfHuaiYun + "周+" + Env.dayOfHuaiYun + "天");
        }
	}	
	/**
	 * 根据出生日期到当天的天数计算育儿具体时间
	 *
	 * @param birthDate
	 *            宝宝出生日期毫秒数
	 */
	public static void setYuerInfoByBirth(Context context, long birthDate) {
		/*
		 * 赋初值
		 */
		Env.monthOfYuer = 0;
		// The counters are reset first because only some branches below assign each of them.
		Env.dayOfYuer = 0;
		Env.weekOfYuer = 0;
		Env.yearOfYuer = 0;
		setDayOfWeek();
		setDateOfMonth();

		// Both calendars are set to 00:00:00 of their day (milliseconds are left as they are) so
		// that only the calendar date counts in getDiffDaysByBirth.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		Calendar babyBirthCalendar = Calendar.getInstance();
		// A birth time of 0 or less leaves the calendar at now, so the baby is treated as born
		// today.
		if (birthDate > 0) {
			babyBirthCalendar.setTimeInMillis(birthDate);
		} 
		babyBirthCalendar.set(Calendar.HOUR_OF_DAY, 0);
		babyBirthCalendar.set(Calendar.MINUTE, 0);
		babyBirthCalendar.set(Calendar.SECOND, 0);		
		LogUtils.d("当前的日期:" + df.format(today.getTime()));
		LogUtils.d("宝宝的生日:" + df.format(babyBirthCalendar.getTime()));
		int maxDayOfThisMouth = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Returns {years, months, days}, with the day count shifted up by one as explained in
		// getDiffDaysByBirth; it moves today back a month and forward again while working.
		int[] result = getDiffDaysByBirth(babyBirthCalendar, today);
		LogUtils.d("相差的年:" + result[0] + " 相差的月:" + result[1] + " 相差的日:"
				+ result[2]);
		int year = result[0];
		int month = result[1];
		int day = result[2];
		Env.monthOfYuer = month;
		Env.dayOfYuer = day;
		Env.yearOfYuer = year;
		if(year == 0 && (month >= 0 && month <=11)){
			Env.isBabyOneAge = true;//标示1岁之内
		}else{
			Env.isBabyOneAge = false;//1岁以上
		}
		// 小于1周岁时
		if (year == 0 && (month >= 0 && month <= 11)) {
			// 0-11	
			if (month >= 0 && month < 1) {// 0-接近于1个月
				// In the first month the day count starts at 1 on the birth date. Example: 10 days
				// old gives day 11, which is 1 week and 4 days, so weekOfYuer 2 and lemmaId 11 +
				// 14857 = 14868.
				int weeks = day / 7;
				int daysOfGreaterThanWeek = day % 7;
				LogUtils.d("week:" + weeks + " day:" + daysOfGreaterThanWeek);
				if (weeks < 4
						|| (weeks == 4 && daysOfGreaterThanWeek == 0)) {
					// Birth day (day 1) maps to 14858 and day 28 to 14885, the top of the
					// newborn-week block.
					day = day + 14857;// 计算依据：一周时id=14857
					Env.lemmaId = day;
					LogUtils.d("宝宝小于4周");

					if ((weeks == 0 && daysOfGreaterThanWeek > 0)
							|| (weeks == 1 && daysOfGreaterThanWeek == 0)) {
						Env.weekOfYuer = 1;// 新生儿一周
					} else if ((weeks == 1 && daysOfGreaterThanWeek > 0)
							|| (weeks == 2 && daysOfGreaterThanWeek == 0)) {
						Env.weekOfYuer = 2;// 新生儿二周
					} else if ((weeks == 2 && daysOfGreaterThanWeek > 0)
							|| (weeks == 3 && daysOfGreaterThanWeek == 0)) {
						Env.weekOfYuer = 3;// 新生儿三周
					} else if ((weeks == 3 && daysOfGreaterThanWeek > 0)
							|| (weeks == 4 && daysOfGreaterThanWeek == 0)) {
						Env.weekOfYuer = 4;// 新生儿四周
					}
					// Zeroing the day marks the newborn-week form for the title helpers and for
					// getFoodsIdForYuer.
					Env.dayOfYuer = 0;
				} else if (weeks == 4 && daysOfGreaterThanWeek > 0) {
					LogUtils.d("宝宝大于4周");
					Env.lemmaId = day - 28 + 14885;// 计算依据：一个月时id=14885
					Env.dayOfYuer = day;
				}
				if (Env.dayOfYuer == 0) {
					LogUtils.d("新生儿" + Env.weekOfYuer + "周");
				} else {
					LogUtils.d("宝宝" + Env.dayOfYuer + "天");
				}
			} else {
				// Months 1 to 11 start at the month's base id and add the shifted day. Example: 2
				// months and day 1 give 14920 + 1 = 14921.
				Env.lemmaId = getYuerLemmanIdByMonth(Env.monthOfYuer)
						+ Env.dayOfYuer;
				if (Env.dayOfYuer == 0) {
					LogUtils.d("宝宝" + Env.monthOfYuer + "个月");
				} else {
					LogUtils.d("宝宝" + Env.monthOfYuer + "个月"
							+ Env.dayOfYuer + "天");
				}
			}

		} else {// 大于1周岁
			// Example: 1 year and 4 months gives 16719. Ages 2 to 6 years each have one fixed id,
			// and age 7 or more matches no branch, so Env.lemmaId keeps its previous value.
			if (year == 1) {// month=0 -11
				if (month >= 0 && month < 12) {// 计算依据：一岁时id=16715
					Env.lemmaId = 16715 + month;
					LogUtils.d("育儿阶段1岁以上宝宝的lemmaId：" + Env.lemmaId);
				}
			} else if (year == 2) {
				Env.lemmaId = 16727;
				LogUtils.d("育儿阶段2岁宝宝的lemmaId：" + Env.lemmaId);
			} else if(year ==3){
			    Env.lemmaId = 16728;
				LogUtils.d("育儿阶段3岁宝宝的lemmaId："+ Env.lemmaId);
			}else if(year ==4){
			    Env.lemmaId = 16729;
                LogUtils.d("育儿阶段4岁宝宝的lemmaId："+ Env.lemmaId);
            }else if(year ==5){
			    Env.lemmaId = 16730;
                LogUtils.d("育儿阶段5岁宝宝的lemmaId："+ Env.lemmaId);
            }else if(year == 6){
			    Env.lemmaId = 16731;
                LogUtils.d("育儿阶段6岁宝宝的lemmaId："+ Env.lemmaId);
            }

		}
		// 设置状态
		initState(context);
	}
	/**
	 * Builds a label for a given birth date and reference date without touching Env, unlike
	 * setYuerInfoByBirth.
	 */
	public static String setNewYuerInfoByBirth(Date birthDate,Date date) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.setTimeInMillis(date.getTime());
		Calendar babyBirthCalendar = Calendar.getInstance();
		babyBirthCalendar.setTimeInMillis(birthDate.getTime());
		babyBirthCalendar.set(Calendar.HOUR_OF_DAY, 0);
		babyBirthCalendar.set(Calendar.MINUTE, 0);
		babyBirthCalendar.set(Calendar.SECOND, 0);
		int[] result = getDiffDaysByBirth(babyBirthCalendar, today);
		int year = result[0];
		int month = result[1];
		int day = result[2];
		LogUtils.d("相差的456年:" + result[0] + " 相差的月:" + result[1] + " 相差的日:"
				+ result[2]);
		// 满一个月以上时天数减一
		if(year > 0|| month >0 ){
			day -= 1;
			
		}
		// Newborn weeks are rounded up: day 11 gives 11/7 + 1 = 2, so "新生儿2周"; day 28 gives
		// exactly 4. Otherwise zero parts are skipped, e.g. 1 year, 2 months and 3 days gives
		// "宝宝1岁2个月3天".
		if(year == 0 && (month == 0 && day < 29)){			
			return "新生儿" + (day/7 + (day%7 > 0 ? 1 : 0)) + "周";
			
		}else{
			String title = "宝宝"
					+(year == 0 ? "": year +"岁")//宝宝1岁
					+(month == 0 ? "" : month +"个月")//宝宝1岁1个月
					+(day ==0 ? "":day +"天");//宝宝1岁1个月2天
			return title;
		}
		
	}
	/**
	 * 获取id
	 * @param birthDate
	 * @param date
	 * @return
	 */
	public static String setNewYuerIDByBirth(Date birthDate,Date date) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.setTimeInMillis(date.getTime());
		Calendar babyBirthCalendar = Calendar.getInstance();
		babyBirthCalendar.setTimeInMillis(birthDate.getTime());
		babyBirthCalendar.set(Calendar.HOUR_OF_DAY, 0);
		babyBirthCalendar.set(Calendar.MINUTE, 0);
		babyBirthCalendar.set(Calendar.SECOND, 0);
		int[] result = getDiffDaysByBirth(babyBirthCalendar, today);
		LogUtils.d("相差的123年:" + result[0] + " 相差的月:" + result[1] + " 相差的日:"
				+ result[2]);
		int year = result[0];
		int month = result[1];
		int day = result[2];
		// Concatenates "30", the year, the month plus one padded to two digits, "00" and the day
		// padded to two digits. Example: year 1, month 2, day 5 give "301030005". The year is not
		// padded, so a two-digit year lengthens the string.
		return "30"+year+((month+1) < 10 ? "0"+(month+1): (month+1))+"00"+(day < 10 ? "0"+day: day);
	}
	/**
	 * Sets Env.day to 1 for Monday through 7 for Sunday when the weekday name matches WEEKS;
	 * otherwise Env.day is left unchanged.
	 */
	private static void setDayOfWeek() {
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("EEEE");
		String day = format.format(date);
		LogUtils.d("当前星期几->" + day);
		if (!StringUtils.isEmpty(day)) {
			for (int i = 0; i < WEEKS_LENGTH; i++) {
				if (day.equals(WEEKS[i])) {
					Env.day = i + 1;
					LogUtils.d("此时Env.day=" + Env.day);
				}
			}
		}
	}
   /**
    * Day of the current month, 1 to 31, later read by getTopCurrentItem.
    */
   private static void setDateOfMonth() {
		Calendar calendar = Calendar.getInstance();
		Env.dateOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		LogUtils.d("此时Env.dateOfMonth=" + Env.dateOfMonth);		
	}

	/**
	 * Splits the gap between two dates into years, months and days, counting whole months by
	 * calendar month and borrowing a month when the birth day of month has not yet been reached.
	 */
	public static int[] getDiffDaysByBirth(Calendar calBirth, Calendar calToday) {
		// 获取宝宝出生的"日"
		int dayBirth = calBirth.get(Calendar.DAY_OF_MONTH);
		// 获取今天的"日"
		int dayToday = calToday.get(Calendar.DAY_OF_MONTH);
		int month = 0;
		int year = 0;
		int day = 0;
		// 如果出生日不大于现在日
		if (dayBirth <= dayToday) {
			// Birth on the 10th with today the 20th two months later gives 2 months and 10 days,
			// before the final shift.
			month = getDiffMonths(calBirth, calToday);
			day = dayToday - dayBirth;
		} else {
			// 往前推一个月
			calToday.add(Calendar.MONTH, -1);
			// Borrowing: when the birth day of month is later than today's, one month fewer is
			// counted and the days are bridged across the previous month's length.
			month = getDiffMonths(calBirth, calToday);
			int maxDayOfLastMouth = calToday
					.getActualMaximum(Calendar.DAY_OF_MONTH);
			// When the birth day does not exist in the previous month, or is its last day, only
			// today's day of month is counted.
			if (dayBirth >= maxDayOfLastMouth) {
				day = dayToday;
			} else if (dayBirth < maxDayOfLastMouth) {
				day = maxDayOfLastMouth - dayBirth + dayToday;
			}

			calToday.add(Calendar.MONTH, 1);
			int maxDayOfThisMouth = calToday
					.getActualMaximum(Calendar.DAY_OF_MONTH);
			LogUtils.d("diffDays    ；   " + day);
			LogUtils.d("maxDayOfThisMouth    ；   " + maxDayOfThisMouth);

			// 如果今天是本月最后一天且出生日不小于它
			if ((dayToday == maxDayOfThisMouth)
					&& (dayBirth >= maxDayOfThisMouth)) {
				month++;
				day = 0;
			}
		}
		// 不足一个月时天数加一
		if (month < 1) {
			day = day + 1;
		}
		// Total months split into years and months, e.g. 14 gives 1 year and 2 months.
		year = month / 12;
		month = month % 12;
		if (year > 0 || month > 0) {
			day = day + 1;
		}
		return new int[] { year, month, day };
	}

	/**
	 * Counts calendar months only and ignores the day: from November to February of the next year
	 * gives 12 + 1 - 10 = 3.
	 */
	private static int getDiffMonths(Calendar calBirth, Calendar calToday) {
		return (calToday.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR)) * 12
				+ calToday.get(Calendar.MONTH) - calBirth.get(Calendar.MONTH);
	}

	/**
	 * 根据选择的日期计算怀孕时间轴的lemmaId
	 *
	 * @param targetDate
	 *            选择的日期
	 * @return -1：表示错误；否则为怀孕时间轴的lemmaId
	 */
	public static int calcuteLemmaIdByDate(Context context, long targetDate) {
		// Both dates go through df so the comparison is between local midnights.
		String targetStr = df.format(targetDate);
		String dueDateStr = df.format(getDueDate(context));
		long targetMillis;
		long dueDateMillis;
		int lemmaId = -1;
		try {
			targetMillis = df.parse(targetStr).getTime();
			dueDateMillis = df.parse(dueDateStr).getTime();
			long timeChaMilsec = 0;// 时间的毫秒差s
			long timeChaS = 0;// 时间的秒差
			long timeChamin = 0;// 时间的分差
			long timeChahour = 0;// 时间的时差
			int timeChaday = 0;// 时间的天差
			LogUtils.d("目标long值:"+targetMillis+"预产期long值:"+dueDateMillis+"当前选择的日期:"+df.format(targetMillis)+
					" 预产期日期:"+df.format(dueDateMillis));
			// The target on or after the due date maps to the last pregnancy id, 13944.
			if (targetMillis == dueDateMillis) {
				return 13944;
			} else if (targetMillis > dueDateMillis) {
				return 13944;
			} else {
				// The millisecond gap is reduced to whole days by truncating division.
				timeChaMilsec = dueDateMillis - targetMillis;
				timeChaS = timeChaMilsec / 1000;
				timeChamin = timeChaS / 60;
				timeChahour = timeChamin / 60;
				timeChaday = (int) (timeChahour / 24);
				// Same day numbering as setHuaiyunInfoByDueDate: 100 days before the due date
				// gives day 180, which maps to 13684 + 160 = 13844. Days up to 21 all map to the
				// first id, 13685.
				int day = 280 - timeChaday;
				if (day <= 20) {
					return 13685;
				} else if (day == 21) {
					return 13685;
				}
				LogUtils.d("当前dayPass:" + day);
				day = day - 20;

				lemmaId = day + 13684;
				return lemmaId;
			}

		} catch (ParseException e) {
			e.printStackTrace();
			lemmaId = -1;
			// -1 is the documented error value when parsing fails.
			return lemmaId;
		}
	}

	/**
	 * Pregnancy day of the target date, counted back from the stored due date: 100 days before it
	 * gives 180. A target on or after the due date gives 280.
	 */
	public static int getPregnantByDate(Context context, long targetDate) {
		long dueDateMilliseconds = TimeUtils
				.getTimeExclusiveHHMMSS(getDueDate(context));
		long targetDateMilliseconds = TimeUtils
				.getTimeExclusiveHHMMSS(targetDate);
		// Seconds are truncated to int before the whole-day count is derived.
		int dueDateSec = (int) (dueDateMilliseconds / 1000);
		int targetDateSec = (int) (targetDateMilliseconds / 1000);
		int dayChaSec = 0;
		int dayChaMin = 0;
		int dayChaHour = 0;
		int dayChaDay = 0;
		dayChaSec = dueDateSec - targetDateSec;
		dayChaMin = dayChaSec / 60;
		dayChaHour = dayChaMin / 60;
		dayChaDay = dayChaHour / 24;
		if (dayChaDay <= 0) {
			return 280;
		} else {
			return 280 - dayChaDay;
		}
	}

	public static String getHuaiYunTitleByTargetDate(Context context,
			long targetDate) {
		String title = "";
		int day = StageHelper.getPregnantByDate(context, targetDate);
		// Days 20 and below give an empty title; 180 gives "怀孕25周+5天".
		if (day > 20) {
			int week = day / 7;
			int days = day % 7;
			if (days == 0) {
				title = "怀孕" + week + "周整";
			} else {
				title = "怀孕" + week + "周+" + days + "天";
			}
		}
		return title;
	}

	public static int getHuaiYunWeekByTargetDate(Context context,
			long targetDate) {
		// Week 1 is returned for days 20 and below; above that, the integer week, e.g. 180 gives
		// 25.
		int week = 1;
		int day = StageHelper.getPregnantByDate(context, targetDate);
		if(day > 20){
			week = (day) / 7;
		}
		return week;
	}

	/**
	 * 计算从给定的日期到当前一共过去了多少天
	 *
	 * @param longTime
	 *            最后一次月经的long值
	 * @return
	 */
	public static int calculateDaysPassed(long longTime) {
		// Both calendars are moved to 00:00:00 of their day, so the result is the number of
		// calendar days from the given date to today, truncated toward zero and negative for a
		// future date.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(longTime);
		Calendar cal2 = Calendar.getInstance();
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		int timeChaS = (int) (cal2.getTime().getTime() / 1000)
				- (int) (cal1.getTime().getTime() / 1000);
		int timeChamin = timeChaS / 60;
		int timeChahour = timeChamin / 60;
		int days = timeChahour / 24;
		LogUtils.d(days + " days has passed");
		return days;
	}

	/**
	 * 计算从当前日期到预产期还有多少天
	 */
	public static int calculateDaysLeft(long longTime) {
		// Mirror of calculateDaysPassed with the sign reversed: positive when the given date lies
		// after today.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(longTime);
		Calendar cal2 = Calendar.getInstance();
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		int timeChaS = (int) (cal1.getTime().getTime() / 1000)
				- (int) (cal2.getTime().getTime() / 1000);
		int timeChamin = timeChaS / 60;
		int timeChahour = timeChamin / 60;
		int days = timeChahour / 24;
		return days;
	}

	/**
	 * Uses the same due-date formula as setHuaiyunInfoByMenses and saveHuaiyunInfoByMenses.
	 */
	public static int calculateDaysLeftByMenses(long millis, int cycle) {
		// 预产期由末次月经计算
        long dueDateMillis = millis + (cycle+280-28)*dayMillis;
		return calculateDaysLeft(dueDateMillis);
	}

	/**
	 * 根据怀孕周数来取时间轴id
	 *
	 * @param weeks
	 *            怀孕周数
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, Integer> lemanIdWeeksOfHuaiYun = null;

	/**
	 * Weeks 3 to 40 map to 13685 + 7 * (weeks - 3): week 10 gives 13734 and week 40 gives 13944.
	 * Any other week gives -1.
	 */
	public static int getHuaiYunLemmaIdByWeek(int weeks) {
		// 调整生成时间轴id映射
		if (weeks < 3 || weeks > 40) {
			return -1;
		}

		// The map is built on first use and kept in the static field.
		if (lemanIdWeeksOfHuaiYun == null) {
			lemanIdWeeksOfHuaiYun = new HashMap<Integer, Integer>();
			int baseId = 13685;
			for (int i = 3; i <= 40; i++) {
				lemanIdWeeksOfHuaiYun.put(i, baseId);
				baseId += 7;
			}
		}

		// Unboxing is not reached for a missing key because the range check above returns first.
		return lemanIdWeeksOfHuaiYun.get(weeks);
	}

	/**
	 * 根据宝宝的月龄来取时间轴id
	 *
	 * @param month
	 *            宝宝的月龄
	 * @return
	 */
	@SuppressLint("UseSparseArrays")
	private static Map<Integer, Integer> lemanIdMonthsOfYuer = null;

	/**
	 * Months 1 to 11 map to 14889 + 31 * (month - 1): month 2 gives 14920 and month 11 gives
	 * 15199. Other months give -1.
	 */
	private static int getYuerLemmanIdByMonth(int month) {
		// 调整生成时间轴id映射
		if (month < 1 || month > 11) {
			return -1;
		}

		if (lemanIdMonthsOfYuer == null) {
			lemanIdMonthsOfYuer = new HashMap<Integer, Integer>();
			int baseId = 14889;
			for (int i = 1; i <= 11; i++) {
				lemanIdMonthsOfYuer.put(i, baseId);
				baseId += 31;
			}
		}

		int averageLemmaId = lemanIdMonthsOfYuer.get(month);
		if (averageLemmaId > 15229) {
			averageLemmaId = 15229;
		}
		return averageLemmaId;
	}
	/**
	 * Maps the current Env parenting counters to a recipe id; 64 is returned when no rule below
	 * applies.
	 */
	public static int getFoodsIdForYuer(){
		int id = 64;
		if(Env.isBabyOneAge){
			// This matches the newborn-week form that setYuerInfoByBirth writes (dayOfYuer 0):
			// weeks 1 to 4 give ids 41 to 44.
			if(Env.monthOfYuer < 1 && Env.weekOfYuer != 0 && Env.dayOfYuer == 0){
				for(int i =1;i<=4;i++){
					if(Env.weekOfYuer == i){
						id = 40+i;
					}
				}
				LogUtils.d("四周内的食谱id："+id);
			}else if(Env.monthOfYuer < 1 && (Env.dayOfYuer >28 && Env.dayOfYuer <=31) ){
				id = 45;
				LogUtils.d("四周外且一个月内的食谱id："+45);
			}else if(Env.monthOfYuer >= 1){
				// Months 1 to 11 give 45 to 55.
				for (int i = 1; i <= 11; i++) {
					if(Env.monthOfYuer == i ){
						id = 44+i;
					}
				}
				LogUtils.d("一个月以上的食谱id："+id);
			}
		}else{
			// Past one year, ids go by half-year or year bands: year 1 with months 0-2, 3-5 and 6+
			// gives 56, 57 and 58; year 2 gives 59 or 60; years 3 to 5 give 61 to 63.
			if(Env.yearOfYuer == 1 && (Env.monthOfYuer < 3)){
				id = 56;
			}else if(Env.yearOfYuer == 1 &&(Env.monthOfYuer >= 3 && Env.monthOfYuer < 6)){
				id = 57;
			}else if(Env.yearOfYuer == 1 && (Env.monthOfYuer >= 6)){
				id = 58;
			}else if(Env.yearOfYuer == 2 &&(Env.monthOfYuer < 6)){
				id = 59;
			}else if(Env.yearOfYuer == 2 && (Env.monthOfYuer >= 6)){
				id = 60;
			}else if(Env.yearOfYuer == 3){
				id =61;
			}else if(Env.yearOfYuer == 4){
				id =62;
			}else if(Env.yearOfYuer ==5){
				id =63;
			}else if(Env.yearOfYuer == 6){
				//6岁id找不到表中id：32
			}
		}
		return id;
	}
	/**
	 * Reads the stored stage and inputs and, once after an upgrade from a version below 320,
	 * copies per-account values into the plain keys.
	 */
	public static int getStage(Context context) {
		int stageId = PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_STAGE, -1);

		long birthDate = PreferencesUtils.getPreference(context,
				STAGE_PREFERENCE, KEY_BABY_BIRTH, 0l);
		long dueDate = PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_DUE_DATE, 0l);
		long lastMenses = PreferencesUtils.getPreference(context,
				STAGE_PREFERENCE, KEY_LAST_MENSES, 0l);
		int mensesCycle = PreferencesUtils.getPreference(context,
				STAGE_PREFERENCE, KEY_MENSES_CYCLE, 0);
		boolean knowDueDate = PreferencesUtils.getPreference(context,
				STAGE_PREFERENCE, KEY_KNOW_DUE_DATE, false);
		// The version code is the previous version name with the dots removed, e.g. "3.1.0" gives
		// 310; "new_user" counts as 320. A name that does not parse counts as 300, except the
		// exact beta name, which counts as 320.
		int versionCode;
		try {
			if (!Env.preVersionName.equalsIgnoreCase("new_user"))
				versionCode = Integer.parseInt(Env.preVersionName.replace(".",
						""));
			else
				versionCode = 320;

		} catch (Exception e) {
			if (!Env.preVersionName.trim().equals("V3.2.0Beta1"))
				versionCode = 300;
			else
				versionCode = 320;
		}
		boolean isFirstUpdate = PreferencesUtils.getPreference(context,
				STAGE_PREFERENCE, "key_is_first_update", true);
		// The copy runs only for versions below 320 and while the first-update flag is still true;
		// the flag is cleared below, so it runs once.
		if (versionCode < 320 && isFirstUpdate) {
			Account acc = AccountUtils.getLoginAccount(context);
			if (acc != null && !TextUtils.isEmpty(acc.getUserId())) {
				// Per-account keys are the user id, "_" and the plain key; each read falls back to
				// the plain value already loaded.
				stageId = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_" + KEY_STAGE,
						stageId);
				birthDate = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_"
								+ KEY_BABY_BIRTH, birthDate);
				dueDate = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_" + KEY_DUE_DATE,
						dueDate);
				lastMenses = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_"
								+ KEY_LAST_MENSES, lastMenses);
				mensesCycle = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_"
								+ KEY_MENSES_CYCLE, mensesCycle);
				knowDueDate = PreferencesUtils.getPreference(context,
						STAGE_PREFERENCE, acc.getUserId() + "_"
								+ KEY_KNOW_DUE_DATE, knowDueDate);
				//添加获取宝宝出生日期
				String key = acc.getUserId()+"_key_date1";
				String key2 = acc.getUserId()+"_key_date2";
				String date = PreferencesUtils.getPreference(context,
						"sp_state_name", key,"");
				String date2 = PreferencesUtils.getPreference(context,
						"sp_state_name", key2, "");
				PreferencesUtils.setPreferences(context, "sp_state_name", "_key_date1", date);
				PreferencesUtils.setPreferences(context, "sp_state_name", "_key_date2", date2);
			}
			// The stage is raised by one whether or not an account was found, e.g. 1 becomes 2
			// (STAGE_HUAIYUN) and -1 becomes 0.
			stageId += 1;

			// The flag and the values are written back, so later calls skip this block and read
			// the plain keys directly.
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					"key_is_first_update", false);

			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_STAGE, stageId);
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_BABY_BIRTH, birthDate);
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_DUE_DATE, dueDate);
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_LAST_MENSES, lastMenses);
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_MENSES_CYCLE, mensesCycle);
			PreferencesUtils.setPreferences(context, STAGE_PREFERENCE,
					KEY_KNOW_DUE_DATE, knowDueDate);

		}
		return stageId;
	}

	/**
	 * Day written by saveBeiyunInfo; 1 when unset.
	 */
	public static int getDay(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_DAY, 1);
	}

	/**
	 * Time of the last saveBeiyunInfo call; 0 when unset.
	 */
	public static long getLastTimeMillis(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_LAST_TIME_MILLIS, 0l);
	}

	private static boolean ifKnowDueDate(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_KNOW_DUE_DATE, false);
	}

	/**
	 * 0 when no due date was stored.
	 */
	public static long getDueDate(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_DUE_DATE, 0l);
	}

	private static long getLastMenses(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_LAST_MENSES, 0l);
	}

	/**
	 * 0 when unset; setHuaiyunInfoByMenses then uses 252 days to the due date.
	 */
	private static int getMensesCycle(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_MENSES_CYCLE, 0);
	}

	public static long getFirstBabyBirth(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				FIRST_BABY_DATE_YUER, 0l);
	}
	/**
	 * Writes only the stage; the if-set flag and the stage inputs are left as they are.
	 */
	public static void saveStage(Context context, int stage) {
		PreferencesUtils.setPreferences(context, STAGE_PREFERENCE, KEY_STAGE,
				stage);
	}

	/**
	 * The context check skips the write for null. commit writes synchronously before returning.
	 */
	private static void saveBeiyunInfo(Context context, int day) {
		LogUtils.d("Env.lemmaId" + Env.lemmaId);
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					STAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(KEY_IF_SET, true);
			editor.putInt(KEY_STAGE, STAGE_BEIYUN);
			editor.putInt(KEY_DAY, day);
			editor.putLong(KEY_LAST_TIME_MILLIS, System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * Passing null means FIRST_BABY_DATE_HUAIYUN is not written, so any earlier value stays.
	 */
	public static void saveHuaiyunInfoByDueDate(Context context, long dueDateMillis) {
		saveHuaiyunInfoByDueDate(context, dueDateMillis, null);
	}

	public static void saveHuaiyunInfoByDueDate(Context context,
			long dueDateMillis, Long firstBabyBirth) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					STAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(KEY_IF_SET, true);
			editor.putInt(KEY_STAGE, STAGE_HUAIYUN);
			editor.putLong(KEY_DUE_DATE, dueDateMillis);
			// Marks the due date as the source that initStageInfo uses for the pregnancy stage.
			editor.putBoolean(KEY_KNOW_DUE_DATE, true);
			if (firstBabyBirth != null) {
				editor.putLong(FIRST_BABY_DATE_HUAIYUN, firstBabyBirth);
			}
			editor.commit();
		}
	}

	/**
	 * The primitive first-baby value is always written, unlike the Long overload above.
	 */
	public static void saveHuaiyunInfoByMenses(Context context,
			long lastMensesMillis, int cycle, long firstBabyBirth) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					STAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(KEY_IF_SET, true);
			editor.putInt(KEY_STAGE, STAGE_HUAIYUN);
			editor.putLong(KEY_LAST_MENSES, lastMensesMillis);
			editor.putInt(KEY_MENSES_CYCLE, cycle);
			editor.putBoolean(KEY_KNOW_DUE_DATE, false);
			editor.putLong(FIRST_BABY_DATE_HUAIYUN, firstBabyBirth);
			editor.commit();
			// The due date derived from the last period is also stored, and this call sets
			// KEY_KNOW_DUE_DATE back to true.
			saveHuaiyunInfoByDueDate(context, (lastMensesMillis + (cycle+280-28)*dayMillis),
					firstBabyBirth);
		}
	}

	/**
	 * Only the stage and the birth time are written; the pregnancy keys keep their old values.
	 */
	public static void saveYuerInfo(Context context, long babyBirth) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					STAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
			editor.putBoolean(KEY_IF_SET, true);
			editor.putInt(KEY_STAGE, STAGE_YUER);
			editor.putLong(KEY_BABY_BIRTH, babyBirth);
			editor.commit();
		}
	}

	public static void saveIdentity(Context context, int identity) {
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					STAGE_PREFERENCE, Context.MODE_PRIVATE).edit();
			editor.putInt(KEY_IDENTITY, identity);
			editor.commit();
		}
	}

	public static void saveStageIsSet(Context context, boolean ifSet) {
		PreferencesUtils.setPreferences(context, STAGE_PREFERENCE, KEY_IF_SET,
				ifSet);
	}

	public static boolean getStageIfSet(Context context) {
		return PreferencesUtils.getPreference(context, STAGE_PREFERENCE,
				KEY_IF_SET, false);
	}

	/**
	 * 获取目前状态类型
	 *
	 * @return stageType<br>
	 *         类型说明：<br>
	 *         0：无;<br>
	 *         STAGE_BEIYUN = 1;<br>
	 *         STAGE_HUAIYUN = 2;<br>
	 *         STAGE_YUER = 3;<br>
	 *         4、5：最近体重不超过30时的其他类型;<br>
	 */
	public static int getStageType() {
		// Combines the stage from Env.lemmaId with Env.state; state 0 and 3 are pre-pregnancy, 1
		// and 4 pregnancy.
		int typeid = StageHelper.getStageById(Env.lemmaId);
		int stageType = 0;
		if (typeid == STAGE_BEIYUN) {
			if(Env.state == 0){
				stageType = STAGE_BEIYUN;
			}else if(Env.state == 3){
				// In the second-child states the last recorded weight decides: above 30 keeps the
				// stage number, otherwise 4. getLastWeight is given 0f as its default, which falls
				// into the 4 case.
				if(RecordConfig.getLastWeight(UIUtils.getContext(), 0f) > 30){
					stageType = STAGE_BEIYUN;
				}else{
					stageType = 4;
				}
			}
		} else if (typeid == STAGE_HUAIYUN) {
			if(Env.state == 1){
				stageType = STAGE_HUAIYUN;
			}else if(Env.state == 4){
				if(RecordConfig.getLastWeight(UIUtils.getContext(), 0f) > 30){
					stageType = STAGE_HUAIYUN;
				}else{
					stageType = 4;
				}
			}
		} else if (typeid == STAGE_YUER) {
			// Parenting: weight above 30 gives 3. Otherwise under one year gives 4, years 1 to 5
			// give 5, and 6 or more leaves 0.
			boolean isUseB = (RecordConfig.getLastWeight(UIUtils.getContext(), 0f) > 30);
			if(isUseB){
				stageType = STAGE_YUER;
			}else{
				if(Env.yearOfYuer >=1){
					if(Env.yearOfYuer >= 6){
					}else{
						stageType = 5;
					}
				}else{
					stageType = 4;
				}
			}
		}
		return stageType;
	}
	/**
	 * 判断添加图片日期是否不早于出生日期
	 *
	 * @return true 不早于出生日期
	 */
	public static boolean isBabyBirth(Context context, long milliseconds) {
		// Compares against the first baby's date string in "_key_date1".
		String[] babyBirthStrs = StageHelper.getBabyBirthStr(context);
		if (babyBirthStrs == null || babyBirthStrs.length <= 0) {
			return true;
		}
		
		long babyBirthMilliseconds = TimeUtils
				.parserTimeToLongFormat2(babyBirthStrs[0]);
		// 判断添加图片日期是否不早于出生日期
		return (milliseconds >= babyBirthMilliseconds);
	}
	/**
	 * 周历当前返回picker当前标记
	 * @return
	 */
	public static int getTopCurrentItem() {
		// Index to preselect in the top picker, chosen by the stage of Env.lemmaId.
		int typeid = StageHelper.getStageById(Env.lemmaId);
		int stageType = 0;
		if (typeid == STAGE_BEIYUN) {

			// The day of month modulo 31: the 15th gives 15 and the 31st gives 0.
			stageType = (Env.dateOfMonth % 31);
			LogUtils.d("day :   "+ Env.dateOfMonth +"");

		} else if (typeid == STAGE_HUAIYUN) {
			// Remainder days of the pregnancy week, 0 to 6.
			stageType = Env.dayOfHuaiYun;
		} else if (typeid == STAGE_YUER) {
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("EEEE");
			String day = format.format(date);
			LogUtils.d("当前星期几?" + day);
			if (!StringUtils.isEmpty(day)) {
				// Weekday index from 0 for Monday to 6 for Sunday.
				return getWeek(day);
			}
		}
		return stageType;
	}
	/**
	 * Zero-based, unlike setDayOfWeek which stores 1 to 7; a name that matches nothing gives 0.
	 */
	private static int getWeek(String day) {
		if (!StringUtils.isEmpty(day)) {
			for (int i = 0; i < WEEKS_LENGTH; i++) {
				if (day.equals(WEEKS[i])) {
						return i;
				}
			}
		}
		return 0;
	}
	/**
	 * The title of a week-list item by its timeline id, in the stage labels used above: pregnancy
	 * ids by week (13685 + 7 a week from week 3), parenting ids by newborn week in the first month
	 * (from 14858), then by month (14889 + 31 a month), then 16715 to 16731 past one year.
	 */
	public static String getItemTitleById(int lemmaId) {
		if (lemmaId >= 13685 && lemmaId <= 13944) {
			// Example: 13734 gives 49/7 + 3 = 10, so "怀孕10周".
			return "怀孕" + ((lemmaId - 13685) / 7 + 3) + "周";
		} else if ((lemmaId >= 14858 && lemmaId <= 15229) || (lemmaId >= 16715 && lemmaId <= 16731)) {
			if (lemmaId < 14889) {
				// Ids 14858 to 14888 count newborn weeks: 14870 gives 12/7 + 1 = 2, and 14886 (day
				// 29) gives 5.
				return "新生儿" + ((lemmaId - 14858) / 7 + 1) + "周";
			} else if (lemmaId <= 15229) {
				// Capped at 11: 15229 gives 340/31 + 1 = 11, and 14920 gives 2.
				return "宝宝" + Math.min((lemmaId - 14889) / 31 + 1, 11) + "个月";
			} else if (lemmaId == 16715) {
				return "宝宝1岁";
			} else if (lemmaId <= 16726) {
				return "宝宝1岁" + (lemmaId - 16715) + "个月";
			} else {
				// 16727 to 16731 give ages 2 to 6, matching the fixed ids set in
				// setYuerInfoByBirth.
				return (lemmaId - 16725) + "岁宝宝";
			}
		}
		return "备孕期";
	}

	// 由怀孕时间轴id换算怀孕天数
	public static int calcuteDayByLemmaId(int lemmaId) {
		int day = 0;
		// Inverse of lemmaId = 13684 + pregnantDay, plus the 20 days before day 21: 13685 gives
		// 21, 13844 gives 180 and 13944 gives 280.
		day = 20 + (lemmaId - 13684);
		return day;
	}
}
