/*
 * Defines the string constants used as navigation links. Most are URIs in one custom scheme, each
 * naming a target screen or action. A few use a second custom scheme, are plain web addresses, or
 * are a bare "topic:" prefix. The class carries no logic or state; anything that matches or builds
 * links from these values depends on their exact text. Because they are public static final
 * compile-time constants, that text is copied into each class that reads them. Some end in a
 * slash, some in nothing, and two end in "?uid=" or "?recTime=" so a value can be appended.
 */
package com.vallavio.babybook.common.config;

/**
 * Several values equal or begin with another. PRODUCT_HOME_TERMINAL equals
 * PROTOCOL_PRODUCT_TERMINAL, TERMIANL_ARTICLE equals PROTOCOL_ACTICLE_TERMINAL, and PROTOCOL_LOGIN
 * starts with EVENT_LOGIN. Equal values cannot both be case labels in one String switch, and a
 * startsWith test on the shorter value also accepts the longer one.
 */
public class JumpProtocol {

    /**
     * VIDEO_HOME and VIDEO_DETAIL end in a slash, so a path can follow them; the three values
     * after them have none.
     */
    public static final String VIDEO_HOME_PROTOCOL = "pcbabybrowser://video_home/";
    public static final String VIDEO_DETAIL_PROTOCOL = "pcbabybrowser://video_detail/";
    public static final String MOTION_PUSH = "pcbabybrowser://protocol_motion_health";
    public static final String VIDEO_TERMINAL_PROTOCOL = "pcbabybrowser://pcvideo_live";
    /**
     * VIDEO_TERMINAL_PROTOCOL is a prefix of this value, so a startsWith check for the terminal
     * link also matches the click link unless the click link is tested first.
     */
    public static final String VIDEO_TERMINAL_PROTOCOL_CLICK = "pcbabybrowser://pcvideo_live_click";
    //中间层协议，需要客户端解析并获取真实连接
    public static final String PROTOCOL_AUDIO_LIST = "pcbabybrowser://audio_course_list/";
    // 商城优惠券
    public static final String PROTOCOL_ALIPAY = "pcbabybrowser://gotoalipay/";
    // 商城商品列表
    public static final String PROTOCOL_GOODS = "pcbabybrowser://protocol_goods";
    // 商城专题
    public static final String PROTOCOL_SPECIAL = "pcbabybrowser://protocol_special";
    // 商城专题列表
    public static final String PROTOCOL_SPECIAL_LIST = "pcbabybrowser://protocol_special_list";
    // 商城焦点图
    public static final String PROTOCOL_FOCUS = "pcbabybrowser://protocol_focus/";
    // 商城折扣
    public static final String PROTOCOL_DISCOUNT = "pcbabybrowser://protocol_discount";
    // 商城优惠券以及活动
    public static final String PROTOCOL_PRODUCT_TERMINAL = "pcbabybrowser://youpin-goods/";
    // 收货地址
    public static final String PROTOCOL_ADDRESS = "pcbabybrowser://youpin-address";
    //新的领取礼品地址
    public static final String PROTOCOL_ADDRESS_NEW = "pcbabybrowser://gift-package-address/";
    //百科首页频道跳转地址
    public static final String PROTOCOL_PEDIA_TERMINAL = "pcbabybrowser://pedia-terminal/";
    //xx 终端
    public static final String PROTOCOL_INFO_TERMINAL = "pcbabybrowser://article-terminal/";
    // 资讯文章终端
    public static final String PROTOCOL_ACTICLE_TERMINAL = "pcbabybrowser://information-article/";
    //reback 返回
    public static final String PROTOCOL_BACK = "pcbabybrowser://back";
    //跳转深层分享 专门为中间层做的，含业务数据。
    public static final String PROTOCOL_SHARE = "pcbabybrowser://protocol_share/";

    //问答终端
    public static final String PROTOCOL_QA_TERMINAL = "pcbabybrowser://answer-terminal/";

    //话题终端
    public static final String PROTOCOL_TOPIC_TERMINAL = "pcbabybrowser://topic-terminal/";
    /**
     * Differs from PROTOCOL_TOPIC_TERMINAL despite the similar name. This one uses the
     * protocol_topic_terminal path and that one uses topic-terminal, so each matches only its own
     * links.
     */
    public static final String TOPIC_TERMINAL_PROTOCOL = "pcbabybrowser://protocol_topic_terminal/";
    // 话题详情
    public static final String PROTOCOL_TOPIC_DETAIL = "pcbabybrowser://topicdetail/";
    // 视频终端
    public static final String PROTOCOL_VIDEO_TERMINAL = "pcbabybrowser://video-terminal/";
    // 食谱终端
    public static final String PROTOCOL_COOKBOOK_TERMINAL = "pcbabybrowser://cookbook-terminal/";
    // 活动终端
    public static final String PROTOCOL_EVENT_TERMINAL = "pcbabybrowser://event-terminal/";
    // 意见反馈
    public static final String PROTOCOL_FEEDBACK = "pcbabybrowser://feed_back/";
    // 图片
    public static final String PROTOCOL_PIC = "pcbabybrowser://baby-pic/";
    // 金币商城
    public static final String COIN_SHOP = "pcbabybrowser://coin_shop/";

    //育儿助手第二版活动终端
    public static final String PROTOCOL_CYT_SPECIAL_TERNIMAL = "pcbabybrowser://cyt-special-terminal/";
    //优品首页栏目跳转地址（项目）
    public static final String PRODUCT_HOME_TERMINAL = "pcbabybrowser://youpin-goods/";
    //优品首页栏目跳转地址（小编推荐）
    public static final String PRODUCT_HOME_DRAW = "pcbabybrowser://protocol_draw";
    //优品首页栏目跳转地址（焦点图）
    public static final String PRODUCT_HOME_FOCUS = "pcbabybrowser://protocol_focus";
    //优品首页栏目跳转地址（除以上之外的，产品，打包，限量）
    public static final String PRODUCT_HOME_PRODUCT = "pcbabybrowser://protocol_product";
    //优品首页栏目跳转地址（育儿专栏）
    public static final String PRODUCT_HOME_COLUMN = "pcbabybrowser://protocol_column";
    //优品首页栏目跳转地址（育儿文章）
    public static final String PRODUCT_HOME_ARTICLE = "pcbabybrowser://protocol_article";
    //工具类,照相,计算器等
    public static final String PROTOCOL_WEB_TOOLS_TERMINAL = "pcbabybrowser://tools-web-terminal/";
    //周期类
    public static final String PROTOCOL_CYCLE_TOOLS_TERMINAL = "pcbabybrowser://tools-cycle-terminal/";
    //二级页面swiptView形式
    public static final String PROTOCOL_SECOND_TOOLS_TERMINAL = "pcbabybrowser://tools-second-terminal/";
    //sina个人页
    public static final String SINA_PERSONAL = "sinaweibo://userinfo";
    //签到
    public static final String PROTOCOL_ACTION_SIGN = "pcbabybrowser://every_day_sign/";
    //邀请有礼
    public static final String PROTOCOL_ACTION_SHARE = "pcbabybrowser://invite_action_share/";

    // 申请里面邀请有礼跳转
    public static final String PROTOCOL_INTRODUATION = "pcbabybrowser://showGift/";
    // webview
    public static final String PROTOCOL_WEBVIEW_URL = "pcbabybrowser://webview-url/";
    // 优品潮汇
    public static final String COURSE_TERMINAL = "pcbabybrowser://course_detail/";
    //growth事件页面
    public static final String EVENT_DETAIL = "pcbabybrowser://baby-webview/?";
    //活动分享
    public static final String EVENT_SHARE = "pcbabybrowser://activity-share";
    //活动更换分享链接
    public static final String EVENT_SHARE_CHANGE_PREVIEW = "pcbabybrowser://changePreView/";
    //协议分享
    public static final String ACTION_SHARE = "pcbabybrowser://protocol_share";
    //协议登录
    public static final String EVENT_LOGIN = "pcbabybrowser://user-login/";
    // 协议登录
    public static final String PROTOCOL_LOGIN = "pcbabybrowser://user-login/?callback=appCallback";
    //growth顶部个人中心
    public static final String PROTOCOL_MESSAGE_CENTER = "pcbabybrowser://message_center/";
    // growth活动列表
    public static final String PROTOCOL_EVENT_LIST = "pcbabybrowser://event-list/";
    // 问答具体某的那个问答
    public static final String CONSULA_TERMINAL = "pcbabybrowser://consula_detail/";
    // 优品潮汇
    public static final String MZC_INFO_PROTOCOL = "pcbabybrowser://protocol_mzc_info";
    public static final String PROTOCOL_CONSULA_HOME = "pcbabybrowser://askdoctor_home/";
    /**
     * Unlike PROTOCOL_CONSULA_HOME above, this value has no trailing slash.
     */
    public static final String AGREEMENT_PROTOCOL = "pcbabybrowser://show_agreement";
    // 租房说检索
    public static final String BABDLIFE_LOOK = "pcbabybrowser://mclife-gotolook/";
    /**
     * BABDLIFE_SEARCH joins its words with an underscore while BABDLIFE_LOOK uses a hyphen, so
     * each must be matched exactly as written.
     */
    public static final String BABDLIFE_SEARCH = "pcbabybrowser://mclife_search/";
    // 宝妈生活圈个人中心
    public static final String LIFE_CIRCLE_PERSONAL_CENTER = "pcbabybrowser://personalCenter?uid=";
    // 政策模块配置
    public static final String POLICY_IMP_CORRECT = "pcbabybrowser://correction/";// 更正
    /**
     * Each policy constant is a path under the main scheme ending in a slash, except
     * POLICY_IMP_TEL.
     */
    public static final String POLICY_IMP_FLOW = "pcbabybrowser://procedure-detail/";// 流程
    public static final String POLICY_IMP_HOT = "pcbabybrowser://topics-list/";// 热门
    public static final String POLICY_IMP_MAP = "pcbabybrowser://baby-map/";// 地图
    public static final String POLICY_IMP_RECOMMENED = "pcbabybrowser://information-channel/";// 推荐
    /**
     * Uses the second custom scheme, the same as TERMINAL_TOPIC_REPLY, so a check limited to the
     * main scheme will not see this link.
     */
    public static final String POLICY_IMP_TEL = "pcaction://baby-tel/";// 拨打电话
    public static final String POLICY_IMP_UNIT = "pcbabybrowser://baby-search-unit/";// 推荐单位
    /**
     * EVENT_DETAIL is this value followed by "?", so a prefix test against POLICY_IMP_WEBVIEW also
     * accepts every EVENT_DETAIL link.
     */
    public static final String POLICY_IMP_WEBVIEW = "pcbabybrowser://baby-webview/";// webview
    // 政策模块配置
    //姐姐回复模块
    public static final String TERMINAL_TOPIC_REPLY = "pcaction://reply";
    //宝妈圈文章
    public static final String TERMIANL_ARTICLE = "pcbabybrowser://information-article/";
    //百科详情图片跳转
    public static final String TERMINAL_PEDIA = "http://baike.parenting-app.example/app/zsd/";
    /**
     * The same web path as TERMINAL_PEDIA over https instead of http, so matching both covers
     * links with either scheme.
     */
    public static final String TERMINAL_PEDIAS = "https://baike.parenting-app.example/app/zsd/";

    /**
     * Unlike every other value here, this has no "//" and no path; it matches any text that starts
     * with "topic:".
     */
    public static final String TERMINAL_PEDIA_IMG = "topic:";
    //宝妈圈视频
    public static final String TERMINAL_VIDEO = "pcbabybrowser://baby-video/";
    //更多专家解答
    public static final String MORE_EXPERT_ANSWERS = "pcbabybrowser://live800";
    // 宝妈生活圈举报页
    public static final String REPORT_IN_TOPIC = "http://www.parenting-app.example/app/qzbd2/jb/";
    // 腾讯IM
    public static final String TENCENT_IN_PROTOCOL = "pcbabybrowser://protocol_im/";
    //历史 本地文件记录
    public static final String ACTION_HISTORY = "pcbabybrowser://activity_history";
    //下载记录
    public static final String DOWNLOAD_RECORD = "pcbabybrowser://downloadRecord?recTime=";
    // 专家终端 （也称为专家自写终端）
    public static final String EXPERT_TERMINAL = "pcbabybrowser://expert_detail/";
    // 专家终端 （也称为专家问题终端）
    public static final String EXPERT_POINT_TERMINAL = "pcbabybrowser://question/";
    //文章长图
    public static final String IMAGE_SUGGEST = "pcbabybrowser://album-photo/";
    /**
     * ACTION_RECORD, like ACTION_HISTORY, has no trailing slash, while ACTION_HOT below ends in
     * one, so an exact match against ACTION_HOT needs that slash.
     */
    public static final String ACTION_RECORD = "pcbabybrowser://activity_record";
    public static final String POST_PROTOCOL = "pcbabybrowser://protocol_post/";
    public static final String WEIGHTANALYSIS = "pcbabybrowser://weightAnalysis";
    public static final String ACTION_HOT = "pcbabybrowser://activity_hot/";

    public static final String WEIGHTRECORD = "pcbabybrowser://weightRecord";
    public static final String MYRECORD = "pcbabybrowser://newRecord";
    /**
     * Like WEIGHTRECORD and MYRECORD, this value has no trailing slash. A link with extra path or
     * query text will not equal it and needs a prefix test.
     */
    public static final String PROTOCOL_HOT_SEARCH = "pcbabybrowser://vallavio-searshResult";
    // 生活百科（LifeWiki）文章列表页
    public static final String PROTOCOL_LIFT_FORUM_LIST = "pcbabybrowser://forum-life-list/";
    // 私信圈子列表页
    public static final String PROTOCOL_PRIVATE_FORUM_LIST = "pcbabybrowser://forum-private-list/";
}
