/*
 * Holds the fixed network addresses the app calls or opens, grouped by feature between START and
 * END marker comments. Every member is a String constant. Many are plain literals, and some end in
 * "=", "/", "?" or "-" so that the caller can append an id or query value. Others are built from
 * Env.versionCode, Env.versionName, Env.userMode or Config.getUrl when the interface is
 * initialized. Several constants hold the same address text, but each is a separate field, so
 * editing one leaves the others unchanged.
 */
package com.vallavio.babybook.common.config;

/**
 * Declares only fields and no methods, so every member is implicitly public, static and final, and
 * code reads them as Interface.NAME. A field whose initializer is a plain string literal is a
 * compile-time constant, and the compiler copies its text into each class that uses it. Changing
 * such a literal therefore takes effect only in classes that are recompiled. A field that
 * concatenates Env values or calls Config.getUrl is computed once, when the interface is first
 * initialized. After that, later changes to those Env values, such as Env.userMode in WEIGHT_TIP,
 * do not change the stored string.
 */
public interface Interface {

    // AREAIDS START

    // 获取首级目录
    String AREAIDS_FIRST = "https://banshi.babysite.example/intf/app/3layerarea.jsp";

    // AREAIDS END

    // APP START

    // 启动计数
    String APP_COUNTER = "https://count.countersite.example/count";

    // APP 推荐链接
    String APP_RECOMMEND = "https://www.babysite.example/app/recommend/2tai_android/";

    // APP 强制更新接口
    String APP_FORCE_UPDATE = "https://mrobot.techsite.example/configs/app_consumption_force_update";
    /**
     * Uses the same configuration host as APP_FORCE_UPDATE above but a different path. It is a
     * plain literal and so a compile-time constant: reading it puts the text straight into the
     * caller and does not initialize the interface. Any query parameters the caller needs must
     * start with "?", because the address carries none.
     */
    String APP_CHECK = "https://mrobot.techsite.example/configs/app_check";

    // APP ICON
    String APP_ICON = "http://www1.babysite.example/app/201604/v3/images/klmm_cover.png";

    // 工具频道
    String TOOLS_CHANNEL = "https://www.babysite.example/app/qzbd2/app/";

    // 获取用户IP地址信息
    String IP_LOCATION = "http://whois.techsite.example/ipJson.jsp?level=";

    // APP 突发性问题转接口
    String NETWORK_CHECK = "https://mrobot.babysite.example/s-3600/qzbd/cms/appProblemToDomain.xsp";

    // 记录推荐
    String RECORD_RECOMMEND = "https://mrobot.babysite.example/s-3600/qzbd/cms/recordsRecommended.xsp";

    // 检查登录是否过期
    String CHECK_ACCOUNT_EXPIRE = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/passport/session.jsp?resp_enc=UTF-8&req_enc=UTF-8";

    // APP END

    // 运动记录

    // 修改运动计划设置
    String CHANGE_SETTING = "https://klmmadmin.babysite.example/api/sportrecord/changeSetting.do";

    // 上传每日步数
    String STEP_POST = "https://klmmadmin.babysite.example/api/sportrecord/recordDailySteps.do";

    // 获取当前计划的配置信息
    String MOTION_SETTING = "https://klmmadmin.babysite.example/api/sportrecord/getSetting.do";

    // 保存CID
    String SAVE_TOKEN = "https://klmmadmin.babysite.example/api/userToken/saveUserToken.do";

    // 删除CID
    String DELETE_TOKEN = "https://klmmadmin.babysite.example/api/userToken/deleteUserToken.do";

    // 保存设备信息接口
    String DEVICEINFO_COLLECTED = "http://ca.babysite.example/api/device/save.do";

    // 自动更新配置
    String TERMINAL_INFO_JS_TEMPLET = "https://mrobot.techsite.example/configs/babysite_android_auto_update.json";

    // 播放计数操作
    String TERMINAL_PLAY_COUNT = "http://kecheng.babysite.example/api/media/updateMediaPlayNum.do";

    // 课程状态更新
    String TERMINAL_COURSE_STATUS = "https://kecheng.babysite.example/api/account/saveLog.do";

    // 获取徽章接口
    String TERMINAL_GET_MODAL = "https://kecheng.babysite.example/api/medal/saveAccountRecord.do";

    // 获取打卡信息接口
    String TERMINAL_COLOCK = "https://kecheng.babysite.example/api/account/signIn.do";

    // 课程分享
    String AUDIO_TERMINAL_SHARE = "https://kecheng.babysite.example/api/course/share.do";

    // 开始学习
    String AUDIO_TERMINAL_START_STUDY = "https://kecheng.babysite.example/api/account/start.do";

    // 结束学习
    String AUDIO_TERMINAL_STOP_STUDY = "https://kecheng.babysite.example/api/account/end.do";

    // 用户宝宝信息
    String BABY_INFO = "https://my.babysite.example/collection/intf/forApp/user_info.jsp";

    // ACCOUNT START

    // 检测邮箱账号
    String CHECK_EMAIL_ACCOUNT = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/validate_email.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 密码邮件发送
    String SEND_PASSWORD_EMAIL = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/send_resetpassword_email.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 检测普通账号
    String CHECK_NORMAL_ACCOUNT = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/validate_account.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 账号登录
    String ACCOUNT_LOGIN = "https://passport3.babysite.example/passport3/rest/login_new.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 获取账号信息
    String ACCOUNT_GET_USER_INFO = "https://mrobot.babysite.example/v2/bbs/getUserInfo?req_enc=utf-8&resp_enc=utf-8";

    // 获取用户金币
    String ACCOUNT_GET_USER_COIN = "https://bbs.babysite.example/action/score/get.jsp";

    // 检测手机账号
    String CHECK_PHONE_ACCOUNT = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 保持签名认证
    String SAFE_CHANGE_APP = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/passport/safe_change_app.jsp";

    // 手机号重置密码
    String RESET_PASSWORD_BY_PHONE = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/reset_password.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 手机注册
    String PHONE_REGISTER = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/registerForMobile.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 手机找回密码
    String FIND_PASSPORT_CAPTCHA = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/sendVerificationCode2.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 手机快速短信加上使用快马APP字段
    String PHONE_CAPTCHA = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8&type=kuaima";

    // 手机设备快速入口
    String PHONE_EQUIPMENT_CAPTCHA = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 手机快速短信登录
    String MOBILE_LOGIN = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/passport/mobile_login.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 账号合并
    String MOBILE_OVER_BIND = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/mobile_over_bind.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 三方账号注册
    String ACCOUNT_QUICK_BIND = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/register4open.jsp";

    // 三方账号登录
    String ACCOUNT_CHECK_BIND = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/login_xauth.jsp";

    // 上传账号信息
    String ACCOUNT_UPLOAD_INFO = "https://my.babysite.example/intf/forApp/updateAccountInfo.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 默认用户头像
    String ACCOUNT_DEFAULT_HEADER_ICON = "https://www1.babysite.example/1.png";

    // 用户头像
    String USER_HEADER = "https://i1.imagesite.example/images/upload/upc/face/00/00/00/00/00000000_70x70";

    // 手机账号绑定
    String PHONE_BIND = "https://mrobot.babysite.example/baby_passport3_back_intf/passport3/api/mobile_bind2.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 上传头像 URL
    String ACCOUNT_UPLOAD_URL_HEAD = "https://upc.babysite.example/upload_head_url.jsp";

    // 上传头像 img
    String ACCOUNT_UPLOAD_FILE_HEAD = "https://upc.babysite.example/upload_head.jsp";

    // ACCOUNT END

    // AD START

    // 获取广告
    String AD = "https://mrobot.babysite.example/s/qzbd/ad/ad.xsp?v=" + Env.versionCode;

    // AD END

    // 百科 START

    // 添加收藏
    String ADD_COLLECT = "https://my.babysite.example/collection/intf/collection/app/collect.jsp";

    // 删除收藏
    String DELETE_COLLECT = "https://my.babysite.example/collection/intf/collection/app/uncollect.jsp";

    // 是否收藏
    String IS_COLLECT = "https://my.babysite.example/collection/intf/collection/app/check_collected.jsp";

    // 批量查询是否收藏
    String IS_COLLECT_BATCH = "https://mrobot.babysite.example/s/qzbd/bbs/checkCollectedBatch.xsp";

    // 必修课首页
    String PEDIA_TOP = "https://mrobot.babysite.example/s/qzbd/requiredcourse/home/index.xsp";

    // 首页 LIST
    String PEDIA_FIRST = "https://mrobot.babysite.example/v2/qzbd/catalog?type=one-two";

    // 首页 LIST NEW
    String PEDIA_FIRST_NEW = "https://mrobot.babysite.example/s-86400/qzbd/baike/baikeFst.xsp";

    // 次级目录
    String PEDIA_SECOND = "https://mrobot.babysite.example/v2/qzbd/catalog?type=three-four&cId=";

    // 次级目录新接口
    String PEDIA_SECOND_NEW = "https://mrobot.babysite.example/s-3600/qzbd/baike/baikeSec.xsp";

    // 次级目录图集
    String PEDIA_IMGS = "https://mrobot.babysite.example/v2/qzbd/baikeAlbums?reqCode=303&albumsId=";

    // 词条信息
    String PEDIA_TERMINAL = "http://baike.babysite.example/app/zsd/";

    // 词条分享
    String BAIKE_SHARE_URL = "https://t-m.babysite.example/baike/qzbd/";

    // 最终页分享
    String SHARE_BAIKE_URL = "http://m.babysite.example/baike/qzbd/";

    // 知识列表
    String PEDIA_LIST = "http://baike.babysite.example/intf/app/content_wiki_312.jsp?REQUEST_CODE=312";

    // 知识列表更新列表
    String PEDIA_LIST_UPDATA = "http://baike.babysite.example/intf/app/content_wiki_update_309.jsp?REQUEST_CODE=309";

    // 孕育知识
    String KNOWLEDGELIST = "https://mrobot.babysite.example/s-3600/qzbd/baike/timelineContentDay.xsp?v=" + Env.versionCode;

    /**
     * Repeats the address of KNOWLEDGELIST as its own literal rather than reusing that field, then
     * adds "&lemmaId=" with an empty value for the caller to fill in. If Env.versionCode were 300,
     * the stored text would end in "timelineContentDay.xsp?v=300&lemmaId=", and appending an id of
     * 42 would give "...?v=300&lemmaId=42". Because the prefix is typed out again, an edit to
     * KNOWLEDGELIST does not reach this field, and the two must be kept in step by hand.
     */
    String knowledge_list = "https://mrobot.babysite.example/s-3600/qzbd/baike/timelineContentDay.xsp?v=" + Env.versionCode
            + "&lemmaId=";

    // 每日知识
    String DAILY_KNOWLEDGE = "http://baike.babysite.example/intf/app/2.0/timeline_content_list_301.jsp";

    // 获取体重记录详情
    String WEIGHT_RECORD_DETAIL = "https://mrobot.babysite.example/s/qzbd/cms/weightRecords.xsp";

    // 获取体重分析结论
    String WEIGHT_ANALYSIS_URL = "https://mrobot.babysite.example/s/qzbd/cms/weightAnalysis.xsp";

    // 获取体重记录和常规推荐
    String HEALTH_RECORD = "https://mrobot.babysite.example/s/qzbd/manage/dayRecord.xsp";

    // 获取体重统计接口
    String HEALTH_WEIGHT = "https://myadmin.babysite.example/api/klmmaccountsport/getAccountPhysicalData.do";

    // 下载胎心音
    String DOWNLOAD_WAV = "https://baby.videosite.example/babysite/audiocenter";

    // 获取体重分析的分析结论
    String GET_WEIGHT_ANALYSIS_REMARL = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/getWeightAnalysisRemark.jsp";

    // 保存体重分析的分析结论
    String SAVE_WEIGHT_ANALYSIS_REMARL = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/saveWeightAnalysisRemark.jsp";

    // 保存体重
    String SAVE_WEIGHT_RECORD = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/saveWeightRecord.jsp";

    // 删除体重
    String DEL_WEIGHT_RECORD = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/delWeightRecord.jsp";

    // 第一次孕育时体重接口
    String FIRST_WEIGHT_HEIGHT_RECORDER = "http://mdata.techsite.example/babysite/user/weightHeight.jsp";

    // 孕前体重
    String PREGNANT_WEIGHT_RECORDER = "http://mdata.techsite.example/babysite/user/weightHeight.jsp";

    // 日常体重接口
    String DAILY_WEIGHT_RECORDER = "http://mdata.techsite.example/babysite/user/weightHeight.jsp";

    // 孕周知识
    String WEEK_KNOWLEDGE = Config.getUrl("week_knowledge_of_pregnant_230");

    // 按周知识列表
    String KNOWLEDGE_WEEK_LIST = Config.getUrl("knowledge_week_list_200");

    // 按周菜谱列表
    String COOK_BOOK_WEEK_LIST = Config.getUrl("cook_book_week_list_200");

    // 百科相关菜谱
    String FOODS_LIST = "http://baike.babysite.example/intf/app/2.0/cookbook_list_401.jsp?lemmaId=";

    // 菜谱最终页
    String FOODS_TERMINAL = "http://pp.babysite.example/template/babysite/intf/intfGroups4Cookbook.jsp?resp_enc=utf-8&req_enc=utf-8&id=";

    // 每日笑话
    String DAILY_JOKE = Config.getUrl("daily_joke_200");

    // HTML 最终页代理
    String HTML_TERMINAL_PREFIX = "https://mrobot.babysite.example/s/qzbd/cms/proxy.xsp?type=2&uri=";

    // 百科 END

    // PEDIA START

    // 百科最终页代理
    String PEDIA_TERMINAL_PREFIX = "https://mrobot.babysite.example/s/qzbd/cms/proxy.xsp?type=6&uri=";

    // 专家最终页代理
    String EXPERT_TERMINAL_PREFIX = "https://mrobot.babysite.example/s/qzbd/cms/proxy.xsp?type=8&uri=";

    // 百科搜索
    String PEDIA_SEARCH = "https://mrobot.babysite.example/v3/cms/searchBaike?reqCode=310&v=2.1.0&q=";

    // PEDIA END

    // RECOMMEND START

    // 推荐列表
    String HOME_LIST = "https://mrobot.babysite.example/s/qzbd/home/flow.xsp";

    // 首页列表
    String INDEX_NEW = "https://mrobot.babysite.example/s-300/qzbd/home/index.xsp?v=" + Env.versionCode;

    // 怀孕首页
    String INDEX_FOR_PREGNANT = "https://mrobot.babysite.example/v2/qzbd/home/1?v=" + Env.versionCode;

    // 孕期首页
    String INDEX_IS_PREGNANT = "https://mrobot.babysite.example/s-900/qzbd/home/home.xsp?v=" + Env.versionCode;

    // 有品头图
    String INDEX_HEAD = "http://mrobot.babysite.example/s-900/qzbd/home/youPinTimeline.xsp?v=" + Env.versionCode;

    // 为你精彩头图
    String INDEX_WONDERFUL = "https://mrobot.babysite.example/s/qzbd/home/recommendWonderful.xsp?v=" + Env.versionCode;

    // 育儿首页
    String INDEX_PARENTING = " https://mrobot.babysite.example/s-900/qzbd/home/home.xsp?v=" + Env.versionCode;

    // RECOMMEND END

    // COMPOSITLE START

    // 更换验证码
    String CAPTCHA_FLUSH = "https://mrobot.babysite.example/baby_captcha_back_intf/captcha/captcha_flush.jsp?type=normal";

    // 获取验证码图片
    String IMG_CAPTCHA = "https://mrobot.babysite.example/baby_captcha_back_intf/captcha/v.jpg";

    // 获取验证码小图
    String CAPTCHA_THUMB = "https://mrobot.babysite.example/baby_captcha_back_intf/captcha/captchaThumb";

    // 获取验证码大图
    String CAPTCHA_BIG = "https://mrobot.babysite.example/baby_captcha_back_intf/captcha/captchaImg";

    // 提交验证
    String CAPTCHA_CHECK = "https://mrobot.babysite.example/baby_captcha_back_intf/captcha/captcha_check.jsp";

    // COMPOSITLE END

    // CIRCLE START

    // 发帖上传图片
    String CIRCLE_POST_UPLOAD_PIC = "https://upc.babysite.example/upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6&referer=http://klmmadmin.babysite.example/admin/login.jsp";

    // 导航
    String CIRCLE = "https://mrobot.babysite.example/s-300/qzbd/cms/shqlb.xsp";

    // 生活沙龙
    String CIRCLE_LIFE_LADY = "https://mrobot.babysite.example/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;

    // 分类精华页
    String CIRCLE_LIFE_CATEGORY_PICKS = "https://mrobot.babysite.example/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;

    // 兴趣频道
    String CIRCLE_LIFE_MORE_CATEGORY = "https://mrobot.babysite.example/s/qzbd/cms/shqlb.xsp?v=" + Env.versionCode;

    // 生活沙龙最新
    String CIRCLE_LIFE_LATEST = "https://mrobot.babysite.example/s-30/qzbd/bbs/getNewTopics.xsp?v=" + Env.versionCode;

    // 最新
    String CIRCLE_LIFE_CATEGORY_LATEST = "https://mrobot.babysite.example/s/qzbd/bbs/getNewTopics.xsp?v=" + Env.versionCode;

    // 私密首页-TOPIC
    String CIRCLE_PRIVATE_TOPIC = "https://mrobot.babysite.example/s/qzbd/bbs/getSecretTopics.xsp?v=" + Env.versionCode;

    // 私密首页-BESTIE
    String CIRCLE_PRIVATE_BESTIE = "https://mrobot.babysite.example/s/qzbd/bbs/getBestieTopics.xsp?v=" + Env.versionCode;

    // 私密首页-WHISPER
    String CIRCLE_PRIVATE_WHISPER = "https://mrobot.babysite.example/s/qzbd/bbs/getSecretTopics.xsp?v=" + Env.versionCode;

    // 私密姐妹淘
    String CIRCLE_PRIVATE_BESTIE_LIST = "https://mrobot.babysite.example/s-300/qzbd/bbs/getColumns.xsp?v="
            + Env.versionCode;

    /**
     * Sits beside CIRCLE_PRIVATE_BESTIE_LIST and uses the same host and cache prefix, but requests
     * getUserColumn instead of getColumns. Its value ends with the version number from
     * Env.versionCode, so any further parameters must be joined with "&". Unless Env.versionCode
     * is itself a compile-time constant, the string is fixed when the interface is initialized
     * rather than written into the calling classes.
     */
    String CIRCLE_PRIVATE_BESTIE_TERNIMAL = "https://mrobot.babysite.example/s-300/qzbd/bbs/getUserColumn.xsp?v="
            + Env.versionCode;

    // 我的发帖数
    String MY_CIRCLE_POST_COUNT = "https://bbs.babysite.example/intf/user/queryUserPostCount.do";

    // 我的帖子
    String MY_CIRCLE_TOPIC = "https://bbs.babysite.example/intf/user/queryUserPost.do";

    // 系统通知列表
    String CIRCLE_REPLY_LIST = "https://my.babysite.example/intf/forApp/getSysNotice.jsp";

    /**
     * Uses the same host and path folder as CIRCLE_REPLY_LIST above, but only this address carries
     * the "?v=" version parameter taken from Env.versionCode. A caller adding more query values
     * must therefore join them with "&". A caller building on CIRCLE_REPLY_LIST must start its own
     * query with "?", because that address has none.
     */
    String CIRCLE_REPLY_COUNT = "https://my.babysite.example/intf/forApp/getCount.jsp?v=" + Env.versionCode;

    // 更新通知状态
    String UPDATE_NOTICE_STATUS = "https://my.babysite.example/intf/forApp/updateNoticeStatus.jsp";

    // CIRCLE END

    // MESSAGE START

    // 消息列表
    String MESSAGE_LIST = "https://mrobot.babysite.example/s/qzbd/message/groupMessage.xsp";

    // feed backlist
    String FEEDBACK_LIST = " https://mrobot.babysite.example/s/qzbd/message/feedback.xsp";

    // feed back 获取 PIC图片发送
    String FEEDBACK_PIC_UPLOAD = "https://upc.babysite.example/upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6";

    // feed back 获取 内容发送
    String FEEDBACK_POST = "https://klmmadmin.babysite.example/api/message/submitFeedback.do";

    // MESSAGE FEEDBACK REPLY
    String FEEDBACK_SEND = "https://klmmadmin.babysite.example/api/message/handleFeedbackReply.do";

    // MESSAGE END

    // BUY START

    // 导购文章
    String SHOP_ARTICLES = "https://mrobot.babysite.example/s/qzbd/buy/getArticles.xsp";

    // 导购文章最终页
    String ARTICLE_TERMINAL = "https://mrobot.babysite.example/s/qzbd/buy/articleDetail.xsp";

    // 短视频
    String SHORT_VIDEOS = "https://mrobot.babysite.example/s/qzbd/buy/getShortVideos.xsp";

    // 评测
    String SHOP_EVALUATIONS = "https://mrobot.babysite.example/s/qzbd/buy/getEvaluations.xsp";

    // 导购首页
    String BUY_HOME = "https://mrobot.babysite.example/s/qzbd/buy/buyHome.xsp";

    // 领取优惠券列表
    String RECEIVE_COUPONS = "https://mrobot.babysite.example/s-300/qzbd/cscapp/coupon_list.xsp";

    // 优惠券详情
    String RECEIVE_COUPONS_TERMINAL = "https://mrobot.babysite.example/s-300/qzbd/cscapp/coupon.xsp?couponId=";

    // BUY END

    // PREVIOUS START

    // 往期回顾列表
    String PREVIOUS_RECORD_LIST = "https://play9.babysite.example/baby140801/action/lookback.jsp";

    // PREVIOUS END

    // RANKING START

    // 排名列表
    String RANKING_LIST_INFO = "https://play9.babysite.example/baby140801/action/rankInfo.jsp";

    // RANKING END

    // SIGN START

    // 签到
    String SIGN = "https://play9.babysite.example/baby140801/action/sign.jsp";

    // 签到信息
    String SING_INFO = "https://play9.babysite.example/baby140801/action/signInfo.jsp";

    // SIGN END

    // DAILY START

    // Daily 签到
    String DAILY_COIN_SIGN = "https://play9.babysite.example/baby140801/baby/mryq.jsp";

    // DAILY END

    // INFO START

    // 关于我们
    String ABOUT_US = "https://www.babysite.example/app/283/zt2832970.html?version=" + Env.versionName;

    // 获取资讯频道
    String INFO_CHANNEL = "https://mrobot.babysite.example/configs/babysite_qzbd_cms_iphone_channel_tree";

    // 资讯列表
    String INFO_LIST = "https://mrobot.babysite.example/v2/cms/channels/";

    // NEW 资讯列表
    String INFO_PIC = "https://mrobot.babysite.example/s-120/qzbd/info/infoList.xsp?v=" + Env.versionCode + "&tb=";

    // 资讯最终页
    String INFO_ARTICLE = "https://mrobot.babysite.example/v3/cms/articles/";

    // 资讯评论数
    String INFO_COMMENT_NUM = "https://mrobot.babysite.example/v3/cmt/get_newest_floor?url=";

    // 文章评论列表
    String ARTICLE_COMMENTS_LIST = "https://mrobot.babysite.example/v3/cmt/new_topics/";

    // 发表文章评论
    String ARTICLE_CREATE_COMMENT = "https://cmt.babysite.example/action/comment/create_utf8.jsp";

    // 评论点赞
    String ARTICLE_SUPPORT_COMMENT = "https://cmt.babysite.example/action/comment/support_json.jsp";

    // 文章点赞
    String ARTICL_LIKE = "https://mmlabel.babysite.example/label/content/updateLikeNum.do";

    // INFO END

    // BABYLIFE START

    // 首页
    String BABYLIFE_HOME = "http://mrobot.techsite.example/s/best/baby/index.xsp";

    // 话题文章
    String BABYLIFE_TERMINAL = "http://mrobot.techsite.example/s/best/baby/topic_art.xsp?topicId=";

    // BABYLIFE END

    // ASK START

    // 常用科室列表
    String COMMON_DEPARTMENT_LIST = "https://newmm.babysite.example/uapp/dxy/commonDepartmentList.do";

    // 是否有未读回复
    String IS_UNREAD = "https://newmm.babysite.example/uapp/dxy/checkUserDxyQuestionRead.do";

    // 我的问诊列表
    String CONSULA_LIST = "https://newmm.babysite.example/uapp/dxy/userDxyQuestionList.do";

    // 问诊详情
    String CONSULA_DETAIL = "https://newmm.babysite.example/uapp/dxy/userDxyQuestionDetail.do";

    // 按问题搜索医生
    String CONSULA_SEARCH_RESULT = "https://newmm.babysite.example/uapp/dxy/queryDocByQuestion.do";

    // 部门列表接口
    String DEPARTMENT_LIST = "https://newmm.babysite.example/uapp/dxy/queryDepartDocByQuestion.do";

    // 医生列表接口
    String DOCTOR_LIST = "https://newmm.babysite.example/uapp/dxy/departmentDocList.do";

    // 问医生首页
    String CONSULA_HOME = "https://newmm.babysite.example/uapp/dxy/askDoctorIndex.do?";

    // 问答热词
    String ASK_HOT = "https://mrobot.babysite.example/s-200/qzbd/wenda/askWords.xsp";

    // 春雨医生 H5
    String CY_H5 = "https://developer.chunyuyisheng.com/cooperation/wap/login/?partner=";

    // 科室信息
    String GET_DEPARTMENT_INFO = " https://newmm.babysite.example/uapp/dxy/commonDepartmentList.do";

    // 医生详情
    String DOCTOR_DETAIL_INFO = "https://newmm.babysite.example/uapp/dxy/getDocDetail.do";

    // 我的提问数
    String MY_QUESTIONS_COUNT = "https://mrobot.babysite.example/s/qzbd/kuaiwen/myQuestionNums.xsp?v=" + Env.versionCode;

    // 我的回复数
    String QUSTIONS_REPLY_COUNT = "https://mrobot.babysite.example/s/qzbd/kuaiwen/myQuestionReplyNums.xsp?v="
            + Env.versionCode;

    // 我的回复
    String QUSTIONS_REPLY_LIST = "https://kuaiwen.babysite.example/intf/app/list_my_question_reply.jsp";

    // 搜索热词
    String SEARCH_HOT_WORD = "https://newmm.babysite.example/uapp/dxy/getAllSearchWord.do";

    // 支付信息
    String PAY_INFO = "https://mmban.babysite.example/uapp/alipay/app/payDxyAskDocOrder.do";

    // 微信支付信息
    String WX_PAY_INFO = "https://newmm.babysite.example/uapp/wxpay/payDxyAskDocOrder.do";

    // 微信支付核对信息
    String WX_PAY_CHECKED = "https://newmm.babysite.example/uapp/wxpay/queryKlmmOrder.do";

    // 支付宝订单核对
    String ORDER_CHECK = "https://newmm.babysite.example/uapp/alipay/app/queryKlmmOrder.do";

    // 课程支付宝支付
    String COURSE_TO_PAY = "https://newmm.babysite.example/uapp/alipay/app/payBuyCourseOrder.do";

    // 课程微信支付
    String COURSE_WX_TO_PAY = "https://newmm.babysite.example/uapp/wxpay/payBuyCourseOrder.do";

    // ASK END

    // BEAT START

    // 胎心音记录
    String LOAD_BEAT_RECORD = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/loadBeatRecord.jsp";

    // 获取序列号
    String FIND_BACK_URL = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/getSerialNo.jsp";

    // 验证序列号
    String IS_VAILD_URL = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/verifySerialNo.jsp";

    // 激活序列号
    String ACTIVATE_SERIAL_URL = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/activateSerialNo.jsp";

    // 上传胎心音
    String UPLOAD_BEAT_RECORD = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/uploadBeatRecord.jsp";

    // 更新胎心音记录
    String UPDATE_BEAT_RECORD = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/updateBeatRecord.jsp";

    // 删除胎心音
    String DELETE_WAV = "https://mrobot.babysite.example/baby_loadbeat_back_intf/intf/forApp/delBeatRecord.jsp";

    // BEAT END

    // PRE START

    // 话题
    String TOPIC_LIST = "https://mrobot.babysite.example/s/qzbd/bbs/getHuaTiTopics.xsp";

    // 精华帖子
    String WONDERFUL_TOPIC = "https://mrobot.babysite.example/s/qzbd/bbs/getWonderfulTopic.xsp";

    // 运动记录
    String MOTION_RECORD = "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/jilu.xsp?timelineId=";

    // 计划首次
    String MOTION_OPEN = "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/jiluQianYan.xsp?isFirst=";

    // 运动报告
    String MOTION_REPORT = "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/yunDongJiLu.xsp?timelineId=";

    // PRE END

    // PShare START

    // 资讯分享
    String SHARE_INFO_URL = "http://m.babysite.example/x/";

    // 图集分享
    String SHARE_ATLAS_URL = "http://m.babysite.example/pp/group/";

    // 帖子分享
    String SHARE_POST_URL = "http://m.babysite.example/bbs/topic-";

    // PShare END

    // OTHER START

    // 其他人主页
    String OTHERS_PAGE = "https://mrobot.babysite.example/s/qzbd/my/getUserDetail.xsp?req_enc=utf-8&resp_enc=utf-8&uid=";

    // 取消关注
    String OTHER_PAGE_UNPRAISE = "https://my.babysite.example/intf/forApp/cancel_follow.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 关注
    String OTHER_PAGE_PRAISE = "https://my.babysite.example/intf/forApp/follow.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 我的关注
    String MY_ATTENTION_LIST = "https://mrobot.babysite.example/s/qzbd/my/getMyFollows.xsp?req_enc=utf-8&resp_enc=utf-8";

    // 我的发布
    String MY_PUBLISH_COMMON = "https://mrobot.babysite.example/s/qzbd/my/getMyPublishs.xsp?req_enc=utf-8&resp_enc=utf-8&pageSize=20&type=";

    // 我的发布数
    String MY_PUBLISH_COUNTS = "https://mrobot.babysite.example/s/qzbd/my/getMyPublishNums.xsp";

    // 我的收藏
    String MY_COLLECTION_LIST = "https://mrobot.babysite.example/v2/bbs/collectionList";

    // 我的记录
    String MY_RECORD = "https://mrobot.babysite.example/s/qzbd/my/myRecords.xsp";

    // 金币规则
    String MY_COIN_REGULAR = "https://www.babysite.example/app/qzbd2/activity/coin/rule/?req_enc=utf-8&resp_enc=utf-8";

    // 我的金币
    String MY_COIN_TERMINAL = "https://www.babysite.example/app/qzbd2/activity/coin/?req_enc=utf-8&resp_enc=utf-8&v="
            + Env.versionCode;

    // OTHER END

    // SORTS START

    // 发帖
    String BBS_POSTS_SEND = "https://bbs.babysite.example/rest/forums.jsp";

    // 回复贴子
    String BBS_POSTS_REPLY_POSTS = "https://bbs.babysite.example/rest/topics.jsp";

    // SORTS END

    // FORUMS START

    // 话题详情
    String TOPIC_DETAIL = "https://mrobot.babysite.example/s/qzbd/klmm/htxq/htxq.xsp";

    // 点赞
    String TOPIC_LIKE = "https://bbs.babysite.example/rest/postPraise.jsp";

    // FORUMS END

    // SEARCH START

    // 综合搜索
    String COMPOSITE_SEARCH = "https://mrobot.babysite.example/s/qzbd/ks/ksSearchForKlmm.xsp";

    // CIRCLE SEARCH
    String CIRCLE_SEARCH = "https://bbs.babysite.example/mobile/searchTopics.ajax";

    // 视频搜索
    String SEARCH_VIDEO_LIST = "https://mrobot.babysite.example/s/qzbd/label/contentSearchVideoList.xsp";

    // SEARCH END

    // QA START

    // 专家页
    String EXPERT_HOME = "https://mrobot.babysite.example/s/qzbd/label/authorMainPage.xsp";

    // 明星页
    String DOYEN = "https://mrobot.babysite.example/s-200/qzbd/opinionleader/starHome.xsp";

    // 红人页
    String RED_NET = "http://mrobot.babysite.example/s-200/qzbd/opinionleader/wangHongHome.xsp";

    // 专家个人主页
    String EXPERT_PERSONAL = "https://mrobot.babysite.example/s/qzbd/mother/expertHome.xsp";

    // 行家心得、讲座
    String EXPERT_CONTENT_LIST = "https://mrobot.babysite.example/s-900/qzbd/label/authorTeamContentList.xsp";

    // 问答分享
    String SHARE_QA_URL = "http://m.babysite.example/kuaiwen/question/";

    // 直播列表
    String VIDEO_LIST = "https://mrobot.babysite.example/s/qzbd/live/liveList.xsp";

    // 视频列表
    String VIDEO_LISTS = "https://mrobot.babysite.example/s/qzbd/label/contentVideoList.xsp";

    // 视频最终页
    String VIDEO_TERMINALS = "https://mrobot.babysite.example/s/qzbd/label/contentVideoDetail.xsp";

    // 视频详情
    String VIDEO_TERMINAL = " https://mrobot.babysite.example/s-300/qzbd/video/videoDetail.xsp?vid=";

    // 视频评论列表
    String VIDEO_COMMENT = "https://mrobot.babysite.example/s/qzbd/label/contentVideoCommentList.xsp";

    // 视频分享
    String VIDEO_SHARE = "http://mrobot.babysite.example/s/qzbd/klmm/wxVideo/video.xsp?Id=";

    // 视频分类
    String VIDEO_TOP_LIST = "https://mrobot.babysite.example/s/qzbd/label/contentVideoType.xsp";

    // 专家团队列表
    String EXPERT_GROUP_LIST = "https://mrobot.babysite.example/s-900/qzbd/label/authorTeamList.xsp";

    // 专家团队文章
    String EXPERT_GROUP_DETAIL = "https://mrobot.babysite.example/s-900/qzbd/label/authorTeamArticle.xsp";

    // 专家团队成员
    String EXPERT_GROUP_MEMBER = "https://mrobot.babysite.example/s-900/qzbd/label/authorTeamAList.xsp";

    // 专家团队视频
    String EXPERT_GROUP_VIDEO = "https://mrobot.babysite.example/s-900/qzbd/label/authorTeamVideos.xsp";

    // 专家详情三方点赞
    String AUTHOR_LIKE = "https://mmlabel.babysite.example/label/author/like.do";

    // 专家页三方点赞
    String EXPERT_LIKE = "https://mmlabel.babysite.example/label/author/like.do";

    // 热门课程页二级列表
    String COURSE_LIST = "https://mrobot.babysite.example/s/qzbd/requiredcourse/coursegroup.xsp?ocgid=";

    // 热门课程页二级列表分支
    String MMXY_AUDIO_COURSE_LIST = "https://mrobot.babysite.example/s/qzbd/curriculum/courseList.xsp?sId=";

    // 热门课程页三级列表
    String COURSE_TERMINAL = "https://mrobot.babysite.example/s/qzbd/requiredcourse/course.xsp";

    // 专家话题详情
    String TALK_DETAIL = "https://mrobot.babysite.example/s/qzbd/expert/talkDetails.xsp";

    // 加入我的课表
    String POST_COURSE = "https://newmm.babysite.example/uapp/online-course/learn-";

    // QA END

    // AUDIO START

    // 帖子最终页
    String TERMINAL_TOPIC = "https://mrobot.babysite.example/v2/bbs/topics/";

    // AUDIO END

    // QUESTION START

    // 问答分类
    String QUESTION_ANSWERS_CATEGORY = "https://kuaiwen.babysite.example/intf/app/list_question_type.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 问答搜索
    String QUESTION_ANSWERS_SEARCH = "https://kuaiwen.babysite.example/intf/app/search_question.jsp";

    // 问答搜索2
    String QUESTION_ANSWERS_SEARCH2 = "https://mrobot.babysite.example/s-200/qzbd/wenda/search.xsp";

    // 问答提问
    String QUESTION_ANSWERS_ASK = "https://kuaiwen.babysite.example/intf/app/ask.jsp";

    // 我的提问
    String MY_QUESTIONS = "https://kuaiwen.babysite.example/intf/app/my_questions.jsp";

    // 提问详情
    String MY_QUESTIONS_DETAIL = "https://kuaiwen.babysite.example/intf/app/list_question_reply.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 话题提问
    String TALK_ASK_QUESTION = "https://kuaiwen.babysite.example/intf/app/talkAskQuestion.jsp";

    // 采纳最优答案
    String ADOPT_ANSWER = "https://kuaiwen.babysite.example/intf/app/adopt_answer.jsp?req_enc=utf-8&resp_enc=utf-8";

    // 问答最终页
    String TERMINAL_QA = "https://kuaiwen.babysite.example/intf/app/course_question_detail_html.jsp?id=";

    // QUESTION END

    // CMS START

    // 科普问答首页
    String CUIYUTAO_INDEX = "https://mrobot.babysite.example/v2/qzbd/cytHome?v=" + Env.versionCode;

    // 科普问答文章列表
    String CUIYUTAO_ARTICLE_LIST = "https://mrobot.babysite.example/v2/qzbd/cytList?type=article";

    // 科普问答视频列表
    String CUIYUTAO_VIDEO_LIST = "https://mrobot.babysite.example/v2/qzbd/cytList?type=video&v=" + Env.versionCode;

    // 本周热点详情
    String CUIYUTAO_YUER_HOT_DETAIL = "https://mrobot.babysite.example/v2/qzbd/getQuestionList";

    // 科普问答列表
    String CUIYUTAO_QA_COLUMN_LIST = "https://mrobot.babysite.example/v2/qzbd/cytList?type=ask";

    // 问答列表
    String CUIYUTAO_QA_COLUMN = "https://mrobot.babysite.example/v2/qzbd/columnDetail";

    // 科普问答详情页JS广告位
    String CUIYUTAO_QA_TERMINAL_JD_AD = "http://bdsp.x.jd.com/adx/babysite";

    // 视频/文章播放量
    String CUIYUTAO_VIDEO_COUNT = "http://v.babysite.example/__counter.jsp";

    // 问答页追问
    String CUIYUTAO_ASK = "https://kuaiwen.babysite.example/intf/forCMS/question_talk_do.jsp";

    // 科普问答详情
    String CUIYUTAO_QA_COLUMN_DETAIL = "https://mrobot.babysite.example/v2/qzbd/askDetail?qId=";

    // CMS END

    // EVENT START

    // 邀请活动首页
    String ACTION_NEW = "http://mrobot.babysite.example/s/qzbd/klmm/yqhd/yqhd_index.xsp";

    // 邀请历史
    String ACTION_HISTORY = "http://mrobot.babysite.example/s/qzbd/klmm/yqhd/myResult.xsp?aId=";

    // 邀请记录
    String ACTION_RECORD = "http://mrobot.babysite.example/s/qzbd/klmm/yqhd/yqhd_jilu.xsp";

    // 热门链接
    String ACTION_HOT = "https://klmmadmin.babysite.example/wap/gantong/vote.do?platform=android";

    // 提交活动地址
    String ACTION_SUBMIT_ADDRESS = "https://myadmin.babysite.example/api/inviteactivity/submitMyInviteAddress.do";

    // 提交邀请人
    String ACTION_INVITER_SUBMIT = "https://myadmin.babysite.example/api/inviteactivity/submitMyInviter.do";

    // 奖励发送
    String ACTION_AWARD_SEND = "https://myadmin.babysite.example/api/inviteactivity/awardInvitePrize.do";

    // 奖品记录列表
    String ACTION_TERMINAL_LIST = "https://mrobot.babysite.example/x/qzbd/myadmin.babysite.example/api/myInvitePrizeRecordList.do";

    // 我的邀请人
    String ACTION_TERMINAL_INVITER = "https://mrobot.babysite.example/x/qzbd/myadmin.babysite.example/api/myInviter.do";

    // 邀请活动列表
    String ACTION_RECORD_LIST = "https://mrobot.babysite.example/x/qzbd/myadmin.babysite.example/api/inviteactivity/myInviteActivityList.do";

    // 邀请活动分享页
    String ACTION_SHARE_PAGE = "https://mrobot.babysite.example/x/qzbd/myadmin.babysite.example/api/inviteactivity/inviteActivitySharePage.do";

    // EVENT END

    // STAT START

    // 统计上报
    String SENSOR_URL = "https://sac.analyticsite.example/sa?project=xiaofei";
    // STAT END

    // LIVE START

    // 直播
    String VIDEO_NOW_TERMINAL = "https://live.videosite.example/m/klmm/";

    // LIVE END

    // SCHOOL START

    // 已购课程
    String COURSE_BUY = "https://mrobot.babysite.example/s/qzbd/my/myBuyCourseGroups.xsp";

    // 学习记录
    String LEARN_RECORD = "https://mrobot.babysite.example/s/qzbd/my/myLearnCourseGroups.xsp";

    // 妈妈学院首页
    String SCHOOL_HOME = "https://mrobot.babysite.example/s-300/qzbd/mother/homePage.xsp?v=";

    // 学习进度
    String SCHOOL_RATE = "https://mrobot.babysite.example/s/qzbd/mother/studyProcess.xsp?seriesId=";

    // 兑换码查询课程
    String SEARCH_CODE = "https://newmm.babysite.example/uapp/coupon/getCourse.do";

    // 免费课程解锁
    String FREE_COURSE_UNLOCKED = "https://newmm.babysite.example/uapp/course-group/unlock.do";

    // REQUIRED COURSE START

    // 课程首页接口
    String HOME_COURSE = "https://mrobot.babysite.example/s/qzbd/requiredcourse/home/converter.xsp?path=/uapp/course-group/load-index-course.do";

    // 视频课程列表
    String VIDEO_COURSE_LIST = "https://mrobot.babysite.example/s-900/qzbd/curriculum/videoCourseList.xsp?seriesId=";

    // 视频课程详情
    String VIDEO_COURSE_TERMINAL = "https://mrobot.babysite.example/s-900/qzbd/curriculum/videoCourseHome.xsp?courseId=";

    // 点亮徽章
    String INTRODUCTION_VIDEO_FIRST_PLAY = "https://kecheng.babysite.example/api/medal/light.do";

    // REQUIRED COURSE END

    // AUDIO COURSE START

    // 音频课程列表
    String AUDIO_COURSE_LIST = " https://mrobot.babysite.example/s-200/qzbd/curriculum/courseList.xsp?sId=";

    // 音频课程详情
    String AUDIO_COURSE_DETAILS = " https://mrobot.babysite.example/s-1800/qzbd/curriculum/courseDetail.xsp?cId=";

    // AUDIO COURSE END

    // REQUIRE MENT START

    // 必修课页面
    String REQUIRED_COURSE_PAGE = "https://mrobot.babysite.example/s/qzbd/cms/requiredCoursePage.xsp";

    // REQUIRE MENT END

    // PHOTO START

    // 提交评论
    String POST_PRODUCT_COMMENT = "https://product.babysite.example/intf/forApp/createComment.jsp";

    // 提交回复
    String POST_PRODUCT_REPLY = "https://product.babysite.example/intf/forApp/reply.jsp";

    // 评论点赞
    String DING_USERFUL = "http://product.babysite.example/intf/forApp/like.jsp?commentId=";

    // 上传图片识别商品
    String PHOTO_UPLOAD = " https://product.babysite.example/prod/product/recognize.do";

    // 商评荟
    String PHOTO_COMMENT = "https://mrobot.babysite.example/s/qzbd/klmm/yelp/yelp.xsp";

    // 有品首页
    String PRODUCT_MAIN = "https://mrobot.babysite.example/s-1800/qzbd/youpin/labHome.xsp";

    // 评论区list
    String COMMENT_LIST = "https://mrobot.babysite.example/s/qzbd/youpin/listComment.xsp";

    // PHOTO END

    // TOPIC START

    // 热门话题详情
    String TOPIC_HOT_DETAIL = "https://mrobot.babysite.example/s/qzbd/klmm/htxq/htxq.xsp?topicId=";

    // 话题分享统计
    String TOPIC_SHARE_CLICK = "https://bbs.babysite.example/rest/huati/topicShare.jsp";

    // TOPIC END

    // ALI PAY START

    // 支付宝介绍
    String ALIPAY_INTRODUUCE = "http://zzsvn.techsite.example/svn/babysite/mobile/2018/mmkq/introshare.html?fromApp";

    // ALI PAY END

    // SPORT START

    // 活动首页
    String EVENT_MAIN = "https://www.babysite.example/app/qzbd2/activity/?fromBabysiteApp";
    // SPORT END

    // TRY START

    // 我的试用
    String SHIYONG = "https://m.babysite.example/try/?fromBabysiteApp";

    // 胎音仪分享
    String TYY_SHARE = "https://mrobot.babysite.example/s-3600/qzbd/cms/fetalShare.xsp";

    // 上传音频文件
    String UPLOAD_VIDEO = "https://uploadvideo.babysite.example/uploadvideo";

    // 保存胎心音
    String SAVE_FETAL_AUDIO = "https://uploadvideo.babysite.example/uploadvideo";

    // TRY END

    // INVITER START

    // 是否显示分享输入框
    String ISSHOW_INVITER_TEXT = "https://app.babysite.example/qzbd3/forapp/1903/intf9546.html";

    // INVITER END

    // LOGIN PROTOCOL START

    // 登录协议
    String LOGIN_PROTOCOL = "https://mrobot.babysite.example/s/qzbd/cms/protocol.xsp";

    // 隐私政策
    String LOGIN_PRIVACY = "https://mrobot.babysite.example/s/qzbd/mother/protocolWap.xsp";

    // 专家视频列表
    String EXPERT_VIDEO_LIST = "https://mrobot.babysite.example/s-60/qzbd/video/expert/expertVideoList.xsp";

    // 专家直播首页
    String EXPERT_LIVE_HOME = "https://mrobot.babysite.example/s/qzbd/expert/expertLiveHome.xsp";

    // 专家视频首页
    String EXPERT_SUBJECT = "https://mrobot.babysite.example/s-200/qzbd/video/expert/expertVideoHome.xsp";

    // 视频频道
    String EXPERT_VIDEO_CHANNELS = "https://mrobot.babysite.example/s-900/qzbd/video/expert/videoChannels.xsp";

    // LOGIN PROTOCOL END

    // ON KEY LOGIN START

    // 一键登陆接口
    String ONE_KEY_LOGIN = "https://passport3.babysite.example/passport3/api/registerOneKey4App.jsp";

    // 意见领袖
    String OPINION_HOME = "https://mrobot.babysite.example/s/qzbd/opinionleader/homePage.xsp";

    // ON KEY LOGIN END

    // LOGOUT START

    // 注销账号须知
    String LOGOUT_ACCOUNT = "https://mrobot.babysite.example/s/onlineinfo/passport/logoutNotice.xsp";

    // LOGOUT END

    // BABY FEED START

    // 在线客服
    String LIVE800 = "https://mrobot.babysite.example/v2/qzbd/redirect_live800?req_enc=utf-8&resp_enc=utf-8";

    // 问答在线客服
    String LIVE800_ANSWER = "https://mrobot.babysite.example/s/qzbd/kuaiwen/redirect_live800.xsp";

    // BABY FEED END

    // QUICK FEED START

    // 作者内容列表
    String AUTHOR_CONTENT_LIST = "https://mrobot.babysite.example/s/qzbd/label/authorContentList.xsp";

    // QUICK FEED END

    // POLICY START

    // 政策信息
    String POLICTY_IS_IMP = "https://banshi.babysite.example/intf/app/policy.jsp?areaId=";

    // 热门政策
    String POLICY_IMP_HOT = "https://mrobot.babysite.example/v2/bbs/forums/2190?filter=hot&pageNo=1&orderby=postat";

    // 推荐政策
    String POLICY_IMP_RECOMMENED = "https://mrobot.babysite.example/v2/cms/channels/1?";

    // 详情办事指南list
    String POLICY_IMP_GUIDE = "https://banshi.babysite.example/intf/app/process.jsp?areaId=";

    // 详情办事进度
    String POLICY_IMP_FLOW = "https://banshi.babysite.example/intf/app/processitem.jsp?";

    // 详情信息
    String POLICY_COMPLETE = "https://banshi.babysite.example/intf/app/info.jsp?";

    // 按区县查询街道
    String HOUSEHOLD_FIND = "https://banshi.babysite.example/intf/app/findstreet.jsp?districtId=";

    // 政策反馈
    String POLICY_NOIMP_BID = "https://banshi.babysite.example/intf/app/feedbackpolicy.jsp";

    // 办事机构纠错
    String POLICY_SUPPLEMENY_CORRECT = "https://banshi.babysite.example/intf/app/feedbackoffice.jsp";

    // 下级部门list
    String POLICY_NOIMP_DEPARMENT_CHILD = "https://banshi.babysite.example/intf/app/office.jsp?areaId=";

    // POLICY END

    // COMPLETE START

    // 关于仪器
    String ABOUT_INSTRUMENT = "https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=1&v="
            + Env.versionCode;

    // 胎心知识
    String TYY_FETAL_KNOWLEDGE = " https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=7&v="
            + Env.versionCode;

    // 寻找胎心
    String TYY_FIND_FETAL = " https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=8&v="
            + Env.versionCode;

    // 常见问题
    String TYY_QUESTION = "https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=9&v="
            + Env.versionCode;

    // 使用说明
    String TYY_INSTRUCTION = "https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&v="
            + Env.versionCode;

    // 体重常见问题
    String WEIGHT_QUESTION = " https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=10&v="
            + Env.versionCode;

    // 胎音仪提示
    String TYY_TIP = "https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?v=" + Env.versionCode
            + "&type=1&module=2";

    // 孕期体重
    String WEIGHT_TIP = "https://mrobot.babysite.example/s-86400/qzbd/about/staticPage.xsp?v=" + Env.versionCode + "&type="
            + Env.userMode + "&module=1";

    // 购买设备
    String BUY_EQUIPMENT_URL = "https://mrobot.babysite.example/s/qzbd/buy/buyEquipment.xsp?v=" + Env.versionCode
            + "&type=";

    // COMPLETE END

    // 是否有邀请活动
    String IS_HAS_ACTION_INVITER = "https://mrobot.babysite.example/x/qzbd/myadmin.babysite.example/api/inviteactivity/hasInviteActivity.do?v="
            + Env.versionCode;

    // 修改试用报告
    String TRIAL_REPORT_MODIFY_DETAIL = "https://mrobot.babysite.example/s/qzbd/try/detail/myEditReport.xsp?v="
            + Env.versionCode + "&rId=";

    // 重新上报
    String TRY_REPORT_RESEND = "https://mrobot.babysite.example/s/qzbd/try/detail/hasReport.xsp?tryoutIds=";

    // 提交试用报告
    String TRIAL_REPORT_COMMIT_DETAIL = "https://try.babysite.example/intf/forApp/submitReport.jsp?v=" + Env.versionCode;

}
