/*
 * Turns user actions in the app into numeric analytics event IDs and records each one through
 * Mofang.onExtEvent. Some methods take an ID that the caller has already chosen, using the public
 * constants. Others choose the ID themselves from a Chinese button label, a tab index, a weight, a
 * pair of booleans or a device mode read from EquipmentConfig, and these reach the private
 * constants. All recording goes through onExtEvent with the category "event", except
 * onExtPageEvent and onUUIDEvent. The class keeps no mutable state of its own, and its static
 * methods can be called in any order.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * The class has only static members. Several methods refer to constants that are declared below
 * them, such as the login, activation and personal-center IDs. This is legal because those
 * references sit inside method bodies.
 */
public class ExpandCountUtils {

    private static final String TAG = "ExpandCountUtils";

    /**
     * 指数页-事件
     */
    public static final int INDEX = 2579;
    /**
     * 指数页-备孕专区-关注孕期变化tab点击
     */
    public static final int INDEX_FOCUS_BEIYUN = 3478;
    /**
     * 指数页-怀孕阶段-关注孕期变化tab点击
     */
    public static final int INDEX_FOCUS_HUAIYUN = 3481;

    /**
     * 指数页-0-6个月-关注孕期变化tab点击
     */
    public static final int INDEX_FOCUS_YUER_ONE = 3487;
    /**
     * 指数页-6个月以上阶段-关注孕期变化tab点击
     */
    public static final int INDEX_FOCUS_YUER_SIX = 3493;

    /**
     * Tab指数点击
     */
    private static final int TAB_INDEX = 2831;
    /**
     * Tab问答点击
     */
    private static final int TAB_QA = 2832;
    /**
     * Tab记录点击
     */
    private static final int TAB_RECORD = 2833;
    /**
     * Tab圈子点击
     */
    private static final int TAB_CIRCLE = 2834;
    /**
     * Tab我点击
     */
    private static final int TAB_PERSONAL = 2835;
    /**
     * 成长记录入口点击
     */
    public static final int RECORD_ENTRY_INDEX = 2669;
    /**
     * 成长记录入口点击
     */
    public static final int RECORD_ENTRY_MYRECORD = 2670;
    /**
     * 成长记录入口点击
     */
    public static final int RECORD_ENTRY_ARTICLE = 2671;
    /**
     * 体重记录使用（妈妈&gt;30）
     */
    public static final int WEIGHT_USE_RECORD_MOM = 2673;
    /**
     * 体重记录使用（妈妈&gt;30&曲线图显示）
     */
    public static final int WEIGHT_USE_RECORD_MOM_MT = 2674;
    /**
     * 体重记录使用（妈妈=0）
     */
    public static final int WEIGHT_USE_RECORD_BABY = 3316;
    /**
     * 体重记录使用（宝宝=0&曲线图显示）
     */
    public static final int WEIGHT_USE_RECORD_BABY_MT = 3317;
    /**
     * 记录前体重范围（&lt;30）
     */
    private static final int HASMOM_USE_RECORD_BABY = 3326;
    /**
     * 记录前体重范围（&gt;=30）
     */
    private static final int HASMOM_USE_RECORD_MOM = 3327;
    /**
     * 体重记录使用（TYY）
     */
    public static final int RECORD_USE_TAIYU = 2665;
    /**
     * 体重记录使用（体重秤）
     */
    public static final int RECORD_USE_WEIGHT = 2665;
    /**
     * 成长记录-胎语仪-兴趣类型
     */
    public static final int RECORD_TYPE_TAIYU = 2667;
    /**
     * 成长记录-胎语仪-兴趣类型
     */
    public static final int RECORD_TYPE_WEIGHT = 2666;
    /**
     * 状态变化1-备孕
     */
    public static final int RECORD_STATE_1_BEIYUN = 2676;
    /**
     * 状态变化1-怀孕
     */
    public static final int RECORD_STATE_1_HUAIYUN = 2677;
    /**
     * 状态变化1-育儿
     */
    public static final int RECORD_STATE_1_YUER = 2678;

    /**
     * 状态变化2-备孕
     */
    public static final int RECORD_STATE_2_BEIYUN = 2679;
    /**
     * 状态变化2-怀孕
     */
    public static final int RECORD_STATE_2_HUAIYUN = 2680;
    /**
     * 状态变化2-育儿
     */
    public static final int RECORD_STATE_2_YUER = 2681;

    /**
     * 备孕-圈子点击
     */
    public static final int BEIYUN_CIRCLE = 2581;
    /**
     *备孕-问答提问点击
     */
    public static final int BEIYUN_QA_ASK = 2582;
    /**
     * 备孕-我点击
     */
    public static final int BEIYUN_PERSONAL = 2583;
    /**
     * 备孕-记录点击
     */
    public static final int BEIYUN_RECORD = 2584;
    /**
     * 备孕-知识库Tab点击
     */
    public static final int BEIYUN_KNOWLEDGE_TAB = 2586;

    /**
     * 怀孕-专题点击
     */
    public static final int HUAIYUN_AD_TOPIC = 3463;
    /**
     * 怀孕-热点专栏点击
     */
    public static final int HUAIYUN_AD_HOT_COLUMN = 431;
    /**
     * 怀孕-关注状态点击
     */
    public static final int HUAIYUN_AD_FOCUS = 3459;
    /**
     * 怀孕-育儿保健点击
     */
    public static final int HUAIYUN_AD_MAINTAIN = 3461;
    /**
     * 怀孕-精彩预告点击
     */
    public static final int HUAIYUN_AD_WONDERFUL = 3484;
    /**
     * 怀孕-知识啊轮播点击
     */
    public static final int HUAIYUN_AD_KNOWLEDGE = 3482;
    /**
     * 怀孕-圈子
     */
    public static final int HUAIYUN_CIRCLE = 2586;
    /**
     * 怀孕-记录
     */
    public static final int HUAIYUN_RECORD = 2589;

    /**
     * 怀孕-问答提问
     */
    public static final int HUAIYUN_QA_ASK = 2587;

    /**
     * 怀孕-我
     */
    public static final int HUAIYUN_PERSONAL = 2588;

    /**
     * 怀孕页-知识库返回按钮
     */
    public static final int HUAIYUN_KNOWLEDGE_BACK = 2600;
    /**
     * 怀孕页-知识库Tab按钮
     */
    public static final int HUAIYUN_KNOWLEDGE_TAB = 2885;
    /**
     * 体重单位切换 (孕育秤)
     */
    public static final int WEIGHT_RESULT_BEIYUN_OR_YUER_OTHER_WEIGHT = 3322;
    /**
     * 修改体重(孕育秤)
     */
    public static final int WEIGHT_RESULT_BEIYUN_OR_YUER_UPDATE_WEIGHT = 2598;
    /**
     * 添加备注(孕育秤)
     */
    public static final int WEIGHT_RESULT_BEIYUN_OR_YUER_ADD_COMMENTS = 2597;
    /**
     * 删除(孕育秤)
     */
    public static final int WEIGHT_RESULT_BEIYUN_OR_YUER_DELETE = 2602;

    /**
     * 体重单位切换(胎语仪)
     */
    public static final int WEIGHT_RESULT_BABY_SIX_OTHER_WEIGHT = 3324;
    /**
     * 修改体重(胎语仪)
     */
    public static final int WEIGHT_RESULT_BABY_SIX_UPDATE_WEIGHT = 2713;
    /**
     * 添加备注(胎语仪)
     */
    public static final int WEIGHT_RESULT_BABY_SIX_ADD_COMMENTS = 2712;
    /**
     * 删除(胎语仪)
     */
    public static final int WEIGHT_RESULT_BABY_SIX_DELETE = 2714;


    /**
     * 体重单位切换(精准)
     */
    private static final int WEIGHT_RESULT_MOM_MORE_WEIGHT = 3320;
    /**
     * 瑜伽图集
     */
    public static final int WEIGHT_RESULT_MOM_YUJIA = 2683;
    /**
     * 食谱图集
     */
    private static final int WEIGHT_RESULT_MOM_SHIPU = 2684;
    /**
     * 问答终端
     */
    private static final int WEIGHT_RESULT_MOM_ANSWER = 2685;
    /**
     * 提问
     */
    private static final int WEIGHT_RESULT_MOM_QUESTION = 2686;

    /**
     * 修改体重(精准)
     */
    private static final int WEIGHT_RESULT_MOM_UPDATE_WEIGHT = 2688;

    /**
     * 添加备注(精准)
     */
    private static final int WEIGHT_RESULT_MOM_ADD_COMMENTS = 2687;

    /**
     * 删除(精准)
     */
    private static final int WEIGHT_RESULT_MOM_DELETE = 2689;
    /**
     * 分享
     */
    private static final int WEIGHT_RESULT_MOM_SHARE = 2690;

    /**
     * 体重单位切换(纸尿裤)
     */
    private static final int WEIGHT_RESULT_BABY_ONE_MORE_WEIGHT = 3427;
    /**
     *  问答终端
     */
    private static final int WEIGHT_RESULT_BABY_ONE_ANSWER = 2692;
    /**
     *   提问
     */
    private static final int WEIGHT_RESULT_BABY_ONE_QUESTION = 2693;

    /**
     *  添加备注(纸尿裤)
     */
    private static final int WEIGHT_RESULT_BABY_ONE_ADD_COMMENTS = 2694;

    /**
     *  修改体重(纸尿裤)
     */
    private static final int WEIGHT_RESULT_BABY_ONE_UPDATE_WEIGHT = 2695;

    /**
     * 删除(纸尿裤)
     */
    private static final int WEIGHT_RESULT_BABY_ONE_DELETE = 2696;
    /**
     * 分享(纸尿裤)
     */
    private static final int WEIGHT_RESULT_BABY_ONE_SHARE = 2697;

    /**
     * 胎动
     */
    private static final int FETAL_RECORD_FETAL_MOVE = 2699;
    /**
     * 记录次数
     */
    private static final int FETAL_RECORD_RECORD_COUNT = 2700;
    /**
     *  播放
     */
    private static final int FETAL_RECORD_PLAY = 2701;
    /**
     *  添加备注（胎语仪）
     */
    private static final int FETAL_RECORD_ADD_COMMENTS = 2702;
    /**
     *   删除（胎语仪）
     */
    private static final int FETAL_RECORD_DELETE = 2703;
    /**
     *   分享（胎语仪）
     */
    private static final int FETAL_RECORD_SHARE = 2704;
    /**
     * 记录形式
     */
    private static final int WEIGHT_TYPE_BAOYING = 2706;
    /**
     *  普通
     */
    private static final int WEIGHT_TYPE_NOR = 2707;
    /**
     * 宝英称模式:成人
     */
    private static final int TAIYUYI_TYPE_ADULT = 2709;

    /**
     *  宝英称模式:宝宝
     */
    private static final int TAIYUYI_TYPE_BABY = 2710;
    /**
     * 怀孕-实用
     */
    public static final int HYYE_WONDERFUL = 4071;
    /**
     * 论坛终端
     */
    public static final int TERMINAL_HOT = 2756;
    /**
     * 知识终端
     */
    public static final int TERMINAL_INFO = 2753;
    /**
     * 百科终端
     */
    public static final int TERMINAL_PEDIA = 2755;

    /**
     * 资讯终端
     */
    public static final int ARTICLE_KNOWLEDGE_TERMINAL = 2754;
    /**
     * 活动终端
     */
    public static final int ACTIVITY_TERMINAL = 2758;
    /**
     * 问答终端
     */
    public static final int QA_TERMINAL = 2757;
    /**
     * 图集终端
     */
    public static final int PICTURE_TERMINAL = 2759;
    /**
     * 观点终端
     */
    public static final int VIEWPOINTS_TERMINAL = 2760;
    /**
     * html终端
     */
    public static final int HTML_TERMINAL = 2761;
    /**
     * 视频终端
     */
    public static final int TERMINAL_VIDEO = 2762;

    /**
     * 活动点救:加金币
     */
    private static final int ACTIVITY_COINCHANGE = 2839;
    /**
     * 活动点救:签到
     */
    private static final int ACTIVITY_SIGN = 2838;

    /**
     * 指数页点救，必须调用
     *
     * @param context        上下文对象。
     * @param indexEventId   指数页事件。不存在给null
     * @param focusEventId 关注怀孕变化。不存在给null
     */
    public static void appIndexCount(Context context, Integer indexEventId, Integer focusEventId) {
        // Each argument is checked on its own, so a call records zero, one or two events. For
        // example, (ctx, INDEX, null) records only INDEX, and (ctx, INDEX, INDEX_FOCUS_HUAIYUN)
        // records INDEX first and then the focus ID.
        if (indexEventId != null) {
            // The null check also prevents a null Integer from being unboxed into onExtEvent's int
            // parameter, which would throw NullPointerException.
            onExtEvent(context, indexEventId);
        }
        if (focusEventId != null) {
            // The focus event is always recorded after the index event when both are given, so
            // their order in the analytics stream is fixed.
            onExtEvent(context, focusEventId);
        }
    }

    /**
     * 成长记录-记录所选项-点救
     */
    public static void appRecordHobbyCount(Context context, Integer eventCode) {
        // Unlike appIndexCount, this method has no null check. The Integer is unboxed to int for
        // onExtEvent, so a null eventCode throws NullPointerException instead of being skipped.
        // Any int is forwarded unchanged, and nothing checks it against this class's constants.
        onExtEvent(context, eventCode);
    }

    /**
     * 成长记录-记录入口-点救
     */
    public static void appRecordEnterCount(Context context, Integer eventId) {
        // This is a pure pass-through with no label lookup, so the caller chooses the ID, for
        // example one of the RECORD_ENTRY_* constants. A null eventId fails during unboxing.
        onExtEvent(context, eventId);
    }

    /**
     * 成长记录-体重记录方式（怀孕显示）-点救
     */
    public static void appWeightRecordWayCount(Context context, Integer eventId) {
        // This is the same pass-through as appRecordEnterCount. The method name only groups call
        // sites, and the recorded event depends entirely on eventId.
        onExtEvent(context, eventId);
    }

    /**
     * 成长记录-体重记录方式（怀孕显示）-点救
     */
    public static void appWeightRecordStageCount(Context context, Integer eventId) {
        // This forwards eventId unchanged, in the same way as appWeightRecordWayCount. The stage
        // is encoded in the ID the caller picks, such as the RECORD_STATE_* constants, not worked
        // out here.
        onExtEvent(context, eventId);
    }

    /**
     * 成长记录（精准秤）-体重结果页-数据处理完成后调用
     *
     * @param context   上下文对象。
     * @param eventName 事件点击名称（体重分析卡中跟读数无关的按扭点击事件）
     */
    public static void hyWeightAnalyzeClickCount(Context context, String eventName) {

        // The Chinese button label is matched exactly, with String.equals semantics, so spaces or
        // different wording miss every case. A label that is not listed falls through and records
        // nothing. A null eventName throws NullPointerException from the switch.
        switch (eventName) {
            case "瑜伽图集":
                // WEIGHT_RESULT_MOM_YUJIA is public, so callers can also record it directly with
                // onExtEvent. The other IDs in this switch are private, so the labels here are the
                // only way to record them.
                onExtEvent(context, WEIGHT_RESULT_MOM_YUJIA);
                break;
            case "食谱图集":
                onExtEvent(context, WEIGHT_RESULT_MOM_SHIPU);
                break;

            case "问答终端":
                onExtEvent(context, WEIGHT_RESULT_MOM_ANSWER);
                break;
            case "提问":
                onExtEvent(context, WEIGHT_RESULT_MOM_QUESTION);
                break;

            // The label 更多体重 records WEIGHT_RESULT_MOM_MORE_WEIGHT. Callers must send this label
            // text, whatever the constant's own doc comment calls the action.
            case "更多体重":
                onExtEvent(context, WEIGHT_RESULT_MOM_MORE_WEIGHT);
                break;
            case "添加备注":
                onExtEvent(context, WEIGHT_RESULT_MOM_ADD_COMMENTS);
                break;
            case "修改体重":
                onExtEvent(context, WEIGHT_RESULT_MOM_UPDATE_WEIGHT);
                break;
            case "删除":
                onExtEvent(context, WEIGHT_RESULT_MOM_DELETE);
                break;
            case "分享":
                onExtEvent(context, WEIGHT_RESULT_MOM_SHARE);
                break;
        }
    }

    /**
     * 成长记录（宝英称）-体重结果页-数据处理完成后调用
     */
    public static void byyeWeightAnalyzeClickCount(Context context, Integer eventId) {
        // No lookup is done, and the caller supplies the ID. A null Integer throws when it is
        // unboxed for onExtEvent.
        onExtEvent(context, eventId);
    }

    /**
     * 成长记录（头胎纸尿称）-体重结果页-体重分析卡及其它按钮点击事件
     */
    public static void yeOneWeightAnalyzeClickCount(Context context, String eventName) {

        // This uses the same labels as hyWeightAnalyzeClickCount, without 瑜伽图集 and 食谱图集, but each
        // label maps to a WEIGHT_RESULT_BABY_ONE_* ID. The same button text therefore records a
        // different event depending on which of the two methods the result page calls. Unlisted
        // labels are ignored, and null throws.
        switch (eventName) {
            case "更多体重":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_MORE_WEIGHT);
                break;
            case "问答终端":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_ANSWER);
                break;
            case "提问":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_QUESTION);
                break;
            case "添加备注":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_ADD_COMMENTS);
                break;
            case "修改体重":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_UPDATE_WEIGHT);
                break;
            case "删除":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_DELETE);
                break;
            case "分享":
                onExtEvent(context, WEIGHT_RESULT_BABY_ONE_SHARE);
                break;
        }
    }

    /**
     * 成长记录（二胎纸尿称）-体重结果页-体重分析卡及其它按钮点击事件
     */
    public static void yeSixWeightAnalyzeClickCount(Context context, Integer eventId) {
        // This is a pass-through: the caller picks the ID, and no label table sits between them. A
        // null eventId throws during unboxing.
        onExtEvent(context, eventId);
    }

    /**
     * 胎语仪点救
     * 成长记录-胎语仪记录结果-体重分析卡及其它按钮点击事件
     */
    public static void tyyRecordCount(Context context, String eventName) {

        // There are six labels, each mapped to a FETAL_RECORD_* ID. 添加备注, 删除 and 分享 here record
        // the fetal IDs, not the weight-result IDs that the same words record in the methods
        // above. Unknown labels record nothing, and null throws.
        switch (eventName) {
            case "胎动":
                onExtEvent(context, FETAL_RECORD_FETAL_MOVE);
                break;
            case "记录次数":
                onExtEvent(context, FETAL_RECORD_RECORD_COUNT);
                break;
            case "播放":
                onExtEvent(context, FETAL_RECORD_PLAY);
                break;
            case "添加备注":
                onExtEvent(context, FETAL_RECORD_ADD_COMMENTS);
                break;
            case "删除":
                onExtEvent(context, FETAL_RECORD_DELETE);
                break;
            case "分享":
                onExtEvent(context, FETAL_RECORD_SHARE);
                break;
        }
    }

    /**
     * 成长记录-体重记录时，记录模式点救
     */
    public static void appEquipmentModeCount(Context context, boolean isTYY) {
        // isTYY decides which stored setting is read from EquipmentConfig. The reading happens at
        // call time, so the event reflects the mode saved at that moment, not a value passed in.
        if (isTYY) {
            // When getTYYModel returns true, TAIYUYI_TYPE_ADULT is recorded; when it returns
            // false, TAIYUYI_TYPE_BABY is recorded.
            onExtEvent(context, EquipmentConfig.getTYYModel(context) ? TAIYUYI_TYPE_ADULT : TAIYUYI_TYPE_BABY);
        } else {
            // When getBalanceMode returns true, WEIGHT_TYPE_NOR is recorded; when it returns
            // false, WEIGHT_TYPE_BAOYING is recorded.
            onExtEvent(context, EquipmentConfig.getBalanceMode(context) ? WEIGHT_TYPE_NOR : WEIGHT_TYPE_BAOYING);
        }
    }

    /**
     * 成长记录-记录前-体重范围点救
     */
    public static void appWeightRecordCount(Context context, float weight) {
        // The threshold is strict. A weight of 29.9 records HASMOM_USE_RECORD_BABY, while exactly
        // 30 or 65.5 records HASMOM_USE_RECORD_MOM. A negative weight goes to BABY. NaN fails the
        // comparison, so it records the MOM ID.
        onExtEvent(context, weight < 30 ? HASMOM_USE_RECORD_BABY : HASMOM_USE_RECORD_MOM);
    }

    /**
     * 个人中心-我的tab下的选项点击调用
     */
    public static void appPersonalAttentionCount(Context context, String eventName) {
        // Fourteen labels from the personal tab each map to a private PERSONAL_* ID declared near
        // the end of the class. A new menu entry needs both a new case here and a new constant. An
        // unlisted label records nothing, and null throws from the switch.
        switch (eventName) {
            case "我的金币":
                onExtEvent(context, PERSONAL_MY_COIN);
                break;
            case "我的问答":
                onExtEvent(context, PERSONAL_MY_ANSWER);
                break;
            case "我的发表":
                onExtEvent(context, PERSONAL_MY_PUBLISH);
                break;
            case "我的关注":
                onExtEvent(context, PERSONAL_MY_ATTENTION);
                break;
            case "我的回帖":
                onExtEvent(context, PERSONAL_MY_TIEZI_REPLY);
                break;
            case "我的主帖":
                onExtEvent(context, PERSONAL_MY_TIEZHU_MAIN);
                break;
            case "我的收藏":
                onExtEvent(context, PERSONAL_MY_COLLECTION);
                break;
            case "问答回复":
                onExtEvent(context, PERSONAL_ANSWER_REPLY);
                break;
            case "圈子回复":
                onExtEvent(context, PERSONAL_CIRLE_REPLY);
                break;
            case "推荐给好友":
                onExtEvent(context, PERSONAL_SHARE_FRIED);
                break;
            case "我的硬件":
                onExtEvent(context, PERSONAL_EQUIPMENT);
                break;
            case "我的记录":
                onExtEvent(context, PERSONAL_MY_RECORD);
                break;
            case "阶段重设":
                onExtEvent(context, PERSONAL_STAGE_SETTING);
                break;
            case "夜间模式":
                onExtEvent(context, PERSONAL_NIGHT_STYLE);
                break;
        }
    }

    /**
     * 个人中心-我的金币点救
     */
    public static void appMyCoinCount(Context context, String event) {
        // Only 签到 and 金币换礼 are recorded, as ACTIVITY_SIGN and ACTIVITY_COINCHANGE. Any other label
        // is silently ignored, and null throws.
        switch (event) {
            case "签到":
                onExtEvent(context, ACTIVITY_SIGN);
                break;
            case "金币换礼":
                onExtEvent(context, ACTIVITY_COINCHANGE);
                break;
        }
    }

    /**
     * 个人中心-我的记录TAB开启选项点救
     */
    public static void appRecordOpenCount(Context context, String event) {
        // Four labels map to the MY_RECORD_OPEN_* IDs. The label must match the full Chinese
        // phrase exactly, for example 打开胎语记录结果页, or nothing is recorded.
        switch (event) {
            case "打开宝宝体重记录结果页":
                onExtEvent(context, MY_RECORD_OPEN_WEIGHT_RECORD_BABY);
                break;
            case "打开妈妈体重记录结果页":
                onExtEvent(context, MY_RECORD_OPEN_WEIGHT_RECORD_MOM);
                break;
            case "打开胎语记录结果页":
                onExtEvent(context, MY_RECORD_OPEN_TAIYU);
                break;
            case "我要记录":
                onExtEvent(context, MY_RECORD_OPEN_NEED_RECORD);
                break;
        }
    }

    /**
     * 更多硬件记录
     */
    public static void appEqOpenCount(Context context, String event) {
        // Only the exact label 胎语仪 records MY_HARDWARE_TAIYUYI. Every other non-null label records
        // MY_HARDWARE_WEIGHT, so this method always records exactly one event. A null event
        // throws, because equals is called on it.
        if (event.equals("胎语仪")) {
            onExtEvent(context, MY_HARDWARE_TAIYUYI);
        } else {
            onExtEvent(context, MY_HARDWARE_WEIGHT);
        }
    }

    /**
     * 关于记录
     */
    public static void aboutEqCount(Context context, String event, boolean isTYY) {
        // isTYY selects one of two label sets. The 常见问题 label appears in both and records
        // ABOUT_TAIYUYI_QUESTION or ABOUT_SAFETY_QUESTION depending on the flag. In the
        // fetal-device branch, five labels are recognised and null throws from the switch.
        if (isTYY) {
            switch (event) {
                case "使用手册":
                    onExtEvent(context, ABOUT_TAIYUYI_USE);
                    break;
                case "如何寻找胎心":
                    onExtEvent(context, ABOUT_TAIYUYI_HOW_TO_FIND);
                    break;
                case "常见问题":
                    onExtEvent(context, ABOUT_TAIYUYI_QUESTION);
                    break;
                case "胎心基本知识":
                    onExtEvent(context, ABOUT_TAIYUYI_BASIC);
                    break;
                case "成人模式":
                    onExtEvent(context, ABOUT_TAIYUYI_TYPE_ADLUT);
                    break;
            }
        } else {
            // In the scale branch only two labels are recognised. Anything else, including a
            // fetal-device label such as 使用手册, records nothing, and a null event throws from
            // equals.
            if (event.equals("安全秤模式")) {
                onExtEvent(context, ABOUT_SAFETY_TYPE);
            } else if (event.equals("常见问题")) {
                onExtEvent(context, ABOUT_SAFETY_QUESTION);
            }
        }
    }

    /**
     * tab点救
     * 0：指数tab
     * 1：问答tab
     * 2：记录tab
     * 3：圈子tab
     * 4：我tab
     */
    public static void appTabClickCount(Context context, int tab) {
        // tab must be 0 to 4, in the order listed in the doc comment above. Any other value, for
        // example -1 or 5, falls through every case and records nothing.
        switch (tab) {
            case 0://指数
                onExtEvent(context, TAB_INDEX);
                break;
            case 1://问答
                onExtEvent(context, TAB_QA);
                break;
            case 2://记录
                onExtEvent(context, TAB_RECORD);
                break;
            case 3://圈子
                onExtEvent(context, TAB_CIRCLE);
                break;
            case 4://我
                onExtEvent(context, TAB_PERSONAL);
                break;
        }

    }

    /**
     * 登录界面点击事件
     */
    public static void appLoginCount(Context context, String event) {
        // When Env.isNewUserLogin is true, the whole method does nothing, so none of the six login
        // labels is recorded. The flag is read on every call, so a change to it takes effect at
        // the next call.
        if (!Env.isNewUserLogin) {
            switch (event) {
                case "登录页面":
                    onExtEvent(context, LOGIN_PAGE);
                    break;
                case "账号登录":
                    onExtEvent(context, LOGIN_PCONLINE);
                    break;
                case "qq登录":
                    onExtEvent(context, LOGIN_QQ);
                    break;
                case "微博登录":
                    onExtEvent(context, LOGIN_SINA);
                    break;
                case "微信登录":
                    onExtEvent(context, LOGIN_WECHAT);
                    break;
                case "快捷登录":
                    onExtEvent(context, LOGIN_FASTLOGIN);
                    break;
            }
        }
    }

    /**
     * 激活
     */
    public static void appEqActivateCount(Context context, boolean isTYY, boolean isActivity) {
        // isTYY picks the device, and isActivity picks between the plain activation ID and the
        // success ID. For example, (true, true) records ACTIVATION_SUCCESS_TAIYUYI, and (false,
        // false) records ACTIVATION_SAFETY.
        if (isTYY) {
            onExtEvent(context, isActivity ? ACTIVATION_SUCCESS_TAIYUYI : ACTIVATION_TAIYUYI);
        } else {
            onExtEvent(context, isActivity ? ACTIVATION_SUCCESS_SAFETY : ACTIVATION_SAFETY);
        }
    }

    /**
     * 彩蛋-购买
     */
    public static void appEqBuy(Context context, boolean isTYY) {
        // true records BUY_TAIYUYI and false records BUY_SAFETY, so each call records exactly one
        // purchase event.
        onExtEvent(context, isTYY ? BUY_TAIYUYI : BUY_SAFETY);
    }

    /**
     * 彩蛋-提示
     */
    public static void appEqTip(Context context, boolean isTYY) {
        // true records TIPS_FETAL and false records TIPS_WEIGHT, the same flag-to-device mapping
        // used by appEqBuy.
        onExtEvent(context, isTYY ? TIPS_FETAL : TIPS_WEIGHT);
    }

    /**
     * 备孕-知识库-热点专栏点击
     */
    public static final int BEIYUN_AD_HOT_COLUMN = 3464;
    /**
     * 备孕-知识库-关注状态点击
     */
    public static final int BEIYUN_AD_FOCUS = 3457;
    /**
     * 备孕-知识库-育儿保健点击
     */
    public static final int BEIYUN_AD_MAINTAIN = 3458;
    /**
     * 0-6孕期-底部专题点击
     */
    public static final int YUER_ONE_AD_TOPIC = 3470;
    /**
     * 0-6孕期-底部热点专栏点击
     */
    public static final int YUER_ONE_AD_HOT_COLUMN = 3471;
    /**
     * 0-6孕期-关注状态点击
     */
    public static final int YUER_ONE_AD_FOCUS = 3466;
    /**
     * 0-6孕期-育儿保健点击
     */
    public static final int YUER_ONE_AD_MAINTAIN = 3489;
    /**
     * 0-6孕期-精彩预告点击
     */
    public static final int YUER_ONE_AD_WONDERFUL = 3490;
    /**
     * 0-6孕期-知识啊轮播点击
     */
    public static final int YUER_ONE_AD_KNOWLEDGE = 3488;
    /**
     *0-6孕期-Tab按钮
     */
    public static final int YUER_ONE_KNOWLEDGE_TAB = 2936;

    /***6个月以上-START***/
    /**
     * 6个月以上孕期-专题点击
     */
    public static final int YUER_SIX_AD_TOPIC = 3476;
    /**
     * 6个月以上孕期-热点专栏点击
     */
    public static final int YUER_SIX_AD_HOT_COLUMN = 3477;
    /**
     * 6个月以上孕期-关注状态点击
     */
    public static final int YUER_SIX_AD_FOCUS = 3472;
    /**
     * 6个月以上孕期-育儿保健点击
     */
    public static final int YUER_SIX_AD_MAINTAIN = 3474;
    /**
     * 6个月以上孕期-精彩预告点击
     */
    public static final int YUER_SIX_AD_WONDERFUL = 3475;
    /**
     * 6个月以上孕期-知识啊轮播点击
     */
    public static final int YUER_SIX_AD_KNOWLEDGE = 3473;
    /**
     * 6个月以上孕期-Tab按钮
     */
    public static final int YUER_SIX_KNOWLEDGE_TAB = 3193;
    /***6个月以上-END****/
    /**
     * 备孕-Tab圈子
     */
    public static final int YUER_ONE_CIRCLE = 2591;
    /**
     *备孕-Tab问答
     */
    public static final int YUER_ONE_QA_ASK = 2592;
    /**
     * 备孕-Tab我
     */
    public static final int YUER_ONE_PERSONAL = 2593;
    /**
     * 备孕-Tab记录
     */
    public static final int YUER_ONE_RECORD = 2594;

    /**
     * 总返回按钮
     */
    public static final int YUER_ONE_KNOWLEDGE_BACK = 2606;

    /**
     * 6个月以前-Tab圈子
     */
    public static final int YUER_SIX_CIRCLE = 2603;
    /**
     *6个月以前-Tab问答
     */
    public static final int YUER_SIX_QA_ASK = 2604;
    /**
     * 6个月以前-Tab我
     */
    public static final int YUER_SIX_PERSONAL = 2608;
    /**
     * 6个月以前-Tab记录
     */
    public static final int YUER_SIX_RECORD = 2609;

    /**
     * 总返回按钮
     */
    public static final int YUER_SIX_KNOWLEDGE_BACK = 2611;


    /**
     * 访问应用或者从后台切换到前台
     */
    public static final int REFRESH_COUNT = 2612;

    /**
     * 活动终端
     */
    public static final int REFRESH_AT = 2613;

    /**
     * membermission
     */
    public static final int REFRESH_MT = 2614;

    /**
     * 新版本登录
     */
    public static final int NEW_LOGIN = 2854;


    /**
     * 进入登录界面
     */
    private static final int LOGIN_PAGE = 2841;
    /**
     * 账号登录
     */
    private static final int LOGIN_PCONLINE = 2849;
    /**
     * These IDs are private and are recorded only through appLoginCount, from the labels qq登录,
     * 微博登录, 微信登录 and 快捷登录.
     */
    private static final int LOGIN_QQ = 2850;
    private static final int LOGIN_SINA = 2851;
    private static final int LOGIN_WECHAT = 2852;
    private static final int LOGIN_FASTLOGIN = 2853;

    /**
     * 激活
     */
    //安全秤模式
    private static final int ACTIVATION_SAFETY = 2866;
    //宝英称模式:宝宝
    private static final int ACTIVATION_TAIYUYI = 2867;
    //安全
    private static final int ACTIVATION_SUCCESS_SAFETY = 2869;
    //胎语仪模型,模式选择:成人
    private static final int ACTIVATION_SUCCESS_TAIYUYI = 2870;

    /**
     * 购买体重秤
     */
    private static final int BUY_SAFETY = 2872;
    /**
     * 购买胎语仪
     */
    private static final int BUY_TAIYUYI = 2873;
    /**
     *  体重秤提示
     */
    private static final int TIPS_WEIGHT = 2875;
    /**
     *  胎语仪赠送
     */
    private static final int TIPS_FETAL = 2876;


    /**
     * 个人中心点击
     */
    //关于安全秤:安全秤模式
    private static final int ABOUT_SAFETY_TYPE = 3340;
    //关于安全秤:常见问题
    private static final int ABOUT_SAFETY_QUESTION = 3341;

    //关于胎语仪:成人模式
    private static final int ABOUT_TAIYUYI_TYPE_ADLUT = 3347;
    //关于胎语仪:常见问题
    private static final int ABOUT_TAIYUYI_QUESTION = 3344;
    //关于胎语仪:如何寻找胎心
    private static final int ABOUT_TAIYUYI_HOW_TO_FIND = 3345;
    //关于胎语仪:胎心基本知识
    private static final int ABOUT_TAIYUYI_BASIC = 3346;
    //关于胎语仪:使用手册
    private static final int ABOUT_TAIYUYI_USE = 3343;

    /**
     * 打开体重记录结果页
     */
    //打开宝宝体重记录结果页
    private static final int MY_RECORD_OPEN_WEIGHT_RECORD_BABY = 3333;
    //打开妈妈体重记录结果页
    private static final int MY_RECORD_OPEN_WEIGHT_RECORD_MOM = 2787;
    //打开胎语记录结果页
    private static final int MY_RECORD_OPEN_TAIYU = 2788;
    //打开我要记录
    private static final int MY_RECORD_OPEN_NEED_RECORD = 2789;

    //更多硬件:胎语仪
    private static final int MY_HARDWARE_TAIYUYI = 2791;
    //更多硬件:体重秤
    private static final int MY_HARDWARE_WEIGHT = 2792;

    /**
     * 我
     */
    //我的问答
    private static final int PERSONAL_MY_ANSWER = 3332;
    //我的记录
    private static final int PERSONAL_MY_RECORD = 2793;
    //我的发表
    private static final int PERSONAL_MY_PUBLISH = 2777;
    //我的收藏
    private static final int PERSONAL_MY_COLLECTION = 2778;
    //我的金币
    private static final int PERSONAL_MY_COIN = 2779;
    //我的关注
    private static final int PERSONAL_MY_ATTENTION = 2780;
    //我的回帖
    private static final int PERSONAL_MY_TIEZI_REPLY= 3331;
    //我的主帖
    private static final int PERSONAL_MY_TIEZHU_MAIN= 3330;

    //问答回复
    private static final int PERSONAL_ANSWER_REPLY = 2782;
    //圈子回复
    private static final int PERSONAL_CIRLE_REPLY= 2781;
    //推荐给好友
    private static final int PERSONAL_SHARE_FRIED = 3334;
    //我的硬件
    private static final int PERSONAL_EQUIPMENT = 2794;
    //阶段重设
    private static final int PERSONAL_STAGE_SETTING = 2795;
    //夜间模式
    private static final int PERSONAL_NIGHT_STYLE = 2796;

    /**
     * Every reporting method above ends in this call.
     */
    public static void onExtEvent(Context context, int eventId) {

        // The call records under the category "event" with no label, zero duration and no extra
        // properties. onExtPageEvent and onUUIDEvent are the only routes that set these fields
        // differently.
        Mofang.onExtEvent(context, eventId, "event", null, 0, null, null, null);
    }

    /**
     * This is identical to onExtEvent except that the category string is "page". A caller must
     * pick this method to get the "page" category.
     */
    public static void onExtPageEvent(Context context, int eventId) {

        // Label, duration and properties are fixed at null, 0 and null, just as in onExtEvent.
        Mofang.onExtEvent(context, eventId, "page", null, 0, null, null, null);

    }

    /**
     * For callers that need a custom category, label, duration or property values.
     */
    public static void onUUIDEvent(Context context, int eventId, String category, String label, int duration, String[] propStr, String prop0, String prop1) {

        // Every argument is passed to Mofang unchanged, with no defaults and no checks. The two
        // helpers above are this call with fixed values.
        Mofang.onExtEvent(context, eventId, category, label, duration, propStr, prop0, prop1);

    }
}
