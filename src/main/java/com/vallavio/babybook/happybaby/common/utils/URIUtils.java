/*
 * Routes a protocol request, given either as JSON text or as a parsed ProtocolParamsBean, to an
 * app screen chosen by the bean's target string. The string entry point parses with a shared Gson
 * created on first use and hands the result to the bean overload. That overload drops beans with
 * no target, sends logged-out users to login when the bean requires it, and then switches on the
 * target to call JumpUtils or other helpers with fields from the bean. Unknown targets fall back
 * to a common web page when the url contains "http". A separate helper opens a url in whatever app
 * the system picks.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.InputContentDialog;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.utils.WXUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyPhotoUtil;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.location.utils.MapToolsUtil;
import com.vallavio.babybook.mw.ProtocolParamsBean;

public class URIUtils {
    /**
     * Passed as the content type argument when opening a short video detail screen.
     */
    private static final int CONTENT_TYPE = 10;
    private static InputContentDialog inputContentDialog;
    /**
     * Shared parser, created on the first string dispatch and reused by later calls.
     */
    private static Gson gson;

    /**
     * Returns true in every case, whether or not the JSON parses. Any exception thrown while
     * parsing or while dispatching is caught here and ends the call without a message; this
     * includes a non-numeric id or coordinate hitting parseLong or parseDouble.
     */
    public static boolean dispatch(Context context, String uriString) {
        if (gson == null) {
            gson = new Gson();
        }
        try {
            ProtocolParamsBean paramsBean = gson.fromJson(uriString, ProtocolParamsBean.class);
            dispatch(context, paramsBean);
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * Does nothing for a null bean or an empty target. The mustLogin check runs before the target
     * is examined, so a protected target is never opened for a logged-out user, who is sent to the
     * login screen instead.
     */
    public static void dispatch(Context context, ProtocolParamsBean paramsBean) {
        if (paramsBean == null) {
            return;
        }
        String url = paramsBean.getUrl();
        if (TextUtils.isEmpty(paramsBean.getTarget())) {
            return;
        }

        if (paramsBean.isMustLogin() && !UserManager.getInstance().isLogin(context)) {
            JumpUtils.toLoginActivity(context);
            return;
        }
        switch (paramsBean.getTarget()) {
            /**
             *  发布笔记：name、id 为话题信息
             */
            case "notePost":
                // A topic is built even when both name and id are empty, and is handed to the
                // photo flow with the fixed argument 1. A non-numeric id makes Long.parseLong
                // throw NumberFormatException, which only the string entry point catches.
                NoteTopicListBean.RecordsBean topic = new NoteTopicListBean.RecordsBean();
                if (!TextUtils.isEmpty(paramsBean.getName())) {
                    topic.setName(paramsBean.getName());
                }
                if (!TextUtils.isEmpty(paramsBean.getId())) {
                    topic.setId(Long.parseLong(paramsBean.getId()));
                }
                BabyPhotoUtil.getInstance().takePhoto(context, 1, topic);
                break;
            /**
             * 食谱
             */
            case "cookbook-new":
                // An empty url ends the call, even in the branch that opens the main page without
                // using url. A type other than null or "0" opens the detail screen with url.
                // Otherwise the stored cook title type is appended to the main page address, so a
                // stored type of 2 yields that address followed by "2".
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (paramsBean.getType() != null && !"0".equals(paramsBean.getType())) {
                    JumpUtils.jum2CookDetailActivity(context, url);
                } else {
                    int type = UserManager.getInstance().getCookTitleType();
                    JumpUtils.jum2CookWebActivity(context, H5UrlConfig.KMSP_MAIN_PAGE + type);
                }

                break;
            /**
             * 音乐
             */
            case "prenatalmusic":
                // Follows the same rule as the cookbook case: url must be present. A type other
                // than null or "0" opens the shared music page with url, and a null or "0" type
                // opens the music main page.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                if (paramsBean.getType() != null && !"0".equals(paramsBean.getType())) {
                    JumpUtils.jum2MusicComPageActivity(context, url, null);
                } else {
                    JumpUtils.jum2MusicMainPageActivity(context, url);
                }

                break;
            /**
             * 喂养助手：0母乳；1瓶喂
             */
            case "weiYangZhuShou-breastfeed":
                // Each feeding target maps to a fixed mode code, passed along with the whole bean:
                // breastfeed 0, bottlefeed 1, pumpmilk 2, complementaryFood 3 and babyFeed -1.
                JumpUtils.toBabyFeed(context, 0, paramsBean);
                break;
            case "weiYangZhuShou-bottlefeed":
                JumpUtils.toBabyFeed(context, 1, paramsBean);
                break;
            /**
             * 喂养助手：泵奶
             */
            case "weiYangZhuShou-pumpmilk":
                JumpUtils.toBabyFeed(context, 2, paramsBean);
                break;
            /**
             * 喂养助手：辅食记录
             */
            case "weiYangZhuShou-complementaryFood":
                JumpUtils.toBabyFeed(context, 3, paramsBean);
                break;
            /**
             * 喂养助手：其他
             */
            case "weiYangZhuShou-babyFeed":
                JumpUtils.toBabyFeed(context, -1, paramsBean);
                break;
            /**
             * 喂养助手：体温
             */
            case "weiYangZhuShou-takeTemperature":
                JumpUtils.toTemperature(context, paramsBean);
                break;
            /**
             * 喂养助手：外出玩耍
             */
            case "weiYangZhuShou-outToPlay":
                JumpUtils.toPlay(context, paramsBean);
                break;
            /**
             * 首页
             */
            case "home":
                JumpUtils.toMainActivity(context);
                break;

            /**
             * 小视频 contentId,biz
             */
            case "shortVideo-detail":
                JumpUtils.jum2SmallVideoDetailActivity(context, paramsBean.getContentId(), CONTENT_TYPE, paramsBean.getBiz());
                break;
            /**
             * 直播间 playId
             */
            case "liveRoom":
                // A second login check on top of mustLogin, this one through AccountUtils. The
                // context must be an Activity here, because it is cast for the login call.
                if (!AccountUtils.isLogin(context)) {
                    LoginUtils.getInstance().onLogin((Activity) context);
                    return;
                }
                UriJumpHelper.getLiveRoomList(context,paramsBean.getPlayId());
                break;
            /**
             * 直播列表
             */
            case "zhiBo-home":
                JumpUtils.jump2VideoNowListActivity(context);
                break;
            /**
             * 直播详情页 title,liveUrl
             */
            case "zhiBo-detail":
                JumpUtils.jum2pVideoDetailActivity(context, paramsBean.getTitle(), paramsBean.getLiveUrl());
                break;
            /**
             * 课程分类页 sectionId
             */
            case "course-section":
                JumpUtils.jump2CourseList(context, paramsBean.getSectionId());
                break;
            /**
             * 课程详情页
             */
            case "course-detail":
                JumpUtils.jump2CourseDetail(context, paramsBean);
                break;
            /**
             *  第三方链接接口
             */
            case "webView-externalLinks":
                // An empty url opens nothing. The isInApp=1 flag is joined with "&" when the url
                // already holds a "?" and with "?" otherwise. For example, page?x=1 becomes
                // page?x=1&isInApp=1, and page becomes page?isInApp=1.
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        JumpUtils.jum2WebExtraPage(context, url + "&isInApp=1");
                    } else {
                        JumpUtils.jum2WebExtraPage(context, url + "?isInApp=1");
                    }

                }
                break;
            /**
             *  有品评测
             */
            case "youpin-evaluate":
                JumpUtils.jump2YouPinListActivity(context);
                break;
            /**
             *  有品首页
             */
            case "youPin-home":
                JumpUtils.jum2YouPinActivity(context);
                break;

            /**
             *  音乐播放页 trackId
             */
            case "musicplayer-detail":
                JumpUtils.jum2PlayDetailActivity(context, paramsBean.getTrackId(), 1);
                break;
            /**
             *  个人主页
             */
            case "personalHomepage":
                // An empty user id is sent as 0; a non-numeric one makes parseLong throw
                // NumberFormatException.
                String id = paramsBean.getUserId();
                JumpUtils.jump2PersonalMainActivity(context, Long.parseLong(TextUtils.isEmpty(id) ? "0" : id));
                break;
            /**
             *  胎动
             */
            case "shuTaiDong-home":
                JumpUtils.jum2FetalMovementActivity(context);
                break;

            /**
             *  文章老的接口
             */
            case "information-article-oldVersion":
                JumpUtils.jump2AppAticelActivity(context, paramsBean.getTitle(), paramsBean.getId());
                break;
            /**
             * 能不能吃
             */
            case "whetherEat-home":
                JumpUtils.jump2EatActivity(context);
                break;
            /**
             * 问诊：丁香医生
             */
            case "consultation-cloveDoctor":
                JumpUtils.jump2AskDoctorActivity(context);
                break;
            case "wiki-oldVersion":   //Wiki老的接口
                JumpUtils.jump2AppWikiActivity(context, paramsBean.getTitle(), paramsBean.getId());
                break;
            case "WXMiniProgramObject":   //点击直接跳转小程序
                // Launches the mini program only when the package com.tencent.mm is installed;
                // otherwise it shows a toast and stops.
                if (!AppUtils.isExistApp(context, "com.tencent.mm")) {
                    com.vallavio.babybook.common.utils.ToastUtils.show(context, "您的设备还没安装微信哦！");
                    return;
                }
                WXUtils.jumpWXLaunchMiniProgram(context, paramsBean.getPath(), paramsBean.getMiniProgID());
                break;

            case "mapNavigation":   //地图导航
                // Latitude and longitude arrive as strings and go through Double.parseDouble, so a
                // null or non-numeric value throws. The context is cast to Activity for the
                // geocoder.
                String lat = paramsBean.getLat();
                String log = paramsBean.getLog();
                String nameDestination = paramsBean.getDestinationName();
                MapToolsUtil.geoCoder((Activity) context, Double.parseDouble(lat), Double.parseDouble(log), nameDestination);
                break;
            default:
                // An unknown target opens the common web page only when url contains "http"
                // somewhere; "https" links match too. Otherwise nothing happens.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                /**
                 * 链接必须包含http，否则不跳转
                 */
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    JumpUtils.jump2WebCommon(context, url);
                }
                break;
        }
    }

    private void track() {

    }

    /**
     * 跳转到浏览器
     */
    public static void gotobrowser(Context context, String url) {
        // A null context does nothing, and an empty url only shows a toast. Otherwise a VIEW
        // intent carrying the parsed url is started, so the system chooses the app that opens it.
        if (context != null) {
            // 链接为空，做异常处理
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("链接为空");
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        }

    }

}
