/*
 * Holds the integer ids of tracking events plus one helper, onExtEvent, that writes the id to the
 * debug log through LogUtils and then hands it to Mofang.onExtEvent. Callers pass a Context and
 * one of the constants below. The class keeps no state, so calls can come in any order and from
 * any screen. The constants are grouped by screen or feature, and many groups come as sets of
 * three ending in WX, QQ and WB. Only the number is sent, never the constant's name. Renaming a
 * constant changes nothing at runtime, but changing its value changes which event is recorded.
 */
package com.vallavio.babybook.common.config;

import android.content.Context;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.utils.LogUtils;

/**
 * Mofang 打点 配置 id
 */
public class EventConfig {

    /**
     * 内部事件
     *
     * @param context
     * @param eventId
     */
    public static void onExtEvent(Context context, int eventId) {

        // Logging comes first, so the id is written to the debug log even if the Mofang call that
        // follows throws.
        LogUtils.d("   eventId " + eventId);
        // The label "event" and the null and zero arguments are the same on every call, so events
        // differ only by eventId, and this helper gives no way to attach extra values.
        Mofang.onExtEvent(context, eventId, "event", null, 0, null, null, null);

    }

    public static final int TIMELINE_AUDIO_SHARE_WECHAT = 8617;//微信好友或微信朋友圈
    /**
     * 8618 does not appear in this class, so ids here are not always contiguous and a new id
     * cannot be found by counting on from a neighbour.
     */
    public static final int TIMELINE_AUDIO_SHARE_QQ = 8619;// QQ好友
    public static final int TIMELINE_AUDIO_SHARE_SINA = 8620; // 新浪微博

    public static final int GUAGUA_AUDIO_SHARE_WECHAT = 8622;// 微信好友或微信朋友圈
    /**
     * Mirrors the TIMELINE_AUDIO share triad five higher: 8617 becomes 8622, 8619 becomes 8624 and
     * 8620 becomes 8625.
     */
    public static final int GUAGUA_AUDIO_SHARE_QQ = 8624;// QQ好友
    public static final int GUAGUA_AUDIO_SHARE_SINA = 8625;// 瓜瓜听页分享至新浪

    public static final int LIST_DRAW_WX = 8886;//微信分享（参与抽奖-抽奖描述抽奖1-微信分享点击）
    public static final int LIST_DRAW_QQ = 8887;//QQ分享（参与抽奖-抽奖描述抽奖1-qq分享点击）
    /**
     * Completes the draw triad 8886–8888 after the WX and QQ ids above.
     */
    public static final int LIST_DRAW_WB = 8888;

    public static final int AWARDS_SHOW_WX = 8890;//微信分享(领奖通知分享-2领奖顺利1-微信分享点击）
    public static final int AWARDS_SHOW_QQ = 8891;//QQ分享（领奖通知分享-2领奖顺利1-qq分享点击）
    /**
     * Completes the awards triad 8890–8892. YPSYS below follows at 8894–8896, skipping 8893.
     */
    public static final int AWARDS_SHOW_WB = 8892;


    public static final int YPSYS_WX = 8894;
    public static final int YPSYS_QQ = 8895;
    public static final int YPSYS_WB = 8896;

    // 播放胎教听列表-音频点击（胎教听列表页-音频点）
    public static final int CLASS_TIMELINE_AUDIO_1 = 8468;
    /**
     * The _f ids form their own run after the base ids 8468–8471, so a suffixed id is not the base
     * plus a fixed offset. _1 is 8468 but _1_f is 8472 (+4), while _3 is 8470 and _3_f is 8473
     * (+3).
     */
    public static final int CLASS_TIMELINE_AUDIO_1_f = 8472;
    // 播放胎教听详情-作品（胎教听一听内容页-作品）
    public static final int CLASS_TIMELINE_AUDIO_2 = 8469;
    // 播放胎教听详情-分享（胎教听一听内容页-分享)
    public static final int CLASS_TIMELINE_AUDIO_3 = 8470;
    public static final int CLASS_TIMELINE_AUDIO_3_f = 8473;
    // 播放胎教听详情-顶
    public static final int CLASS_TIMELINE_AUDIO_4 = 8471;
    public static final int CLASS_TIMELINE_AUDIO_5_f = 8474;
    // 播放瓜瓜听列表-专辑点击（瓜瓜听列表页-专辑点击）
    public static final int CLASS_GUAGUA_AUDIO_1 = 8475;
    /**
     * The guagua block repeats the timeline layout seven higher: 8475–8478 for the base ids, then
     * 8479, 8480 and 8481 for _1_f, _3_f and _5_f.
     */
    public static final int CLASS_GUAGUA_AUDIO_1_f = 8479;
    // 播放瓜瓜听列表-作品（瓜瓜听列表页-作品）
    public static final int CLASS_GUAGUA_AUDIO_2 = 8476;
    // 播放瓜瓜听详情-分享（瓜瓜听一听内容页-分享)
    public static final int CLASS_GUAGUA_AUDIO_3 = 8477;
    public static final int CLASS_GUAGUA_AUDIO_3_f = 8480;
    // 播放瓜瓜听详情-顶
    public static final int CLASS_GUAGUA_AUDIO_4 = 8478;
    public static final int CLASS_GUAGUA_AUDIO_5_f = 8481;

    // 怀孕
    public static final int HY_TIMELINE_AUDIO = 8450;
    /**
     * HY takes 8450–8456 in a seven-slot order: TIMELINE_AUDIO, GUAGUA_AUDIO, PROMOTION_ZONE,
     * FOCUS, TOOL_ZONE, YP_LIFE_INFORMATION, YP_LIFE_CLASSIFICATION.
     */
    public static final int HY_GUAGUA_AUDIO = 8451;
    public static final int HY_PROMOTION_ZONE = 8452;
    public static final int HY_FOCUS = 8453;
    public static final int HY_TOOL_ZONE = 8454;
    public static final int HY_YP_LIFE_INFORMATION = 8455;
    public static final int HY_YP_LIFE_CLASSIFICATION = 8456;
    // 备孕
    public static final int BY_GUAGUA_AUDIO = 8459;
    public static final int BY_PROMOTION_ZONE = 8460;
    public static final int BY_FOCUS = 8461;
    public static final int BY_TOOL_ZONE = 8462;
    public static final int BY_YP_LIFE_INFORMATION = 8463;
    public static final int BY_YP_LIFE_CLASSIFICATION = 8464;
    /**
     * BY has no TIMELINE_AUDIO id. Its calendar and is-pregnancy ids, 8457 and 8458, fill the gap
     * between HY ending at 8456 and the other BY ids starting at 8459.
     */
    public static final int BY_PREGNANCY_CALENDAR = 8457;
    public static final int BY_IS_PREGNANCY = 8458;

    // 1-3岁
    public static final int YE01_TIMELINE_AUDIO = 8530;
    /**
     * YE01 uses the same seven-slot order as HY, at 8530–8536.
     */
    public static final int YE01_GUAGUA_AUDIO = 8531;
    public static final int YE01_PROMOTION_ZONE = 8532;
    public static final int YE01_FOCUS = 8533;
    public static final int YE01_TOOL_ZONE = 8534;
    public static final int YE01_YP_LIFE_INFORMATION = 8535;
    public static final int YE01_YP_LIFE_CLASSIFICATION = 8536;
    // 1-6岁
    public static final int YE16_TODAY_KNOWLEDGE_AUDIO = 8541;
    /**
     * YE16 keeps the seven-slot order at 8541–8547, with TODAY_KNOWLEDGE_AUDIO in the first slot
     * where the other stages have TIMELINE_AUDIO or, for BY, nothing.
     */
    public static final int YE16_GUAGUA_AUDIO = 8542;
    public static final int YE16_PROMOTION_ZONE = 8543;
    public static final int YE16_FOCUS = 8544;
    public static final int YE16_TOOL_ZONE = 8545;
    public static final int YE16_YP_LIFE_INFORMATION = 8546;
    public static final int YE16_YP_LIFE_CLASSIFICATION = 8547;
    // TAB栏打点
    // 怀孕
    public static final int HY_YP_TAB = 8514;
    /**
     * Each stage has four tab ids in the order YP, WIKIPEDIA, COMMUNICATION, PERSONAL: HY
     * 8514–8517, BY 8522–8525, YE01 8537–8540, YE16 8548–8551.
     */
    public static final int HY_WIKIPEDIA_TAB = 8515;
    public static final int HY_COMMUNICATION_TAB = 8516;
    public static final int HY_PERSONAL_TAB = 8517;
    // 备孕
    public static final int BY_YP_TAB = 8522;
    public static final int BY_WIKIPEDIA_TAB = 8523;
    public static final int BY_COMMUNICATION_TAB = 8524;
    public static final int BY_PERSONAL_TAB = 8525;

    // 1-3岁
    public static final int YE01_YP_TAB = 8537;
    public static final int YE01_WIKIPEDIA_TAB = 8538;
    public static final int YE01_COMMUNICATION_TAB = 8539;
    public static final int YE01_PERSONAL_TAB = 8540;
    // 1-6岁
    public static final int YE16_YP_TAB = 8548;
    /**
     * The YE16 tabs start at 8548, right after the YE16 column ids end at 8547, just as the YE01
     * tabs at 8537 follow the YE01 columns ending at 8536.
     */
    public static final int YE16_WIKIPEDIA_TAB = 8549;
    public static final int YE16_COMMUNICATION_TAB = 8550;
    public static final int YE16_PERSONAL_TAB = 8551;

    // 首页栏目点击数
    public static final int ACTION_HOT_CLICK = 12875;
    /**
     * Ids under one heading need not be in order: LIVE_CLICK at 12866 sits below ACTION_HOT_CLICK
     * at 12875.
     */
    public static final int LIVE_CLICK = 12866;

    /**
     * This group runs from 9096 to 9105 with gaps: 9098, 9101 and 9103 are not used in this class.
     */
    public static final int FOOD_IMG_BY = 9104;
    public static final int FOOD_IMG_MORE_BY = 9105;
    public static final int ARTICLE_HY = 9096;
    public static final int KONOWLEDGE_HY = 9097;
    public static final int ARTICLE_YE_ONE = 9099;
    public static final int KONOWLEDGE_YE_ONE = 9100;
    public static final int ARTICLE_YE_SIX = 9102;

    //YP专用打点
    //专题入口点击
    public static final int PACKAGE_CLICKED = 9309;
    //点击查看
    public static final int PAGE_LOOK = 9209;
    //再记领取点击微信好友
    public static final int DISCOUNT_CLICKED_WX = 9212;
    //再记领取点击qq
    public static final int DISCOUNT_CLICKED_QQ = 9213;
    //再记领取点击sina
    public static final int DISCOUNT_CLICKED_WB = 9214;

    // 厨房入口
    public static final int COOKBOOK_ENTRANCE = 9224;
    // 百科入口
    public static final int KNOWLEDGE_ENTRANCE = 9223;
    // 育儿百科-专家user点击量
    public static final int EXPERT_HOMEPAGE_CLICKED = 9310;

    // 首页-花园入口
    public static final int GARDEN_ENTRANCE = 9222;

    // 花园列表打点
    // 花园分享至微信
    public static final int GARDEN_SHARE_WX = 9311;
    // 花园分享至QQ
    public static final int GARDEN_SHARE_QQ = 9312;
    // 花园分享至微博
    public static final int GARDEN_SHARE_WB = 9313;
    /**
     * Has no comment of its own. 9308 places it next to PACKAGE_CLICKED at 9309 rather than next
     * to the garden share triad at 9311–9313.
     */
    public static final int VIDEO_PLAY_COUNT = 9308;
    // 首次点击视频
    public static final int FIRST_CLICKED_VIDEO = 9314;
    // 跳转
    // 花园列表页点击查看跳转
    public static final int GARDEN_LIST_STUDY_ENTRANCE = 9319;
    // 花园播放页&花园列表播放页一次性跳出数
    public static final int ONE_TIME_OUT = 9315;

    // 新版育儿堂-妈妈训练营
    public static final int MMXY_AUDIO_TERMINAL_ONE = 9325;
    /**
     * The terminal ids ONE to FOUR take 9325–9328. The image click at 9329 and the share triad at
     * 9330–9332 continue the run without a gap.
     */
    public static final int MMXY_AUDIO_TERMINAL_TWO = 9326;
    public static final int MMXY_AUDIO_TERMINAL_THREE = 9327;
    public static final int MMXY_AUDIO_TERMINAL_FOUR = 9328;
    // 新版育儿堂-妈妈训练营-小图点击
    public static final int MMXY_AUDIO_TERMINAL_IMG_CLICKED = 9329;
    // 新版育儿堂-妈妈训练营-分享到微信
    public static final int MMXY_AUDIO_TERMINAL_SHARE_WX = 9330;
    /**
     * QQ and WB complete the share triad with WX at 9330.
     */
    public static final int MMXY_AUDIO_TERMINAL_SHARE_QQ = 9331;
    public static final int MMXY_AUDIO_TERMINAL_SHARE_WB = 9332;
    // 新版首页-课程打点
    // 新版首页-主入口栏目
    //  音频
    public static final int VIDEO_ENTRANCE_CLICKED = 9320;
    // 课程-分享至微信
    public static final int INTRODUCTION_SHARE_WX = 9322;
    // 课程-分享至QQ
    public static final int INTRODUCTION_SHARE_QQ = 9323;
    // 课程-分享至微博
    public static final int INTRODUCTION_SHARE_WB = 9324;

    // 新版专家&果家首页打点
    // 新版专家&果家首页-分享至微信
    public static final int EXPERT_HOME_SHARE_WX = 9316;
    // 新版专家&果家首页-分享至QQ
    public static final int EXPERT_HOME_SHARE_QQ = 9317;
    // 新版专家&果家首页-分享至微博
    public static final int EXPERT_HOME_SHARE_WB = 9318;

    // 圆梦有礼分享
    public static final int MMXY_GIFT_SHARE_WX = 9502;
    /**
     * The gift share triad takes 9502–9504.
     */
    public static final int MMXY_GIFT_SHARE_QQ = 9503;
    public static final int MMXY_GIFT_SHARE_WB = 9504;

    // 家庭页-顶部
    public static final int JIATINGYE_ENTRANCE = 9506;

    // 花园音频终端
    public static final int AUDIO_TERMINAL_GARDEN = 9321;

    // 结营分享至微信、QQ、微博
    public static final int MMXY_GRADUATION_REVIEW_SHARE_WX = 9352;
    /**
     * The graduation share triad takes 9352–9354.
     */
    public static final int MMXY_GRADUATION_REVIEW_SHARE_QQ = 9353;
    public static final int MMXY_GRADUATION_REVIEW_SHARE_WB = 9354;

    // 签到页打点
    // 签到复制
    public static final int SIGN_IN_COPY = 10966;
    // 分享至微信
    public static final int SIGN_IN_PAGE_SHARE_TO_WX = 10967;
    // 分享至QQ
    public static final int SIGN_IN_PAGE_SHARE_TO_QQ = 10968;
    // 分享至微博
    public static final int SIGN_IN_PAGE_SHARE_TO_WB = 10969;

    // 养育助手打点
    // 新版个人档案
    public static final int MY_NORMAL_ACTION_CLICK = 2837;
    // 温度筛子&过去的温度
    public static final int MY_ACTION_CLICK = 10422;
    // 温度筛子记录
    public static final int MY_ACTION_RECORD_TO_CLICK = 10418;
    // 温度筛子记录-列表查看
    public static final int MY_ACTION_RECORD__LIST_TO_CLICK = 10419;
    // 大姨妈提醒页
    public static final int MY_ACTION_COPY_TO_CLICK = 10414;
    /**
     * The reminder-page group runs from 10413 here through copy at 10414 and the share triad at
     * 10415–10417.
     */
    public static final int MY_ACTION_TO_CLICK = 10413;
    public static final int MY_ACTION_TO_SHARE_WX = 10415;
    public static final int MY_ACTION_TO_SHARE_QQ = 10416;
    public static final int MY_ACTION_TO_SHARE_WB = 10417;
    // 温度筛子&过去的温度=>入口
    public static final int MY_ACTION_ENTERANCE_TO_CLICK = 10420;

    // 育儿助手项目中文章、案例页面提交点击统计埋点
    public static final int PHOTO_EXPERT = 12288;
    /**
     * Source order does not follow value here: the ids run down from 12288 to 12285, then JD_PRISE
     * takes 12289.
     */
    public static final int PHOTO_CLOSE = 12287;
    public static final int PHOTO_BUTTON = 12286;
    public static final int PHOTO_SHOPPING = 12285;
    public static final int PHOTO_JD_PRISE = 12289;
    // 育儿圈数据统计
    public static final int SHARE_CIRCLE = 12307;
    /**
     * Circle ids are spread between 12297 and 12318, so values left between them are not free for
     * this group unless checked against the rest of the class.
     */
    public static final int INFO_LIKE = 12309;
    public static final int MORE_CLICK = 12311;
    public static final int CYH5_CLICK = 12297;
    public static final int MOTION_CLICK = 12299;
    public static final int CYH5_CONTINUE_CLICK = 12312;
    public static final int MORE_CIRCLE = 12318;
    // 封面笔记-个人档案
    public static final int PERSONAL_YQHY = 12894;//第一次进入的
    /**
     * Follows PERSONAL_YQHY at 12894.
     */
    public static final int PERSONAL_YQHYJL = 12895;

    /*
     * A:网络请求不走控制=>打
     * B:一次性行为=>直接打
     * C:一次性行为=>prefer=>打
     * D:反复多次=>prefer=>打
     * E:一次性行为=>数据库=>打
     */

    // 备孕必备资料-输入点击
    public static final int TOPICL_CLICK = 12315;
    /**
     * Pairs with TOPICL_CLICK at 12315.
     */
    public static final int TOPICL_LIST = 12316;
    // 个人页：育儿头条栏目点
    public static final int PERSONAL_YQHY_CLICK = 12898;
    /**
     * LIST_CLICK is 12901 while HISTORY_CLICK is 12899, and 12900 is not used in this class.
     */
    public static final int PERSONAL_YQHY_LIST_CLICK = 12901;
    public static final int PERSONAL_HISTORY_CLICK = 12899;

    // 日记图像套餐选择切换
    public static final int IMG_MODEL_SETTING = 11197;
    // 首页直播
    public static final int LIVE_LIST_CLICK = 12873;//首页宝妈直播
    /**
     * These sit near LIVE_CLICK at 12866, defined earlier under the home-page heading.
     */
    public static final int LIVE_TERMINAL_SHARE_CLICK = 12871;//直播终端分享

    // 我的草稿箱
    public static final int MY_PERSONAL_DRAFT = 9775;

    // 好物说打点统计
    /**
     * 点赞统计
     */
    public static final int BUTTON_CLICKED = 9210;
    /**
     * 课程统计 视频播放到底
     */
    public static final int CLASS_VIDEO_PLAY = 8950;
    /**
     * Together with CLASS_VIDEO_TERMINAL at 8949, the class video ids form the run 8949–8954.
     */
    public static final int CLASS_VIDEO_STAY = 8951;
    public static final int CLASS_VIDEO_SHARE_WECHAT = 8952;
    public static final int CLASS_VIDEO_SHARE_QQ = 8953;
    public static final int CLASS_VIDEO_SHARE_WEIBO = 8954;

    /**
     * 终端统计 视频
     */
    public static final int CLASS_VIDEO_TERMINAL = 8949;

    // 我的草稿箱详情列表打点
    public static final int MY_DRAFT_TO_EDIT = 9647;
    /**
     * The draft detail ids take 9647–9650, apart from MY_PERSONAL_DRAFT at 9775.
     */
    public static final int MY_DRAFT_TO_RESEND = 9648;
    public static final int MY_DRAFT_POST_LIST = 9649;
    public static final int MY_DRAFT_REPORT_LIST = 9650;
}
