/*
 * Builds MFSnsShareContent objects for the app's share types and hands them to AppShareActivity,
 * which runs the share with one shared listener. Callers pick an overload by source: a ready
 * content object, a stage for recommending the app, a TerminalInterface, or an HtmlShareInterface.
 * The stage and terminal overloads feed the content-object overload. The content-object and HTML
 * routes fill in missing text, a fallback cover image, and a hidden text holding the page URL with
 * a showpop query parameter plus an account tag. The chosen type is kept in a static field so that
 * the listener's success callback, which runs later, can log it as an analytics event.
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.main.AppShareActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

public class ShareUtils {

    public static final String SHARE_FROM = "#ExampleApp客户端#";

    /**
     * Holds the type of the most recent share, written by the content-object and HTML overloads
     * and read by onSucceeded. The value -1 (no share yet) matches no case there, so nothing is
     * logged for it. Because the field is static, a second share started before the first succeeds
     * overwrites the type that the first one logs.
     */
    private static int SHARE_TYPE = -1;
    /**
     * 分享资讯
     */
    public static final int SHARE_TYPE_INFO = 1;
    /**
     * 分享帖子
     */
    public static final int SHARE_TYPE_POST = 2;
    /**
     * 分享百科
     */
    public static final int SHARE_TYPE_PEDIA = 3;
    /**
     * 分享问答
     */
    public static final int SHARE_TYPE_QA = 4;
    /**
     * 分享活动
     */
    public static final int SHARE_TYPE_ACTIVITY = 5;
    /**
     * 图解，孕期食物图集
     */
    public static final int SHARE_TYPE_FOOD_ATLAS = 6;
    /**
     * 孩子成长，百科图集
     */
    public static final int SHARE_TYPE_PEDIA_ATLAS = 7;
    /**
     * 分享Html页面
     */
    public static final int SHARE_TYPE_HTML = 8;
    /**
     * 分享问答活动
     */
    private static final int SHARE_TYPE_QA_COLUMN = 9;
    /**
     * 分享首页广告
     */
    public static final int SHARE_TYPE_AD = 10;
    /**
     * 分享app
     */
    private static final int SHARE_TYPE_APP = 11;
    /**
     * 专家视点
     */
    public static final int SHARE_TYPE_EXPERT = 12;
    /**
     * 视频
     */
    public static final int SHARE_TYPE_VIDEO = 13;
    /**
     * 体重
     */
    public static final int SHARE_TYPE_WEIGHT = 14;
    /**
     * 胎语
     */
    public static final int SHARE_TYPE_TYY = 15;
    /**
     * 收藏
     */
    public static final int SHARE_TYPE_FOOD_ATLAS_NEW = 16;

    /**
     * 体侧报告
     */
    private static final int SHARE_TYPE_REPORT = 16;
    /**
     * 试用详情
     */
    private static final int SHARE_TYPE_TRIAL = 17;
    /**
     * 图文课程
     */
    public static final int SHARE_TYPE_BIG_IMG = 18;
    /**
     * Shares the value 18 with SHARE_TYPE_BIG_IMG, so a course share is logged under the
     * SHARE_TYPE_BIG_IMG case in onSucceeded.
     */
    public static final int SHARE_TYPE_COURSE = 18;
    /**
     * 视频课程
     */
    public static final int SHARE_TYPE_VIDEO_COURSE = 19;

    /**
     * 有品抽奖界面
     */
    public static final int SHARE_TYPE_YOUPIN_DRAW = 21;
    /**
     * 有品中奖界面
     */
    public static final int SHARE_TYPE_YOUPIN_AWARDS = 22;
    /**
     * 支付宝喔宝优惠界面
     */
    public static final int SHARE_TYPE_ALIPAY = 23;

    /**
     * 妈妈个人主页
     */
    public static final int SHARE_TYPE_MAMA_HOME_PAGE = 24;

    /**
     * 普通wap页面分享
     */
    private static final int SHARE_TYPE_COMMOM_WAP = 25;

    /**
     * 有品分享链接类型
     */
    private static final int SHARE_TYPE_YOUPIN = 101;

    /**
     * 专家列表
     */
    public static final int SHARE_TYPE_EXPERT_HOME_PAGE = 26;
    /**
     * 音频课程
     */
    public static final int SHARE_TYPE_AUDIO_COURSE_TERMINAL_NEEDSTUDYRECORD = 27;
    /**
     * 打卡界面
     */
    public static final int EVERY_DAY_TO_SIGN_IN = 28;
    /**
     * 专题库
     */
    public static final int SHARE_TYPE_ACTION = 29;
    /**
     * 音频课程  没有wap页面课程详情
     */
    public static final int SHARE_TYPE_VIDEO_TERMINAL = 30;

    private static ShareDialog mShareDialog;

    /**
     * Fills the gaps in a caller's content and starts the share. proUrl, when non-empty, becomes
     * the account tag in the hidden text in place of the default tag. Any field the caller has
     * already set (content, hidden text) is kept as is.
     */
    public static void share(Activity mActivity, MFSnsShareContent mShareContent, int type, String proUrl) {
        if (null == mShareContent) return;
        // Runs before the default texts are built, so a title filled in from the wap URL ends up
        // inside them.
        checkShareContent(mShareContent);
        SHARE_TYPE = type;
        String url = mShareContent.getWapUrl();
        if (null != url) {
            if (url.contains("?")) {
                url = url + "&showpop=poping";
            } else {
                url = url + "?showpop=poping";
            }
        }
        String hideContent = mShareContent.getHideContent();
        String title = mShareContent.getTitle();
        // The description is read before the expert branch overwrites it, so the last argument at
        // the end reflects whether the caller supplied a non-blank description.
        String shareWebUrl = mShareContent.getDescription();
        String content = mShareContent.getContent();
        // Default texts are built only when the caller gave no content. A type with no branch
        // here, such as SHARE_TYPE_APP, writes the empty value back unchanged.
        if (StringUtils.isEmpty(content)) {
            if (type == SHARE_TYPE_INFO) {
                content = "分享《" + title + "》,快来看看涨姿势!";
            } else if (type == SHARE_TYPE_QA) {
                content = "我在母婴问答找到了“" + title + "”的答案，专家解答更靠谱~!";
            } else if (type == SHARE_TYPE_ACTIVITY) {
                content = "我参加了“" + title + "”,快来一起参与吧!";
            } else if (type == SHARE_TYPE_POST) {
                content = "分享“" + title + "”,一起掏心窝聊天吧!";
            } else if (type == SHARE_TYPE_FOOD_ATLAS || type == SHARE_TYPE_PEDIA_ATLAS) {
                content = "分享“" + title + "”，高清图集翻着看,图解孕育方方面面!";
            } else if (type == SHARE_TYPE_VIDEO) {
                content = "分享《" + title + "》,快来看看涨姿势!";
            } else if (type == SHARE_TYPE_PEDIA) {
                content = "分享《" + title + "》,快来看看涨姿势!";
            } else if (type == SHARE_TYPE_EXPERT) {
                // For expert shares the title also becomes the description.
                mShareContent.setDescription(title);
                content = "分享“" + title + "”，快来看看涨姿势！";
            } else if (type == SHARE_TYPE_YOUPIN) {
                content = title + " " + url + " (@ExampleApp@ExampleSite";
            }
            mShareContent.setContent(content);
        }
        // Any image that StringUtils does not treat as a network URL (a local path, empty, or
        // null) is replaced with the app's default cover picture.
        if (!StringUtils.isNetworkUrl(mShareContent.getImage())) {
            mShareContent.setImage("http://www1.mamaapp.example/app/201604/v3/images/klmm_cover.png");
        }
        // The hidden text is generated only when the caller left it empty; it ends with the
        // flagged URL and either the default tag or proUrl in parentheses.
        if (TextUtils.isEmpty(hideContent)) {
            if (StringUtils.isEmpty(proUrl)) {
                mShareContent.setHideContent(hideContent + url + " (@ExampleApp@ExampleSite)");
            } else {
                mShareContent.setHideContent(hideContent + url + " (" + proUrl + ")");
            }

        }

        AppShareActivity.share(mActivity, mShareContent, shareListener, false, !StringUtils.isBlank(shareWebUrl));
    }

    /**
     * 分享app: recommends the app to a friend, in words that fit the user's stage (备孕, 怀孕 or
     * 育儿), linking to the app's about page.
     */
    public static void share(Activity mActivity, int stage) {
        // Stage mapping: STAGE_BEIYUN gives 备孕, STAGE_HUAIYUN gives 怀孕, and every other value
        // falls through to 育儿.
        String appName = mActivity.getString(R.string.app_name);
        String stageName = stage == StageHelper.STAGE_BEIYUN ? "备孕" : stage == StageHelper.STAGE_HUAIYUN ? "怀孕" : "育儿";
        MFSnsShareContent shareContent = new MFSnsShareContent();
        shareContent.setTitle(appName);
        shareContent.setContent(stageName + "路上，我在用" + appName + "，推荐给你!");
        shareContent.setWapUrl(Interface.ABOUT_US);
        // Content is already set, so no type default applies. The null proUrl gives the hidden
        // text the default account tag, and the about-page URL gets the showpop flag there.
        share(mActivity, shareContent, SHARE_TYPE_APP, null);
    }

    /**
     * Shares a local picture, the content's image file, through the share screen's picture mode.
     */
    public static void sharess(Activity mActivity, MFSnsShareContent mShareContent) {
        // SHARE_TYPE is not updated here, so a successful picture share is logged under the type
        // of the previous share.
        AppShareActivity.shareImg(mActivity, mShareContent, shareListener);
    }

    /**
     * Shares a terminal page (article, post, video...) with the share data it carries; content is
     * the text to share (null gives the type's default text) and sinaName the account tag of the
     * hidden text. id names the shared content (its data come from the terminal).
     */
    public static void share(Activity mActivity, TerminalInterface terminal, String id, String content,
                             String sinaName, int type) {
        if (terminal == null) return;
        MFSnsShareContent shareContent = new MFSnsShareContent();
        shareContent.setTitle(terminal.getShareTitle());
        shareContent.setWapUrl(terminal.getShareWapUrl());
        shareContent.setUrl(terminal.getSharePcUrl());
        shareContent.setImage(terminal.getShareImgUrl());
        shareContent.setContent(content);
        // A null content lets the overload fill in the type's default text, and sinaName travels
        // as proUrl into the hidden text.
        share(mActivity, shareContent, type, sinaName);
    }

    /**
     * Builds the content from an HtmlShareInterface instead of taking a ready object. Unlike the
     * first overload, it does not call checkShareContent, it always overwrites the hidden text,
     * and it stores the flagged URL as the wap URL. The per-type branches below then set the
     * description and content, may override the hidden text, and decide whether the share opens as
     * a popup. A type with no branch leaves the description and content unset and isSharePopup
     * false.
     */
    public static void share(Activity mActivity, HtmlShareInterface shareInterface, int type) {
        if (null == shareInterface) return;
        SHARE_TYPE = type;
        MFSnsShareContent shareContent = new MFSnsShareContent();
        String url = shareInterface.getShareWapUrl();
        if (null != url) {
            if (url.contains("?")) {
                url = url + "&showpop=poping";
            } else {
                url = url + "?showpop=poping";
            }
        }
        shareContent.setImage(!StringUtils.isNetworkUrl(shareInterface.getShareImgUrl()) ? "http://www1.mamaapp.example/app/201604/v3/images/klmm_cover.png" : shareInterface.getShareImgUrl());
        String sinName = shareInterface.getSinaName();
        LogUtils.d("shareUtils->sinName:" + sinName);
        if (!TextUtils.isEmpty(sinName)) {
            shareContent.setHideContent(" - 快来看看>>" + url + " (" + sinName + ")");
        } else {
            shareContent.setHideContent(" - 快来看看>>" + url + " (@ExampleApp@ExampleSite)");
        }
        shareContent.setWapUrl(url);
        shareContent.setUrl(shareInterface.getSharePcUrl());
        // The page title is preferred, and the share title is used only when the page title is
        // empty.
        shareContent.setTitle(TextUtils.isEmpty(shareInterface.getTitle()) ? shareInterface.getShareTitle() : shareInterface.getTitle());
        boolean isSharePopup = false;
        if (type == SHARE_TYPE_ACTIVITY) {
            shareContent.setDescription(StringUtils.isEmpty(shareInterface.getDescription()) ? "" : shareInterface.getDescription());
            // An empty preview falls back to a fixed invitation built from the share title.
            // Otherwise the preview itself becomes the content, and the ternary at that point
            // always yields it.
            if (StringUtils.isEmpty(shareInterface.getPreView())) {
                shareContent.setContent("我参加了\"" + shareInterface.getShareTitle() + "\",快来一起参与吧!");
            } else {
                shareContent.setContent(!StringUtils.isEmpty(shareInterface.getPreView()) ? shareInterface.getPreView() : "");
            }
            isSharePopup = true;
        } else if (type == SHARE_TYPE_HTML) {
            shareContent.setDescription(shareInterface.getShareTitle());
            shareContent.setContent(shareInterface.getShareTitle());
        } else if (type == SHARE_TYPE_QA_COLUMN) {
            shareContent.setDescription(shareInterface.getShareTitle());
            shareContent.setContent(shareInterface.getShareTitle());
        } else if (type == SHARE_TYPE_AD) {
            shareContent.setDescription(shareInterface.getShareTitle());
            shareContent.setContent(shareInterface.getShareTitle());
        } else if (type == SHARE_TYPE_EXPERT) {
            shareContent.setDescription(shareInterface.getShareTitle());
            // Same rule as the activity branch: the preview if present, else a fixed text around
            // the share title.
            if (StringUtils.isEmpty(shareInterface.getPreView())) {
                shareContent.setContent("分享“" + shareInterface.getShareTitle() + "”，快来看看涨姿势！");
            } else {
                shareContent.setDescription(shareInterface.getShareTitle());
                shareContent.setContent(!StringUtils.isEmpty(shareInterface.getPreView()) ? shareInterface.getPreView() : "");
            }
        } else if (type == SHARE_TYPE_COURSE) {
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getTitle());
            isSharePopup = true;
        } else if (type == SHARE_TYPE_VIDEO_COURSE) {
            shareContent.setDescription(shareInterface.getDescription());
            // Content is left blank and the course title moves into the hidden text, prefixed with
            // the course label.
            shareContent.setContent("");
            shareContent.setHideContent("ExampleApp 视频课程:" + shareInterface.getTitle() + " " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_YOUPIN_DRAW) {  //有品抽奖界面
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getTitle());
            shareContent.setHideContent(shareInterface.getTitle() + " " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_YOUPIN_AWARDS) {   //有品中奖界面
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getDescription());
            shareContent.setHideContent(shareInterface.getTitle() + " " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_ALIPAY) {   //支付宝喔宝优惠界面
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getDescription());
            // Discount pages use a fixed promotional hidden text followed by the flagged URL.
            shareContent.setHideContent("妈妈，这里有好多优惠劵啊，奶粉、纸尿裤、辅食…快来看看>> " + url + " (@ExampleApp@ExampleSite)");
        } else if (type == SHARE_TYPE_MAMA_HOME_PAGE) {   //妈妈个人主页分享
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getShareTitle());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_COMMOM_WAP) {   //普通wap页面
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getTitle());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
        } else if (type == SHARE_TYPE_EXPERT_HOME_PAGE) {   //专家主页分享
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getShareTitle());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_AUDIO_COURSE_TERMINAL_NEEDSTUDYRECORD) {   //音频课程详情
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getShareTitle());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == EVERY_DAY_TO_SIGN_IN) {   //打卡界面
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getDescription());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_ACTION) {   //专题广场
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getDescription());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        } else if (type == SHARE_TYPE_VIDEO_TERMINAL) {   //音频课程详情
            shareContent.setDescription(shareInterface.getDescription());
            shareContent.setContent(shareInterface.getDescription());
            shareContent.setHideContent(">>  " + url + " (@ExampleApp@ExampleSite)");
            isSharePopup = true;
        }
        // The four-argument call, unlike the content-object route, passes the popup flag chosen by
        // the branch above.
        AppShareActivity.share(mActivity, shareContent, shareListener, isSharePopup);
    }

    /**
     * Fills a missing title only for the two known wap paths; any other URL, or an empty one,
     * leaves the title empty.
     */
    private static void checkShareContent(MFSnsShareContent mShareContent) {
        if (TextUtils.isEmpty(mShareContent.getTitle())) {
            if (!TextUtils.isEmpty(mShareContent.getWapUrl())) {
                if (mShareContent.getWapUrl().contains("m.mamaapp.example/x/xcb")) {
                    mShareContent.setTitle("小橙堡健康守护行动");
                } else if (mShareContent.getWapUrl().contains("m.mamaapp.example/x/ypbd/ypbdrule/rule")) {
                    mShareContent.setTitle("有品榜单活动规则");
                }
            }
        }
    }


    // 分享监听
    private static final MFSnsShareListener shareListener = new MFSnsShareListener() {

        @Override
        public void onRenrenSucceeded(Context context) {
        }

        @Override
        public void onWeiXinNoSupported(Context context, boolean isCircle) {
        }

        // The platform callbacks log which platform was used; the content type is logged
        // separately in onSucceeded.
        @Override
        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "share", "朋友圈");
        }

        @Override
        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "share", "微信");
        }

        @Override
        public void onTextSharedCopy(Context context) {
        }

        @Override
        public void onTencentWeiBoSucceeded(Context context) {
            Mofang.onEvent(context, "share", "腾讯微博");
        }

        @Override
        public void onTencentQzoneSucceeded(Context context) {
            Mofang.onEvent(context, "share", "qq空间");
        }

        @Override
        public void onTencentQQSucceeded(Context context, Object response) {
        }

        @Override
        public void onTencentFailed(Context context, Object response) {
        }

        // Assumes the context is the AppShareActivity that ran the share, closes it, then shows
        // the success toast and records the count.
        @Override
        public void onSucceeded(Context context) {
            ((AppShareActivity) context).finish();
            ToastUtils.show(context, context.getResources().getString(R.string.share_success));
            CountUtils.count(context, 3298);
            // Logs SHARE_TYPE as it stands now, which is the last type set. Because values are
            // shared, type 16 always logs "报告详情" and type 18 logs "课程详情". Types with no case, such
            // as SHARE_TYPE_AD, log nothing here.
            switch (SHARE_TYPE) {
                case SHARE_TYPE_INFO:
                    Mofang.onEvent(context, "share_type", "文章");
                    break;
                case SHARE_TYPE_POST:
                    Mofang.onEvent(context, "share_type", "帖子");
                    break;
                case SHARE_TYPE_PEDIA:
                    Mofang.onEvent(context, "share_type", "百科文章");
                    break;
                case SHARE_TYPE_QA:
                    Mofang.onEvent(context, "share_type", "问答");
                    break;
                case SHARE_TYPE_ACTIVITY:
                    Mofang.onEvent(context, "share_type", "活动");
                    break;
                case SHARE_TYPE_PEDIA_ATLAS:
                    Mofang.onEvent(context, "share_type", "图集");
                    break;
                case SHARE_TYPE_FOOD_ATLAS:
                    Mofang.onEvent(context, "share_type", "图集");
                    break;
                case SHARE_TYPE_HTML:
                    Mofang.onEvent(context, "share_type", "html");
                    break;
                case SHARE_TYPE_APP:
                    Mofang.onEvent(context, "share_type", "app");
                    break;
                case SHARE_TYPE_EXPERT:
                    Mofang.onEvent(context, "share_type", "专家视点");
                    break;
                case SHARE_TYPE_VIDEO:
                    Mofang.onEvent(context, "share_type", "视频");
                    break;
                case SHARE_TYPE_REPORT:
                    Mofang.onEvent(context, "share_type", "报告详情");
                    break;
                case SHARE_TYPE_TRIAL:
                    Mofang.onEvent(context, "share_type", "试用详情");
                    break;
                case SHARE_TYPE_BIG_IMG:
                    Mofang.onEvent(context, "share_type", "课程详情");
                    break;
                case SHARE_TYPE_WEIGHT:
                    Mofang.onEvent(context, "share_type", "体重");
                    break;
                case SHARE_TYPE_TYY:
                    Mofang.onEvent(context, "share_type", "胎语");
                    break;
            }
        }

        @Override
        public void onSinaSucceeded(Context context) {
            Mofang.onEvent(context, "share", "新浪微博");
        }

        @Override
        public void onResume(Context context) {
            // Casts the context to Activity, so the analytics page session covers the share
            // screen.
            Mofang.onResume((Activity) context, "分享");
        }

        @Override
        public void onPause(Context context) {
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onFailed(Context context, String msg) {
            // A user cancel ends silently; any other failure shows the failure toast and logs the
            // message.
            if (msg.equals("cancel")) return;
            ToastUtils.show(context, context.getResources().getString(R.string.share_failure));
            LogUtils.d("yanshi", "分享失败信息：" + msg);

        }
    };

}
