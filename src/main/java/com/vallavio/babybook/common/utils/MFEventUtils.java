/*
 * Reports user actions as events: each public method turns a UI action into Mofang.onEvent calls
 * (an event id plus a label) and often numbered counts through CountUtils and ExpandCountUtils.
 * Many methods pick the event id from the stage returned by StageHelper.getStageById(Env.lemmaId),
 * which is 1, 2 or 3, and split stage 3 by Env.isBabyOneAge, so those globals must be set before a
 * call for it to land in the right bucket. The class keeps no state of its own. Private helpers
 * such as readTypeEventByType, appIndexKnowledgeEvent and byyeClick are shared by several public
 * entry points, so one public call can emit several events in a fixed order.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * Holds only static methods and no fields, so it can be called from any screen in any order; each
 * call reads the current stage globals again.
 */
public class MFEventUtils {

    /**
     * app主页的tab项点击事件统计
     * @param ctx
     * @param index
     */
    public static void appTabClickEvent(Context ctx, int index) {
        // Indexes 0 to 4 each send a tab_click event with that tab's label, and any other index
        // sends none. Index 2 sends no CountUtils count. For example, index 3 counts 501 and
        // labels the event 圈子.
        switch (index) {
            case 0:
                CountUtils.count(ctx, 467);
                Mofang.onEvent(ctx, "tab_click", "首页");
                LogUtils.d("首页tab事件统计");
                break;
            case 1:
                CountUtils.count(ctx, 3270);
                Mofang.onEvent(ctx, "tab_click", "问答");
                LogUtils.d("问答tab事件统计");
                break;
            case 2:
                Mofang.onEvent(ctx, "tab_click", "记录");
                LogUtils.d("记录tab事件统计");
                break;
            case 3:
                CountUtils.count(ctx, 501);
                Mofang.onEvent(ctx, "tab_click", "圈子");
                LogUtils.d("圈子tab事件统计");
                break;
            case 4:
                CountUtils.count(ctx, 508);
                Mofang.onEvent(ctx, "tab_click", "个人中心");
                LogUtils.d("个人中心tab事件统计");

                break;
        }
        // Runs after the switch for every index, including ones outside 0 to 4, so
        // ExpandCountUtils receives each tab click whatever the branches above did.
        ExpandCountUtils.appTabClickCount(ctx, index);
    }

    /**
     * app主页，不同假象用户点击不同tab的事件统计
     * @param ctx
     * @param index
     */
    public static void appHomePageTabClickEvent(Context ctx, int index) {
        // Index 0 has no case, so the first tab sends nothing here. For indexes 1 to 4 the event
        // id comes from the stage: stage 1 uses homepage_by, stage 2 uses homepage_hy, and stage 3
        // splits into homepage_ye_0_1 or homepage_ye_1_6. A stage outside 1 to 3 sends nothing.
        switch (index) {
            case 1:
                // The stage is read again in each else-if test rather than stored once. In this
                // method appIndexCount takes its numbered id in the first argument, with the
                // second left null.
                if (StageHelper.getStageById(Env.lemmaId) == 1) {
                    Mofang.onEvent(ctx, "homepage_by", "问答tab");
                    ExpandCountUtils.appIndexCount(ctx, 2582, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 2) {
                    Mofang.onEvent(ctx, "homepage_hy", "问答tab");
                    ExpandCountUtils.appIndexCount(ctx, 2587, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) {
                    // Within stage 3, Env.isBabyOneAge picks between the two age buckets. For
                    // example, stage 3 with the flag false on index 1 sends homepage_ye_1_6 with
                    // 问答tab and count 2604.
                    if (Env.isBabyOneAge) {//0-1岁
                        Mofang.onEvent(ctx, "homepage_ye_0_1", "问答tab");
                        ExpandCountUtils.appIndexCount(ctx, 2592, null);
                    } else {//1-6 岁
                        Mofang.onEvent(ctx, "homepage_ye_1_6", "问答tab");
                        ExpandCountUtils.appIndexCount(ctx, 2604, null);
                    }
                }
                break;
            case 2:
                if (StageHelper.getStageById(Env.lemmaId) == 1) {
                    Mofang.onEvent(ctx, "homepage_by", "记录tab");
                    ExpandCountUtils.appIndexCount(ctx, 2584, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 2) {
                    Mofang.onEvent(ctx, "homepage_hy", "记录tab");
                    ExpandCountUtils.appIndexCount(ctx, 2589, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) {
                    if (Env.isBabyOneAge) {//0-1岁
                        Mofang.onEvent(ctx, "homepage_ye_0_1", "记录tab");
                        ExpandCountUtils.appIndexCount(ctx, 2594, null);
                    } else {//1-6 岁
                        Mofang.onEvent(ctx, "homepage_ye_1_6", "记录tab");
                        ExpandCountUtils.appIndexCount(ctx, 2609, null);
                    }
                }
                break;
            case 3:
                if (StageHelper.getStageById(Env.lemmaId) == 1) {
                    Mofang.onEvent(ctx, "homepage_by", "交流圈tab");
                    ExpandCountUtils.appIndexCount(ctx, 2581, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 2) {
                    Mofang.onEvent(ctx, "homepage_hy", "交流圈tab");
                    ExpandCountUtils.appIndexCount(ctx, 2586, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) {
                    if (Env.isBabyOneAge) {//0-1岁
                        Mofang.onEvent(ctx, "homepage_ye_0_1", "交流圈tab");
                        ExpandCountUtils.appIndexCount(ctx, 2591, null);
                    } else {//1-6 岁
                        Mofang.onEvent(ctx, "homepage_ye_1_6", "交流圈tab");
                        ExpandCountUtils.appIndexCount(ctx, 2603, null);
                    }
                }
                break;
            case 4:
                if (StageHelper.getStageById(Env.lemmaId) == 1) {
                    Mofang.onEvent(ctx, "homepage_by", "个人中心tab");
                    ExpandCountUtils.appIndexCount(ctx, 2583, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 2) {
                    Mofang.onEvent(ctx, "homepage_hy", "个人中心tab");
                    ExpandCountUtils.appIndexCount(ctx, 2588, null);
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) {
                    if (Env.isBabyOneAge) {//0-1岁
                        Mofang.onEvent(ctx, "homepage_ye_0_1", "个人中心tab");
                        ExpandCountUtils.appIndexCount(ctx, 2593, null);
                    } else {//1-6 岁
                        Mofang.onEvent(ctx, "homepage_ye_1_6", "个人中心tab");
                        ExpandCountUtils.appIndexCount(ctx, 2608, null);
                    }
                }
                break;
        }
    }

    /**
     * app 导航热点栏目点击事件统计
     *
     * @param ctx
     * @param index
     */
    public static void appTopChannelEvent(Context ctx, int index, String channelId) {
        // index is used only by stage 1, which labels hot_click as 栏目 followed by the index, so
        // index 3 gives 栏目3. Stages 2 and 3 label by channelId through appHotChannelEvent instead.
        // Here appIndexCount takes its id in the second argument.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                Mofang.onEvent(ctx, "homepage_by", "热门栏目");
                Mofang.onEvent(ctx, "hot_click", "栏目"+index);
                ExpandCountUtils.appIndexCount(ctx,null,3464);
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "热门栏目");
                // channelId must be non-null for stages 2 and 3, because appHotChannelEvent
                // switches on it and a switch on a null String throws NullPointerException.
                appHotChannelEvent(ctx,channelId);
                ExpandCountUtils.appIndexCount(ctx,null,431);
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "热门栏目");
                    appHotChannelEvent(ctx,channelId);
                    ExpandCountUtils.appIndexCount(ctx,null,3471);
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "热门栏目");
                    appHotChannelEvent(ctx,channelId);
                    ExpandCountUtils.appIndexCount(ctx,null,3477);
                }
                break;
        }
    }

    /**
     * app热点栏目点击事件
     *
     * @param ctx
     * @param channelId
     */
    private static void appHotChannelEvent(Context ctx, String channelId) {
        // Maps the channel id strings 2, 5, 7, 9 and 10 to labels; for example, 9 gives 食谱. This
        // is the channel id, not the position index that stage 1 uses.
        String hotChannelWithLabel = "";
        switch (channelId) {
            case "2":
                hotChannelWithLabel = "百科";
                break;
            case "5":
                hotChannelWithLabel = "家庭育儿";
                break;
            case "7":
                hotChannelWithLabel = "有奖活动";
                break;
            case "9":
                hotChannelWithLabel = "食谱";
                break;
            case "10":
                hotChannelWithLabel = "知识";
                break;
        }
        Mofang.onEvent(ctx, "hot_click", hotChannelWithLabel);
    }

    /**
     * app 每日知识点击事件
     *
     * @param ctx
     */
    private static void appIndexKnowledgeEvent(Context ctx) {
        // Sends one homepage event labelled 每日知识 for stage 2 or for either stage-3 age bucket;
        // stage 1 sends nothing. Both setKnowledgeEvent and knowledgeEvent call it first.
        if (StageHelper.getStageById(Env.lemmaId) == 3) {//3、育儿
            if (Env.isBabyOneAge) {//0-1岁
                Mofang.onEvent(ctx, "homepage_ye_0_1", "每日知识");
            } else {//1-6 岁
                Mofang.onEvent(ctx, "homepage_ye_1_6", "每日知识");
            }
        } else if (StageHelper.getStageById(Env.lemmaId) == 2) {//2、孕期
            Mofang.onEvent(ctx, "homepage_hy", "每日知识");
        }
    }

    /**
     * app 每日知识栏目事件统计
     * 新的统计参考 appMoreKnowledgeEvent
     *
     * @param ctx
     * @param lable
     */
    @Deprecated
    public static void knowledgeEvent(Context ctx, String lable) {
        // The homepage event fires before the stage switch. A stage-2 call therefore sends
        // homepage_hy and then knowledge_hy with the caller's lable, while a stage-1 call sends
        // nothing at all.
        appIndexKnowledgeEvent(ctx);
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                //1、备孕
                break;
            case 2:
                //2、孕期
                Mofang.onEvent(ctx, "knowledge_hy", lable);
                break;
            case 3:
                //3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "knowledge_0_1ye", lable);
                } else {//1-6岁
                    Mofang.onEvent(ctx, "knowledge_1_6ye", lable);
                }
                break;
        }
    }

    /**
     * 查看知识点各个位置点击频次
     * @param ctx
     * @param position 位置code (从0开始)
     * @param readType   内容类型
     */
    public static void setKnowledgeEvent(Context ctx, int position, String readType) {
        // Order matters: the homepage event and the type_read event go out before the early
        // return, so readType 10 still reports both but skips the position event below.
        appIndexKnowledgeEvent(ctx);//首页每日知识tab点击事件
        readTypeEventByType(ctx, readType);//阅读类型事件（图集、html等）
        // readTypeEventByType has already reported type 10 as html; no knowledge_* position event
        // is recorded for it.
        if ("10".equals(readType)) return;

        String extent="";
        // Labels differ by bucket. Stage 2 and the 0-1 bucket treat position 0 as 胎儿发育 and use the
        // raw position otherwise, so position 2 gives 知识点2. The 1-6 bucket shifts by one, so
        // position 0 gives 知识点1 and position 2 gives 知识点3.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                break;
            case 2:
                //2、孕期
                extent = position == 0 ? "胎儿发育" : "知识点" + position;
                Mofang.onEvent(ctx, "knowledge_hy", extent);
                break;
            case 3:
                if (Env.isBabyOneAge) {//0-1岁
                    extent = position == 0 ? "胎儿发育" : ("知识点" + position);
                    Mofang.onEvent(ctx, "knowledge_0_1ye", extent);
                } else {//1-6岁
                    extent = "知识点" + (position+1);
                    Mofang.onEvent(ctx, "knowledge_1_6ye", extent);
                }
                break;
        }
    }

    /**
     * 知识点阅读类型分类事件统计
     *
     * @param ctx
     * @param extent
     */
    private static void readTypeEventByType(Context ctx, String extent) {
        // Codes 2 and 10 both map to html, and codes 4 and 5 both map to 图集. Any other code, such
        // as 1 or 6, hits the default and sends no type_read event because of the check below.
        // extent must be non-null, since it is switched on.
        String readType = "";
        switch (extent) {
            case "2":
            case "10":
                readType = "html";
                break;
            case "3":
                readType = "视频";
                break;
            case "12":
                readType = "活动";
                break;
            case "8":
                readType="专家视点";
                break;
            case "11":
                readType = "知识点文章";
                break;
            case "4":
            case "5":
                readType = "图集";
                break;
            default:
                readType = "";
                break;
        }

        // Only codes that matched a case reach Mofang, so callers can pass any type code without
        // producing an unlabelled event.
        if (!"".equals(readType)) {
            Mofang.onEvent(ctx, "type_read", readType);
        }
    }


    /**
     * 知识点广告统计
     *
     * @param ctx
     */
    public static void setKnowledgeAD(Context ctx) {
        // Only the event id depends on the stage; the label is fixed as 软配位. It uses the same
        // knowledge_* ids as setKnowledgeEvent, so ad clicks and knowledge clicks share a bucket
        // for each stage.
        String extent = "";
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                break;
            case 2:
                //2、孕期
                extent = "knowledge_hy";
                break;
            case 3:
                if (Env.isBabyOneAge) {//0-1岁
                    extent = "knowledge_0_1ye";
                } else {//1-6岁
                    extent = "knowledge_1_6ye";
                }
                break;
        }
        Mofang.onEvent(ctx, extent, "软配位");
    }

    /**
     * app 打开每日知识
     *
     * @param ctx
     */
    private static void appOpenDailyKnowledgeEvent(Context ctx) {
        // Helper for appMoreKnowledgeEvent. It sends a homepage event labelled 每日知识tab and one
        // numbered appIndexCount id in the first argument for each stage bucket; for example,
        // stage 2 gives 2885.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                Mofang.onEvent(ctx, "homepage_by", "每日知识tab");
                ExpandCountUtils.appIndexCount(ctx, 2586, null);
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "每日知识tab");
                ExpandCountUtils.appIndexCount(ctx, 2885, null);
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "每日知识tab");
                    ExpandCountUtils.appIndexCount(ctx, 2936, null);
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "每日知识tab");
                    ExpandCountUtils.appIndexCount(ctx, 3193, null);

                }
                break;
        }
    }

    /**
     * app 每日知识点击更多事件
     *
     * @param ctx
     */
    public static void appMoreKnowledgeEvent(Context ctx) {
        // The homepage event goes out first, then a knowledge_* event labelled 更多 for stages 2 and
        // 3. Stage 1 gets only the homepage event with count 2586.
        appOpenDailyKnowledgeEvent(ctx);//首页每日知识点击事件
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "knowledge_hy", "更多");
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "knowledge_0_1ye", "更多");
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "knowledge_1_6ye", "更多");
                }
                break;
        }
    }

    /**
     * app每日知识返回今日
     *
     * @param ctx
     */
    public static void appBackDailyKnowledgeEvent(Context ctx) {
        // Stage 1 has no case and sends nothing. In the 0-1 bucket the count comes before the
        // Mofang event, but the two calls do not depend on each other.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "返回每日知识tab");
                ExpandCountUtils.appIndexCount(ctx, 2600, null);
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    ExpandCountUtils.appIndexCount(ctx, 2606, null);
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "返回每日知识tab");
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "返回每日知识tab");
                    ExpandCountUtils.appIndexCount(ctx, 2611, null);

                }
                break;
        }
    }

    /**
     * app首页焦点图点击事件
     *
     * @param ctx
     * @param index
     */
    public static void appFocusEvent(Context ctx, int index) {
        // Each bucket sends one ExpandCountUtils.onExtEvent id and one homepage 焦点图 event; for
        // example, stage 1 gives 3478 and homepage_by. focusPositionEvent then adds the event for
        // the slot.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                ExpandCountUtils.onExtEvent(ctx, 3478);
                Mofang.onEvent(ctx, "homepage_by", "焦点图");
                break;
            case 2://2、孕期
                ExpandCountUtils.onExtEvent(ctx, 3481);
                Mofang.onEvent(ctx, "homepage_hy", "焦点图");
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    ExpandCountUtils.onExtEvent(ctx, 3487);
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "焦点图");
                } else {//1-6 岁
                    ExpandCountUtils.onExtEvent(ctx, 3493);
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "焦点图");
                }
                break;
        }
        // Runs after the switch, so the slot event is sent after the bucket events for every
        // stage.
        focusPositionEvent(ctx, index);
    }

    /**
     * 焦点图各个位置活跃度统计
     *
     * @param ctx
     * @param index
     */
    private static void focusPositionEvent(Context ctx, int index) {
        // Unlike the homepage ids, the timeline id does not split stage 3 by age: stage 1 maps to
        // timeline_0_focus, stage 2 to timeline_2_focus and stage 3 to timeline_1_focus.
        String eventId = "";
        if (StageHelper.getStageById(Env.lemmaId) == 1) {
            eventId = "timeline_0_focus";
        } else if (StageHelper.getStageById(Env.lemmaId) == 2) {
            eventId = "timeline_2_focus";
        } else if (StageHelper.getStageById(Env.lemmaId) == 3) {
            eventId = "timeline_1_focus";
        }

        // The zero-based index becomes a one-based label, so index 0 gives 焦点图1 and index 4 gives
        // 焦点图5. Indexes outside 0 to 4 send no slot event.
        switch (index) {
            case 0:
                Mofang.onEvent(ctx, eventId, "焦点图1");
                break;
            case 1:
                Mofang.onEvent(ctx, eventId, "焦点图2");
                break;
            case 2:
                Mofang.onEvent(ctx, eventId, "焦点图3");
                break;
            case 3:
                Mofang.onEvent(ctx, eventId, "焦点图4");
                break;
            case 4:
                Mofang.onEvent(ctx, eventId, "焦点图5");
                break;
        }
    }

    /**
     * app首页精彩话题帖子列表各个位置点击事件统计
     *
     * @param ctx
     * @param index
     */
    public static void appIndexPostEvent(Context ctx, int index) {
        // Stage 2 writes to timeline_2_topic and stage 3 to timeline_1_topic, with indexes 0 to 4
        // labelled 位置1 to 位置5. Stage 1 and any other index send no position event.
        if (StageHelper.getStageById(Env.lemmaId) == 2) {//2、孕期
            switch (index) {
                case 0:
                    Mofang.onEvent(ctx, "timeline_2_topic", "位置1");
                    break;
                case 1:
                    Mofang.onEvent(ctx, "timeline_2_topic", "位置2");
                    break;
                case 2:
                    Mofang.onEvent(ctx, "timeline_2_topic", "位置3");
                    break;
                case 3:
                    Mofang.onEvent(ctx, "timeline_2_topic", "位置4");
                    break;
                case 4:
                    Mofang.onEvent(ctx, "timeline_2_topic", "位置5");
                    break;
            }

        } else if (StageHelper.getStageById(Env.lemmaId) == 3) {//3、育儿
            switch (index) {
                case 0:
                    Mofang.onEvent(ctx, "timeline_1_topic", "位置1");
                    break;
                case 1:
                    Mofang.onEvent(ctx, "timeline_1_topic", "位置2");
                    break;
                case 2:
                    Mofang.onEvent(ctx, "timeline_1_topic", "位置3");
                    break;
                case 3:
                    Mofang.onEvent(ctx, "timeline_1_topic", "位置4");
                    break;
                case 4:
                    Mofang.onEvent(ctx, "timeline_1_topic", "位置5");
                    break;
            }
        }

        // This second switch runs whatever the index is, so even an index above 4 still records
        // the 精彩话题 homepage event and its count for stages 2 and 3.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "精彩话题");
                ExpandCountUtils.appIndexCount(ctx, null, 3463);
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "精彩话题");
                    ExpandCountUtils.appIndexCount(ctx, null, 3470);
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "精彩话题");
                    ExpandCountUtils.appIndexCount(ctx, null, 3476);
                }
                break;
        }
    }

    /**
     * app首页内容维护区点击事件统计
     *
     * @param ctx
     * @param index
     */
    @Deprecated
    public static void appRecommendEvent(Context ctx, Integer index, Integer type, boolean isRefresh) {
        // When isRefresh is true the whole homepage block is skipped, yet the readTypeEvent calls
        // below still fire. A refresh therefore counts as a read but not as a homepage click.
        if (!isRefresh) {
            switch (StageHelper.getStageById(Env.lemmaId)) {
                case 1://1、备孕
                    // index is a boxed Integer. A null index skips only the update_click event;
                    // the homepage event and the count still go out.
                    if (index != null) {
                        Mofang.onEvent(ctx, "update_click", "位置" + index);
                    }
                    Mofang.onEvent(ctx, "homepage_by", "内容维护区（4个块）");
                    ExpandCountUtils.appIndexCount(ctx, null, 3458);
                    break;
                case 2://2、孕期
                    ExpandCountUtils.appIndexCount(ctx, null, 3461);
                    Mofang.onEvent(ctx, "homepage_hy", "内容维护区（1个块）");
                    break;
                case 3://3、育儿
                    if (Env.isBabyOneAge) {//0-1岁
                        Mofang.onEvent(ctx, "homepage_ye_0_1", "内容维护区（1个块）");
                        ExpandCountUtils.appIndexCount(ctx, null, 3489);
                    } else {//1-6 岁
                        Mofang.onEvent(ctx, "homepage_ye_1_6", "内容维护区（1个块）");
                        ExpandCountUtils.appIndexCount(ctx, null, 3474);
                    }
            }
        }

        // A null type stops here, after the homepage events; without this check, unboxing null in
        // the switch below would throw NullPointerException.
        if (type == null) return;

        // Types 4 and 7 have empty cases and unlisted types match nothing, so only types 1, 2, 3,
        // 5, 6, 8, 9 and 10 send a type_read event. For example, type 6 in stage 2 with isRefresh
        // false sends timeline_1_content and type_read, both labelled 普通文章.
        switch (type) {
            case 1:
                //图集
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "图集");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "图集");
                    }
                }

                readTypeEvent(ctx, "图集");
                break;
            case 2:
                //视频文章
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "视频文章");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "视频文章");
                    }
                }

                readTypeEvent(ctx, "视频文章");
                break;
            case 3:
                //专家视点
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "专家视点");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "专家视点");
                    }
                }

                readTypeEvent(ctx, "专家视点");
                break;
            case 4:
                break;
            case 5:
                //活动
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "活动");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "活动");
                    }
                }

                readTypeEvent(ctx, "活动");
                break;
            case 6:
                //普通文章
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "普通文章");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "普通文章");
                    }
                }
                readTypeEvent(ctx, "普通文章");
                break;
            case 7:
                break;
            case 8:
                //生活贴
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "生活贴");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "生活贴");
                    }
                }

                readTypeEvent(ctx, "生活贴");
                break;
            case 9:
                //私密贴
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "私密贴");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "私密贴");
                    }
                }

                readTypeEvent(ctx, "私密贴");
                break;
            case 10:
                //html
                if (StageHelper.getStageById(Env.lemmaId) == 2) { //孕期
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_1_content", "html类型");
                    }
                } else if (StageHelper.getStageById(Env.lemmaId) == 3) { //育儿
                    if (!isRefresh) {
                        Mofang.onEvent(ctx, "timeline_2_content", "html类型");
                    }
                }

                readTypeEvent(ctx, "html类型");
                break;
        }
    }

    /**
     * 精彩推荐
     *
     * @param ctx
     * @param extent
     */
    @Deprecated
    private static void wonderfulEvent(Context ctx, String extent) {
        // Counts 3269 for every stage before branching. Each stage-2 or stage-3 bucket then sends
        // a recommend_* event with the caller's extent, the homepage 精彩推荐 event and two
        // appIndexCount ids; for stage 2 these are 3484 and 3482.
        CountUtils.count(ctx, 3269);
        if (StageHelper.getStageById(Env.lemmaId) == 3) {//3、育儿
            if (Env.isBabyOneAge) {//0-1岁
                Mofang.onEvent(ctx, "recommend_0_1ye", extent);

                Mofang.onEvent(ctx, "homepage_ye_0_1", "精彩推荐（刷新区）");
                ExpandCountUtils.appIndexCount(ctx, null, 3490);
                ExpandCountUtils.appIndexCount(ctx, null, 3488);
            } else {//1-6 岁
                Mofang.onEvent(ctx, "recommend_1_6ye", extent);

                Mofang.onEvent(ctx, "homepage_ye_1_6", "精彩推荐（刷新区）");
                ExpandCountUtils.appIndexCount(ctx, null, 3475);
                ExpandCountUtils.appIndexCount(ctx, null, 3473);

            }
        } else if (StageHelper.getStageById(Env.lemmaId) == 2) {//2、孕期
            Mofang.onEvent(ctx, "recommend_hy", extent);

            Mofang.onEvent(ctx, "homepage_hy", "精彩推荐（刷新区）");
            ExpandCountUtils.appIndexCount(ctx, null, 3484);
            ExpandCountUtils.appIndexCount(ctx, null, 3482);
        }
    }

    /**
     * YE HY
     * @param context
     * @param bridgeJsonStr
     */
    public static void hyyeWonderfulEvent(Context context, String bridgeJsonStr) {
        // Stage 2 and stage 3 both count 4071 in the first argument and one id per bucket in the
        // second, and they set the recommend_* id used after the switch. The label comes from
        // TerminalFullJumpUtils.getWonderfulMFEventLabel applied to the bridge JSON.
        String eventID="";
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                break;
            case 2:
                 Mofang.onEvent(context, "homepage_hy", "精彩推荐（刷新区）");
                 ExpandCountUtils.appIndexCount(context, 4071, null);
                 ExpandCountUtils.appIndexCount(context,null, 3484);
                 eventID="recommend_hy";
                break;
            case 3:
                ExpandCountUtils.appIndexCount(context, 4071, null);
                if (Env.isBabyOneAge) {
                    Mofang.onEvent(context, "homepage_ye_0_1", "精彩推荐（刷新区）");
                    ExpandCountUtils.appIndexCount(context, null, 3490);
                    eventID="recommend_0_1ye";
                } else {//1-6 岁
                    Mofang.onEvent(context, "homepage_ye_1_6", "精彩推荐（刷新区）");
                    ExpandCountUtils.appIndexCount(context, null, 3475);
                    eventID="recommend_1_6ye";
                }
                break;
        }
        Mofang.onEvent(context,eventID,TerminalFullJumpUtils.getWonderfulMFEventLabel(bridgeJsonStr));
        readTypeEventByType(context,bridgeJsonStr);
    }

    public static void byWonderful(Context ctx,int position) {
        // The position is reported as given, with no stage check and no shift, so position 0 gives
        // 位置0.
        Mofang.onEvent(ctx, "update_click", "位置"+position);
    }

    /**
     * app首页刷新事件
     *
     * @param ctx
     * @param isManual 手动刷新:true ; 自动刷新:false
     */
    public static void appIndexRefreshEvent(Context ctx, boolean isManual) {
        // isManual picks both the label and the count id: true gives 手动刷新 with 2614, and false
        // gives 自动刷新 with 2613.
        Mofang.onEvent(ctx, "refresh", isManual ? "手动刷新" : "自动刷新");
        ExpandCountUtils.appIndexCount(ctx, isManual ? 2614 : 2613, null);
    }

    /**
     * app他人主页事件
     *
     * @param ctx
     * @param eventId
     */
    public static void otherHomePageEvent(Context ctx, String eventId) {
        // The caller's string becomes the label under other_homepage, with no count.
        Mofang.onEvent(ctx, "other_homepage", eventId);
    }

    /**
     * bbs 板块帖子列表，帖子详情，回帖事件
     *
     * @param ctx
     * @param eventID
     */
    public static void bbsEvent(Context ctx, String eventID) {
        // The caller's string becomes the label under bbs_click, with no count.
        Mofang.onEvent(ctx, "bbs_click", eventID);
    }

    /**
     * 默认体重爱好选择
     *
     * @param ctx
     * @param eventId
     */
    public static void recordHobbyEvent(Context ctx, String eventId) {
        Mofang.onEvent(ctx, "record_type", eventId);
        // Only the exact string 体重 maps to 2666. Every other choice maps to 2667, including null,
        // because the literal comes first in the comparison.
        ExpandCountUtils.appRecordHobbyCount(ctx, "体重".equals(eventId) ? 2666 : 2667);
    }

    /**
     * 记录入口事件
     *
     * @param ctx
     * @param eventId
     */
    public static void recordEnterEvent(Context ctx, String eventId) {
        Mofang.onEvent(ctx, "record_entrance", eventId);
        // eventId must be non-null, since it is switched on; it reaches record_entrance unchanged.
        // The 我的记录 case also calls appPersonalAttentionEvent, so one call counts 2670 here and
        // 3288 there, plus that method's ExpandCountUtils report.
        switch (eventId) {
            case "记录tab":
                CountUtils.count(ctx, 3290);
                break;
            case "首页弹窗":
                ExpandCountUtils.appRecordEnterCount(ctx, 2669);
                break;
            case "健康文章":
                ExpandCountUtils.appRecordEnterCount(ctx, 2671);
                break;
            case "我的记录":
                ExpandCountUtils.appRecordEnterCount(ctx, 2670);
                appPersonalAttentionEvent(ctx, "我的记录");
                break;
        }
    }

    /**
     * 体重记录方式事件
     *
     * @param ctx
     * @param eventId
     */
    public static void weightRecordWayEvent(Context ctx, String eventId) {
        Mofang.onEvent(ctx, "weight_record_way", eventId);
        // Each of the four ways sends one ExpandCountUtils id and one CountUtils id; for example,
        // 手动记录宝宝体重 gives 3317 and 3282. Any other string reaches only Mofang.
        switch (eventId) {
            case "体重秤记录妈妈体重":
                ExpandCountUtils.appWeightRecordWayCount(ctx, 2673);
                CountUtils.count(ctx, 3281);
                break;
            case "体重秤记录宝宝体重":
                ExpandCountUtils.appWeightRecordWayCount(ctx, 3316);
                CountUtils.count(ctx, 3283);
                break;
            case "手动记录妈妈体重":
                ExpandCountUtils.appWeightRecordWayCount(ctx, 2674);
                CountUtils.count(ctx, 3301);
                break;
            case "手动记录宝宝体重":
                ExpandCountUtils.appWeightRecordWayCount(ctx, 3317);
                CountUtils.count(ctx, 3282);
                break;
        }
    }

    /**
     * 体重历史用户阶段
     *
     * @param ctx
     */
    private static void appWeightRecordStageEvent(Context ctx) {
        String eventId = "";
        // Env.state values 0 to 5 map in order to ids 2676 to 2681, each with a child-order and
        // stage label; for example, state 4 gives 2680 and 二胎-怀孕. Only appWeightRecordEvent calls
        // this.
        switch (Env.state) {
            case 0:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2676);
                eventId = "一胎-备孕";
                break;
            case 1:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2677);
                eventId = "一胎-怀孕";
                break;
            case 2:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2678);
                eventId = "一胎-育儿";
                break;
            case 3:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2679);
                eventId = "二胎-备孕";
                break;
            case 4:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2680);
                eventId = "二胎-怀孕";
                break;
            case 5:
                ExpandCountUtils.appWeightRecordStageCount(ctx, 2681);
                eventId = "二胎-育儿";
                break;
        }
        Mofang.onEvent(ctx, "weight_record_user", eventId);
    }

    /**
     * 体重分析点击事件
     *
     * @param ctx
     * @param eventId
     */
    public static void appWeightAnalyzeClickEvent(Context ctx, String eventId) {
        // Stages 1 and 3 share byyeClick's filtered weight_analyse_mother event. Stage 3 also
        // sends the baby event for its age bucket, so one click can emit two Mofang events. For
        // example, 其他体重 in the 1-6 bucket sends weight_analyse_mother with count 3322, then
        // weight_analyse_baby1_6 with count 3324.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1:
                byyeClick(ctx,eventId);
                break;
            case 2:
                Mofang.onEvent(ctx, "weight_analyse_mother_hy", eventId);
                ExpandCountUtils.hyWeightAnalyzeClickCount(ctx, eventId);
                break;
            case 3:
                byyeClick(ctx,eventId);
                if (Env.isBabyOneAge) {
                    ye0_1Click(ctx,eventId);
                } else {
                    ye1_6Click(ctx,eventId);
                }
                break;
        }
    }

    /**
     * 体重分析，备孕-育儿事件
     * @param ctx
     * @param eventId
     */
    private static void byyeClick(Context ctx, String eventId){
        // eventId must be non-null because equals is called on it. Five labels are kept out of
        // weight_analyse_mother, and of the rest only 其他体重 also counts 3322.
        if (!eventId.equals("更多体重")
                && !eventId.equals("问答终端")
                && !eventId.equals("瑜伽图集")
                && !eventId.equals("食谱图集")
                && !eventId.equals("提问")
                ) {
            Mofang.onEvent(ctx, "weight_analyse_mother", eventId);
            if ("其他体重".equals(eventId)) {
                ExpandCountUtils.byyeWeightAnalyzeClickCount(ctx, 3322);
            }
        }
    }

    /**
     * 体重分析，育儿0-1事件
     * @param ctx
     * @param eventId
     */
    private static void ye0_1Click(Context ctx,String eventId){
        // The 0-1 bucket excludes only the two album labels, so 更多体重, 问答终端 and 提问 still reach
        // weight_analyse_baby0_1. Every label that passes is also forwarded to ExpandCountUtils.
        if (!eventId.equals("瑜伽图集") && !eventId.equals("食谱图集")) {
            Mofang.onEvent(ctx, "weight_analyse_baby0_1", eventId);
            ExpandCountUtils.yeOneWeightAnalyzeClickCount(ctx, eventId);
        }
    }

    /**
     * 体重分析，育儿1-6事件
     * @param ctx
     * @param eventId
     */
    private static void ye1_6Click(Context ctx,String eventId){
        // Uses the same exclusion list as byyeClick but reports under weight_analyse_baby1_6, and
        // 其他体重 counts 3324 instead of 3322.
        if (!eventId.equals("更多体重")
                && !eventId.equals("瑜伽图集")
                && !eventId.equals("食谱图集")
                && !eventId.equals("问答终端")
                && !eventId.equals("提问")
                ) {
            Mofang.onEvent(ctx, "weight_analyse_baby1_6", eventId);
            if ("其他体重".equals(eventId)) {
                ExpandCountUtils.yeSixWeightAnalyzeClickCount(ctx, 3324);
            }
        }
    }

    /**
     * 胎动记录事件
     *
     * @param ctx
     * @param eventId
     */
    public static void tyyRecordEvent(Context ctx, String eventId) {
        // The same label goes to Mofang and to ExpandCountUtils, so the two stay in step.
        Mofang.onEvent(ctx, "record_fetal_movement", eventId);
        ExpandCountUtils.tyyRecordCount(ctx, eventId);
    }

    /**
     * 设备当前模式事件
     *
     * @param ctx
     * @param isTyy
     */
    public static void appEquipmentModeEvent(Context ctx, boolean isTyy) {
        // isTyy chooses which device setting is read. If EquipmentConfig.getTYYModel is true the
        // label is 成人模式, otherwise 宝宝模式; for the scale, getBalanceMode true gives 普通模式, otherwise
        // 抱婴模式. The mode count follows in both cases.
        if (isTyy) {
            Mofang.onEvent(ctx, "ty_type", EquipmentConfig.getTYYModel(ctx) ? "成人模式" : "宝宝模式");
        } else {
            Mofang.onEvent(ctx, "Weight Scales_type", EquipmentConfig.getBalanceMode(ctx) ? "普通模式" : "抱婴模式");
        }
        ExpandCountUtils.appEquipmentModeCount(ctx, isTyy);
    }

    public static void appSearchQaEvent(Context ctx) {
        Mofang.onEvent(ctx, "question", "搜索问题");
    }

    public static void appWeightRecordEvent(Context ctx, String weight) {
        // The stage event is sent first and depends only on Env.state, not on the weight.
        appWeightRecordStageEvent(ctx);
        // The weight is parsed and cut toward zero, so 29.9 becomes 29 and is labelled 记录宝宝体重,
        // while 30.0 becomes 30 and is labelled 记录妈妈体重. A string Float.parseFloat cannot read
        // throws NumberFormatException after the stage event but before the events below.
        int value = (int) Float.parseFloat(weight);
        Mofang.onEvent(ctx, "baby_mother", value < 30 ? "记录宝宝体重" : "记录妈妈体重");
        ExpandCountUtils.appWeightRecordCount(ctx, value);
    }

    public static void appShareCollectionClickEvent(Context ctx, boolean isShare) {
        // Both actions send an action event, but only a collection (isShare false) adds count
        // 3299.
        Mofang.onEvent(ctx, "action", isShare ? "分享人数" : "收藏人数");
        if (!isShare) {
            CountUtils.count(ctx, 3299);
        }
    }

    public static void readTypeEvent(Context ctx, String eventId) {
        // Takes an already readable label, unlike readTypeEventByType, which first maps a numeric
        // code; appRecommendEvent uses this one.
        Mofang.onEvent(ctx, "type_read", eventId);
    }

    public static void myRecordOpenEvent(Context ctx, String eventId) {
        // Passes the caller's string as the label under my_record.
        Mofang.onEvent(ctx, "my_record", eventId);
    }

    public static void myEqOpenEvent(Context ctx, String eventId) {
        // The label goes both to the Hardware event and to ExpandCountUtils.
        Mofang.onEvent(ctx, "Hardware", eventId);
        ExpandCountUtils.appEqOpenCount(ctx, eventId);
    }

    public static void aboutEqEvent(Context ctx, String eventId, boolean isTyy) {
        // isTyy selects about_ty or about_Weight Scales as the id, and both the label and the flag
        // are passed on to ExpandCountUtils.
        Mofang.onEvent(ctx, isTyy ? "about_ty" : "about_Weight Scales", eventId);
        ExpandCountUtils.aboutEqCount(ctx, eventId, isTyy);
    }

    public static void activityEvent(Context ctx, String eventId) {
        Mofang.onEvent(ctx, "activity", eventId);
    }

    public static void appLoginEvent(Context ctx, String eventId, boolean isLogin) {
        // The login count is reported before branching, on both paths. On success,
        // Env.isNewUserLogin decides both the id and the label: a new user sends login_new with
        // 用户数量, otherwise login_way with the caller's eventId. The login event and count 3292
        // follow in either case.
        ExpandCountUtils.appLoginCount(ctx, eventId);
        if (isLogin) {
            Mofang.onEvent(ctx, Env.isNewUserLogin ? "login_new" : "login_way", Env.isNewUserLogin ? "用户数量" : eventId);
            Mofang.onEvent(ctx, "login", "登录人数（成功才记）");
            CountUtils.count(ctx, 3292);
        } else {
            // With isLogin false, the event records whether an account is signed in when the app
            // opens, as reported by AccountUtils.isLogin.
            Mofang.onEvent(ctx, "open_login", AccountUtils.isLogin(ctx) ? "app打开用户-已登录": "app打开用户-未登录");
        }
    }

    public static void appTopicRead(Context ctx) {
        Mofang.onEvent(ctx, "topic_read", "看帖");
    }

    public static void foodsAlbumReadEvent(Context ctx, int count) {
        // Groups the number of albums read: 0 sends nothing, 1 gives 1个, 5 or more gives 5以上, and
        // counts in between, such as 3, give 2~4个. The debug log runs for every count.
        if (count != 0) {
            if (count == 1) {
                Mofang.onEvent(ctx, "picture", "1个");
            } else if (count >= 5) {
                Mofang.onEvent(ctx, "picture", "5以上");
            } else {
                Mofang.onEvent(ctx, "picture", "2~4个");
            }
        }

        LogUtils.d("当前阅读的食谱图集个数:" + count);
    }


    /***
     * 个人中心各项点击事件
     * */
    public static void  appPersonalAttentionEvent(Context ctx, String eventId) {
        // Three short names are rewritten before forwarding: 主帖, 回帖 and 问答 become 我的主帖, 我的回帖 and
        // 我的问答, and 回帖 also counts 3274. The other cases send their own Mofang event or count and
        // leave eventId unchanged, and unmatched strings pass straight through.
        switch (eventId) {
            case "主帖":
                eventId = "我的主帖";
                break;
            case "回帖":
                CountUtils.count(ctx, 3274);
                eventId = "我的回帖";
                break;
            case "问答":
                eventId = "我的问答";
                break;
            case "我的关注":
                Mofang.onEvent(ctx, "my_focus", "我的关注");
                CountUtils.count(ctx, 3272);
                break;
            case "我的发表":
                Mofang.onEvent(ctx, "my_focus", "我的发表");
                CountUtils.count(ctx, 3273);
                break;
            case "我的收藏":
                Mofang.onEvent(ctx, "my_focus", "我的收藏");

                break;
            case  "我的金币":
                Mofang.onEvent(ctx, "my_focus", "我的金币");
                CountUtils.count(ctx, 3275);
                break;
            case "推荐给好友":
                Mofang.onEvent(ctx, "share_type", "app");
                CountUtils.count(ctx, 3276);
                break;
            case "零流量分享":
                Mofang.onEvent(ctx, "facetoface_share", "点击零流量分享");
                break;
            case  "圈子回复":
                Mofang.onEvent(ctx, "my_focus", "圈子回复");
                break;
            case  "宝宝出生了":
                Mofang.onEvent(ctx, "state_set", "宝宝出生了");
                break;
            case "我怀孕了":
                Mofang.onEvent(ctx, "state_set", "我怀孕了");
                break;
            case "阶段重设":
                Mofang.onEvent(ctx, "state_set", "设置-重设");
                break;
            case "智能硬件":
                CountUtils.count(ctx, 3289);
                break;
            case "我的记录":
                CountUtils.count(ctx, 3288);
                break;


        }
        // Runs for every eventId after any rewrite above, so ExpandCountUtils sees, for example,
        // 我的回帖 rather than 回帖.
        ExpandCountUtils.appPersonalAttentionCount(ctx, eventId);
    }

    /**
     *  孕期课堂、宝宝课堂点击事件，并统计阅读类型(图集、html等)
     * @param ctx
     * @param type
     */
    public static void addClassroomEvent(Context ctx,String type) {
        // The homepage label depends on the stage: 孕期课堂 for stage 2 and 宝宝课堂 for either stage-3
        // bucket. type is then handled as a numeric read-type code, so it must be non-null, and
        // only listed codes produce a type_read event.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "孕期课堂");
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "宝宝课堂");
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "宝宝课堂");
                }
                break;
        }
        readTypeEventByType(ctx,type);
    }

    public static void addKnowledgeBackEvent(Context ctx) {
        Mofang.onEvent(ctx, "zslist_today", "返回今日");
    }

    public static void addSignatureEvent(Context ctx) {
        // The signature event goes out for every stage; the homepage 签到点击 event follows only for
        // stages 2 and 3.
        Mofang.onEvent(ctx, "signature", "签到");
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "homepage_hy", "签到点击");
                break;
            case 3://3、育儿
                if (Env.isBabyOneAge) {//0-1岁
                    Mofang.onEvent(ctx, "homepage_ye_0_1", "签到点击");
                } else {//1-6 岁
                    Mofang.onEvent(ctx, "homepage_ye_1_6", "签到点击");
                }
                break;
        }
    }

    public static void addKnowledgeListImageEvent(Context ctx) {
        // Stage 3 is not split by age here: both buckets use zslist_baby_click, and stage 2 uses
        // zslist_preg_click.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "zslist_preg_click", "胎儿发育图");
                break;
            case 3://3、育儿
                Mofang.onEvent(ctx, "zslist_baby_click", "宝宝发育图");
                break;
        }
    }

    public static void addKnowledgeListEvent(Context ctx) {
        // Follows the same stage mapping as addKnowledgeListImageEvent but with the label 知识.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "zslist_preg_click","知识");
                break;
            case 3://3、育儿
                Mofang.onEvent(ctx, "zslist_baby_click", "知识");
                break;
        }
    }

    public static void addKnowledgeListFoodEvent(Context ctx) {
        // Follows the same stage mapping again with the label 食谱; stage 1 sends nothing.
        switch (StageHelper.getStageById(Env.lemmaId)) {
            case 1://1、备孕
                break;
            case 2://2、孕期
                Mofang.onEvent(ctx, "zslist_preg_click","食谱");
                break;
            case 3://3、育儿
                Mofang.onEvent(ctx, "zslist_baby_click", "食谱");
                break;
        }


    }
}
