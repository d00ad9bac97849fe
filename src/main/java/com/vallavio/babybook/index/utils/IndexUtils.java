/*
 * Builds the home-page request URL and its timeline id from the current stage, and supplies the
 * click listeners for the home page's top channels, recommended items and tool items. The URL and
 * the id both read shared global state in Env (lemmaId and the pregnancy week and day), plus the
 * menses helper and the baby's birth date from StageHelper. getIndexUrl and getTimeLineId derive
 * the id in the same way, so a change to the id format has to be made in both. The remaining
 * static helpers record a once-per-value login flag in preferences, turn a lemma id into an age
 * label, and sync the push token with a change type based on login state.
 */
package com.vallavio.babybook.index.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HomeTools;
import com.vallavio.babybook.common.model.Recommend;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.cuiyutao.index.CytSpecialActivity;
import com.vallavio.babybook.dailyknowledge.DailyKnowledgeActivity;
import com.vallavio.babybook.dailyknowledge.KnowledgeListActivity;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.expert.ExpertOnlineVideoActivity;
import com.vallavio.babybook.expertonline.ExpertOnlineActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.AppConfigManager;
import com.vallavio.babybook.information.InfoActivity;
import com.vallavio.babybook.information.NewInfosActivity;
import com.vallavio.babybook.live.LiveHomeListActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.pedia.PediaActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.roleset.opinionleader.OpinionLeaderActivity;
import com.vallavio.babybook.tools.ToolsActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import java.util.Date;

/**
 * 首页工具类
 */

public class IndexUtils {

    /**
     * 首页格式链接不同
     */
    public static String getIndexUrl(Context mContext) {
        // Every parameter is appended with a leading "&" and no "?" is added here, so the
        // INDEX_NEW address has to carry its own query string already.
        StringBuilder builder = new StringBuilder();
        // Only stages 1, 2 and 3 set a timeline id. Any other stage leaves it empty, and the URL
        // still ends up with "&timelineId=" and no value.
        int stage = StageHelper.getStageById(Env.lemmaId);
        builder.append(InterfaceManager.getUrl("INDEX_NEW"));
        String timelineId = "";
        // 当前选择的食谱
        int cookbookIndex = StageHelper.getTopCurrentItem();

        // The birth date is read for every stage, but only the parenting branch uses it.
        long babyBirth = StageHelper.getBabyBirthLong(mContext);
        Date birthDate = new Date(babyBirth);
        switch (stage) {
            case 1://备孕期
                MensesHelper mensesHelper = new MensesHelper(mContext);
                int menses = mensesHelper.getMensesFar();
                // The menses value is padded to two digits so the id is nine characters long: 5
                // gives "100000005" and 12 gives "100000012". A value of 100 or more makes ten
                // characters, which the truncation below cuts back to nine.
                if (menses < 10) {
                    timelineId = "1000000" + "0" + menses;
                } else {
                    timelineId = "1000000" + menses;
                }

                break;
            case 2://孕期
                int month;
                int leftDay = Env.dayOfHuaiYun;
                // A day value of 0 is counted as day 7 of weekOfHuaiYun. Any other day moves on to
                // the next week. For example, week 12 day 3 gives month 13 and id "200001303",
                // while week 12 day 0 gives "200001207".
                if (leftDay == 0) {
                    month = Env.weekOfHuaiYun;
                    leftDay = 7;
                } else {
                    month = Env.weekOfHuaiYun + 1;
                }
                StringBuilder timeIdBuilder = new StringBuilder();
                timeIdBuilder.append("20000");
                // Both parts are padded to two digits, which keeps the id at nine characters while
                // each value stays below 100.
                timeIdBuilder.append(month < 10 ? "0" + month : month);
                timeIdBuilder.append(leftDay < 10 ? "0" + leftDay : leftDay);
                timelineId = timeIdBuilder.toString();
                break;
            case 3://育儿期

                // Only the parenting stage adds the week parameter, and it is taken from Env.day.
                // It comes before the stage parameter in the query.
                builder.append("&week=" + Env.day);

                // The length of this id is set by StageHelper and not here, which is why the
                // nine-character cap below matters.
                timelineId = StageHelper.setNewYuerIDByBirth(birthDate, new Date());

                break;
        }

        // 超过9位时截取前9位
        if (timelineId.length() > 9) {
            timelineId = timelineId.substring(0, 9);
        }

        // The parameters follow a fixed order: week (parenting only), stage, lemmaId, platform,
        // timelineId, cookbookIndex.
        builder.append("&stage=" + stage);

        builder.append("&lemmaId=" + Env.lemmaId);

        builder.append("&platform=android");
        builder.append("&timelineId=" + timelineId);

        builder.append("&cookbookIndex=" + cookbookIndex);
        LogUtils.d("怀孕，育儿首页url:" + builder.toString());
        return builder.toString();

    }

    /**
     * Returns the same timeline id that getIndexUrl puts in its URL, computed from the same stage
     * branches, but without building a URL or adding the week parameter.
     */
    public static String getTimeLineId(Context mContext) {
        String timelineId = "";
        int stage = StageHelper.getStageById(Env.lemmaId);
        long babyBirth = StageHelper.getBabyBirthLong(mContext);
        Date birthDate = new Date(babyBirth);
        switch (stage) {
            case 1://备孕期
                MensesHelper mensesHelper = new MensesHelper(mContext);
                int menses = mensesHelper.getMensesFar();
                if (menses < 10) {
                    timelineId = "1000000" + "0" + menses;
                } else {
                    timelineId = "1000000" + menses;
                }

                break;
            case 2://孕期
                int month;
                int leftDay = Env.dayOfHuaiYun;
                if (leftDay == 0) {
                    month = Env.weekOfHuaiYun;
                    leftDay = 7;
                } else {
                    month = Env.weekOfHuaiYun + 1;
                }
                StringBuilder timeIdBuilder = new StringBuilder();
                timeIdBuilder.append("20000");
                timeIdBuilder.append(month < 10 ? "0" + month : month);
                timeIdBuilder.append(leftDay < 10 ? "0" + leftDay : leftDay);
                timelineId = timeIdBuilder.toString();
                break;
            case 3://育儿期

                timelineId = StageHelper.setNewYuerIDByBirth(birthDate, new Date());

                break;
        }

        // 超过9位时截取前9位
        if (timelineId.length() > 9) {
            timelineId = timelineId.substring(0, 9);
        }

        return timelineId;

    }

    /**
     * 首页：点击最上方模块时进行跳转
     */
    public static class RecommendChannelClickListener implements View.OnClickListener {
        /**
         * type is the string code that onClick matches against. no is the position that is passed
         * to the top-channel analytics event.
         */
        private final String type;
        private final int no;

        private final Context context;

        public RecommendChannelClickListener(Context mContext, String type, int no) {
            this.context = mContext;
            this.type = type;
            this.no = no;
        }

        @Override
        public void onClick(View v) {
            //APP端首页置顶区域点击事件
            MFEventUtils.appTopChannelEvent(context, no, type);
            // Codes "3" and "6" only record a count and open nothing. Codes "4", "11"–"14" and
            // "16" open a page without counting. Any code not listed here only fires the analytics
            // event above.
            Class<?> pageClass = null;
            switch (this.type) {
                case "1":// 文章
                    CountUtils.count(context, 504);
                    pageClass = InfoActivity.class;
                    break;
                case "2":// 百科
                    CountUtils.count(context, 503);
                    pageClass = PediaActivity.class;
                    break;
                case "3":
                    CountUtils.count(context, 501);
                    break;
                case "4":
                    pageClass = DailyKnowledgeActivity.class;
                    break;
                case "5":
                    CountUtils.count(context, 509);
                    pageClass = CytSpecialActivity.class;
                    break;
                case "6":
                    CountUtils.count(context, 502);
                    break;
                case "7":// 活动
                    CountUtils.count(context, 506);
                    Mofang.onEvent(context, "type_read", "活动");
                    pageClass = EventActivity.class;
                    break;
                case "8":// 工具
                    CountUtils.count(context, 507);
                    pageClass = ToolsActivity.class;
                    break;
                case "9"://图集
                    CountUtils.count(context, 505);
                    Mofang.onEvent(context, "type_read", "图集");
                    pageClass = FoodsActivity.class;
                    break;
                case "10"://知识列表
                    Mofang.onEvent(context, "type_read", "知识");
                    pageClass = KnowledgeListActivity.class;
                    break;
                case "11"://直播观看
                    pageClass = LiveHomeListActivity.class;
                    break;
                case "12"://专家在线
                    pageClass = ExpertOnlineActivity.class;
                    break;
                case "13"://意见首领
                    pageClass = OpinionLeaderActivity.class;
                    break;
                case "14"://专家在线视频
                    pageClass = ExpertOnlineVideoActivity.class;
                    break;
                case "16":
                    pageClass = NewInfosActivity.class;
                    break;
            }
            if (pageClass != null) {
                // The context must be an Activity, otherwise this cast throws ClassCastException.
                // The intent carries an empty bundle: NewInfosActivity reads its extras.
                JumpUtils.startActivity((Activity) context, pageClass, new Bundle());
            }
        }

    }

    /**
     * Returns true when the formatted current time differs from the stored value, and saves the
     * new value at the same time. A second call that yields the same string therefore returns
     * false. Because the default is an empty string, the very first call finds no stored value and
     * returns true.
     */
    public static boolean IsFirstLogin(Context mContext) {
        String nowTime = TimeUtils.getTimeStrFromStamp(System.currentTimeMillis());
        String lastTime = PreferencesUtils.getPreference(mContext, "login", "isFirstLoginOfToday", "");
        if (nowTime.equals(lastTime)) {
            return false;
        } else {
            PreferencesUtils.setPreferences(mContext, "login", "isFirstLoginOfToday", nowTime);
            return true;
        }
    }

    /**
     * 首页：点击导航时进行跳转
     */
    public static class RecommendItemClickListener implements View.OnClickListener {

        private final Recommend item;
        private final Context context;
        private final int no;

        public RecommendItemClickListener(Context context, Recommend item, int no) {
            this.context = context;
            this.item = item;
            // 序号从1开始
            this.no = no + 1;
        }

        @Override
        public void onClick(View v) {
            // The analytics event gets the one-based position. The jump passes the item's type,
            // title, id, URL and image, with a fixed last argument of 0, and the context has to be
            // an Activity for the cast to succeed.
            MFEventUtils.byWonderful(context, no);
            TerminalJumpUtils.jumpToTerminal(((Activity) context), item.getType(), item.getTitle(), item.getId(), item.getUrl(), item.getImage(), 0);
        }
    }

    /**
     * 工具界面点击事件
     */
    public static class ToolsItemClickListener implements View.OnClickListener {
        private final HomeTools item;
        private final Context context;
        private final int no;

        public ToolsItemClickListener(Context context, HomeTools item, int no) {
            this.context = context;
            this.item = item;
            this.no = no + 1;
        }

        @Override
        public void onClick(View v) {
            // Only the item's URL is used, and the cast means the context has to be a
            // FragmentActivity.
            JumpUtils.toAdFullActivity((FragmentActivity) context, item.getUrl());
        }
    }

    //标签栏目转换
    public static String getTitleName(int lemmaID) {
        // For example, 16715 gives "宝宝1岁", 16720 gives "宝宝1岁5个月", 16726 gives "宝宝1岁11个月", 16727
        // gives "宝宝2岁", 16730 gives "宝宝5岁" and 16731 gives "宝宝6岁". Any value above 16731 returns
        // an empty string.
        String title = "";
        if (lemmaID == 16715) {//宝宝1岁
            title = "宝宝" + 1 + "岁";
        } else if (lemmaID > 16715 && lemmaID <= 16726) {//1岁后按月份分
            title = "宝宝" + 1 + "岁" + (lemmaID - 16715) + "个月";
        } else if (lemmaID < 16731) {
            title = "宝宝" + (lemmaID - 16726 + 1) + "岁";
        } else if (lemmaID == 16731) {//宝宝6岁
            title = "宝宝6岁";
        }
        return title;
    }

    //上传stage，未登录时传1，已登录时传0
    public static void upLoadStageToService() {
        // Login state comes from the application-wide context, so this needs no caller context. An
        // empty user id counts as logged out.
        boolean logout = TextUtils.isEmpty(UserManager.getInstance().getLoginUserId(BabyBookApplication.mContext));
        int changeType = 0;
        if (logout) {
            changeType = 1;
        }
        AppConfigManager.getInstance().syncPushToken(changeType);
    }

    //上传stage
    public static void upLoadStageToService(int changeType) {
        // Passes the caller's change type straight to the push-token sync, with no check of login
        // state.
        AppConfigManager.getInstance().syncPushToken(changeType);
    }
}
