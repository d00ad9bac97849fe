/*
 * Routes a content item to the in-app screen that shows it, based on a numeric string type code.
 * Each branch builds the model object its screen takes and opens it through JumpUtils. Posts and
 * articles are wrapped by getTerminal into a TerminalInterface, and only those two branches pass
 * requestCode on. Type codes with no branch, such as COLLEGE_LIST and COLLEGE_TERMINAL, do
 * nothing.
 */
package com.vallavio.babybook.main.utils;

import android.app.Activity;
import android.os.Bundle;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.model.CuiyutaoVideoItem;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;

/**
 * description: 请求下一级跳转终端不需要跳web端处理的终端----可以直接启动的终端列表
 */
public class TerminalJumpUtils {

    /**
     * 常见页面
     */
    private static final String FORUM_LIST = "1";//论坛列表
    /**
     * Type codes are compared with String.equals, so values such as "02" or " 2" match no branch.
     */
    public static final String FORUM_TERMINAL = "2";//论坛终端
    public static final String COLLEGE_LIST = "3";//学院列表
    public static final String COLLEGE_TERMINAL = "4";//学院终端
    private static final String ACTIVITY_LIST = "5";//活动列表
    private static final String ACTIVITY_TERMINAL = "6";//活动终端
    private static final String TOOLS_TERMINAL = "7";//工具
    private static final String COOK_BOOK_TERMINAL = "8";//菜谱终端
    public static final String INFORMATION_TERMINAL = "9";//资讯终端
    private static final String QA_TERMINAL = "10";//问答终端
    public static final String WIKI_TERMINAL = "11";//百科终端
    private static final String VIDEO_TERMINAL = "12";//视频终端
    private static final String COLUMN_DETAIL = "13";//专栏--二级页
    private static final String VIDEO_LIST = "14";//我的视频--二级页

    /**
     * 根据类型执行页面跳转操作，跳转参数为0
     */
    public static void jumpToTerminal(Activity activity, String type, String title, String id, String url, String imgUrl) {
        // Uses 0 as the requestCode.
        jumpToTerminal(activity, type, title, id, url, imgUrl, 0);
    }

    /**
     * 根据类型执行页面跳转操作
     *
     * @param type        类型
     * @param title       标题
     * @param id          主键id
     * @param url         资讯终端
     * @param imgUrl      如果类型是文章，则imgUrl字段为资讯缩略图url
     * @param requestCode 跳转参数
     */
    public static void jumpToTerminal(Activity activity, String type, String title, String id, String url, String imgUrl, int requestCode) {
        // Only a null type or a null activity returns early; title, id, url and imgUrl are passed
        // on as given.
        if (type == null || activity == null) return;
        if (type.equals(FORUM_LIST)) {
            // For id "2270", only a logged-out user gets a result, which is being sent to login.
            // Any other id opens the category list with title and two empty extras.
            if ("2270".equals(id)) {
                if (AccountUtils.isLogin(activity)) {
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                    }
                } else {
                    JumpUtils.toLoginActivity(activity);
                }
            } else {
                JumpUtils.toLifeCircleCategoryActivity(activity, id, title, "", "");
            }
        } else if (type.equals(FORUM_TERMINAL)) {//帖子
            String circleId = "3";
            // The id is concatenated into the path without encoding, and Env.versionCode and
            // Env.picRule are added as query values. For example, id "123" gives the path
            // /v2/bbs/topics/123.
            String bbsUrl = "https://mrobot.example/v2/bbs/topics/" + id + "?" + "v=" + Env.versionCode + "&picRule=" + Env.picRule + "&agent=" + circleId + "&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
            // Post terminals use terminal type 3 and the POST collect type.
            JumpUtils.toAppTerminalActivity(activity, getTerminal(3, "帖子终端页", CollectUtils.CollectType.POST, title, id, bbsUrl, imgUrl), requestCode);
        } else if (type.equals(ACTIVITY_LIST)) {//活动列表
            JumpUtils.startEventActivity(activity);
        } else if (type.equals(ACTIVITY_TERMINAL)) {//活动终端
            Bundle bundle = new Bundle();
            // The url and title are passed to EventDetailActivity under these bundle keys.
            bundle.putString("key_url", url);
            bundle.putString("key_title", title);
            JumpUtils.startActivity(activity, EventDetailActivity.class, bundle);
        } else if (type.equals(TOOLS_TERMINAL)) {
            // title, url and imgUrl become the tool's name, url and image.
            Tools tools = new Tools();
            tools.setName(title);
            tools.setUrl(url);
            tools.setImage(imgUrl);
            JumpUtils.toToolsDetailsActivity(activity, tools);
        } else if (type.equals(COOK_BOOK_TERMINAL)) {
            //菜谱终端
            JumpUtils.toFoodsTerminalActivity(activity, id, id, 0, title);
        } else if (type.equals(INFORMATION_TERMINAL)) {//普通资讯
            String articleUrl = "https://mrobot.example/v3/cms/articles/" + id + "?size=18&picRule=" + Env.picRule + "&pageNo=1";
            // Article terminals use terminal type 1 and the ARTICLE collect type.
            JumpUtils.toAppTerminalActivity(activity, getTerminal(1, "普通文章终端页", CollectUtils.CollectType.ARTICLE, title, id, articleUrl, imgUrl), requestCode);
        } else if (type.equals(QA_TERMINAL)) {//问答
            Interlocution interlocution = new Interlocution();
            interlocution.setId(id);
            interlocution.setQuestion(title);
            JumpUtils.toQATerminalActivity(activity, interlocution, false);
        } else if (type.equals(WIKI_TERMINAL)) {//百科
            Pedia entry = new Pedia();
            // The wiki id is placed in a fixed .html path.
            entry.setUrl("http://wiki.example/app/zsd/" + id + ".html");
            entry.setName(title);
            JumpUtils.toAppTerminalActivity(activity, entry);
        } else if (type.equals(VIDEO_TERMINAL)) {//播放视频
            CuiyutaoVideoItem videoItem = new CuiyutaoVideoItem();
            videoItem.setArticleId(id);
            videoItem.setTitle(title);
            JumpUtils.toVideoTerminalActivity(activity, videoItem);
        } else if (type.equals(COLUMN_DETAIL)) {//跳转到专栏二级页
            // 参数形如 articleId=…&expertId=…&num=…
            String cuiyutaoParams = id;
            // For example, "articleId=12&expertId=7&num=3" splits into three parts.
            String[] split = cuiyutaoParams.split("&");

            // With fewer than three parts nothing happens, and the log line below is skipped too.
            if (split.length >= 3) {
                CuiyutaoQaItem qaItem = new CuiyutaoQaItem();
                String articleId = null;
                String expertId = null;
                String num = null;

                for (String str : split) {
                    // Parts are tested in order with contains, so a part holding "articleId"
                    // anywhere is taken as the article id. The value is everything after the first
                    // '='. A part with no '=' yields the whole part, because indexOf returns -1
                    // and -1 + 1 = 0.
                    if (str.contains("articleId")) {
                        articleId = str.substring(str.indexOf("=") + 1);
                    } else if (str.contains("expertId")) {
                        expertId = str.substring(str.indexOf("=") + 1);
                    } else if (str.contains("num")) {
                        num = str.substring(str.indexOf("=") + 1);
                    }
                }

                // All three values must be found before the column screen opens; the log line runs
                // either way.
                if (articleId != null && expertId != null && num != null) {
                    qaItem.setArticleId(articleId);
                    qaItem.setExpertId(expertId);
                    qaItem.setNum(num);
                    JumpUtils.toCuiyutaoQaColumnActivity(activity, qaItem);
                }
                LogUtils.d("yanshi", "qaItem--->" + qaItem.toString());
            }
        } else if (type.equals(VIDEO_LIST)) {//跳转到二级页专题观点列表
            // The url is passed as the second argument after the title.
            JumpUtils.toSpecialViewPointActivity(activity, title, url);
        }
    }

    /**
     * 终端参数封装
     */
    private static TerminalInterface getTerminal(final int type, final String mofangType, final CollectUtils.CollectType collectType, final String title, final String id, final String url, final String imgUrl) {
        TerminalInterface terminal = new TerminalInterface() {
            @Override
            public String getTerminalTitle() {
                return title;
            }

            @Override
            public String getTerminalId() {
                return id;
            }

            @Override
            public String getTerminalWapUrl() {
                return url;
            }

            @Override
            public String getTerminalPcUrl() {
                return null;
            }

            @Override
            public int getTerminalType() {
                return type;
            }

            @Override
            public String getMofangRoute() {
                return mofangType;
            }

            @Override
            public CollectUtils.CollectType getCollectType() {
                return collectType;
            }

            @Override
            public String getCollectTitle() {
                return title;
            }

            @Override
            public String getCollectId() {
                return id;
            }

            @Override
            public String getReadTitle() {
                return title;
            }

            @Override
            public String getReadUrl() {
                return url;
            }

            @Override
            public String getReadId() {
                return id;
            }

            @Override
            public String getShareTitle() {
                return title;
            }

            @Override
            public String getShareImgUrl() {
                return imgUrl;
            }

            @Override
            public String getSharePcUrl() {
                return url;
            }

            @Override
            public String getShareWapUrl() {
                return url;
            }

            @Override
            public int getCommentCount() {
                return 0;
            }

            @Override
            public long getReadTime() {
                return 0;
            }

            @Override
            public int getReadType() {
                return 0;
            }
        };
        return terminal;
    }
}
