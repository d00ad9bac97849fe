/*
 * Holds the test-environment request addresses the app uses for accounts, forum, encyclopedia,
 * courses, shop, health records, payments and civic-affairs lookups. Each is a string constant in
 * an interface, so each is implicitly public, static and final and is read as TestInterface.NAME
 * or inherited by implementing classes. Most are complete URLs. Those ending in "=", "/", "?" or
 * "&type=" are prefixes that the caller completes by appending an id, path segment or query.
 * Constants that concatenate Env.versionCode or Env.userMode get their value once, when the
 * interface is initialised, and keep it for the process's life.
 */
package com.vallavio.babybook.common.config;

/***
 * 测试环境接口
 *
 */
public interface TestInterface {
    
    //账号登录
	String ACCOUNT_LOGIN = "https://auth-test.example/passport3/rest/login_new.jsp";
    //获取用户信息
    String ACCOUNT_GET_USER_INFO = "http://api-test.example/v2/bbs/getUserInfo?req_enc=utf-8&resp_enc=utf-8";
    // 第三方登录绑定检查
    String ACCOUNT_CHECK_BIND = "https://auth-test.example/passport3/api/login_xauth.jsp";
    //第三方账号快速绑定注册
    String ACCOUNT_QUICK_BIND = "https://auth-test.example/passport3/api/register4open.jsp";
    // 手机快速注册登录接口
    String ONE_KEY_LOGIN = "https://auth-test.example/passport3/api/registerOneKey4App.jsp";
    //邮箱查询接口
    String CHECK_EMAIL_ACCOUNT = "http://auth-test.example/passport3/api/validate_email.jsp?req_enc=utf-8&resp_enc=utf-8";
    //pc账号查询
    String CHECK_NORMAL_ACCOUNT = "http://auth-test.example/passport3/api/validate_account.jsp?req_enc=utf-8&resp_enc=utf-8";
    // 手机账号查询
    String CHECK_PHONE_ACCOUNT = "http://auth-test.example/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8";
    //手机注册
    String PHONE_REGISTER ="https://auth-test.example/passport3/api/registerForMobile.jsp?req_enc=utf-8&resp_enc=utf-8";
    //手机绑定
    String PHONE_BIND = "http://auth-test.example/passport3/api/mobile_bind.jsp?req_enc=utf-8&resp_enc=utf-8";
    //手机注册验证码
    String PHONE_CAPTCHA = "http://auth-test.example/passport3/api/sendVerificationCode.jsp?register&req_enc=utf-8&resp_enc=utf-8&type=kuaima";
    //手机设备注册验证码
    String PHONE_EQUIPMENT_CAPTCHA = "http://auth-test.example/passport3/api/sendVerificationCode.jsp?register&req_enc=utf-8&resp_enc=utf-8";
    // 验证码接口
    String CAPTCHA_CHECK = "https://captcha-test.example/captcha/captcha_check.jsp";
    // 获取验证码图片(原验证码)
    String CAPTCHA_THUMB = "https://captcha-test.example/captcha/captchaThumb";
    // 换一张验证码(三张图片)
    String CAPTCHA_FLUSH = "https://captcha-test.example/captcha/captcha_flush.jsp?type=normal";
    // 获取验证码大图
    String CAPTCHA_BIG = "https://captcha-test.example/captcha/captchaImg";
    // 获取验证码
    String IMG_CAPTCHA ="http://captcha-test.example/captcha/v.jpg";
    //上传头像文件
    String ACCOUNT_UPLOAD_FILE_HEAD = "http://upload2.example:8001/upload_head.jsp";
    //更新用户信息
    String ACCOUNT_UPLOAD_INFO = "http://account-test.example:82/intf/forApp/updateAccountInfo.jsp?req_enc=utf-8&resp_enc=utf-8";
    // 发送邮箱重置
    String SEND_PASSWORD_EMAIL = "http://auth-test.example/passport3/api/send_resetpassword_email.jsp?req_enc=utf-8&resp_enc=utf-8";
    //根据通行证ID获取用户宝宝信息；
    String BABY_INFO = "http://account-test.example/collection/intf/forApp/user_info.jsp";
    //安全切换应用
    String SAFE_CHANGE_APP = "https://auth-test.example/passport3/passport/safe_change_app.jsp";
    // 通过手机重置密码
    String RESET_PASSWORD_BY_PHONE = "https://auth-test.example/passport3/api/reset_password.jsp?req_enc=utf-8&resp_enc=utf-8";
    // 读取用户积分
    String ACCOUNT_GET_USER_COIN = "https://forum-test.example/action/score/get.jsp";
    //检查登录是否过期
    String CHECK_ACCOUNT_EXPIRE = "http://auth-test.example/passport3/passport/session.jsp?resp_enc=UTF-8&req_enc=UTF-8";
    //发贴：
    String BBS_POSTS_SEND = "https://forum-test.example/rest/forums.jsp";
    //点赞：
    String TOPIC_LIKE = "http://forum-test.example/rest/postPraise.jsp";
    //回复帖子
    String BBS_POSTS_REPLY_POSTS = "https://forum-test.example/rest/topics.jsp";
    // 获取百科一二级目录
    String PEDIA_FIRST = "http://api-test.example/v2/qzbd/catalog?type=one-two";
    //获取百科三四级目录
    String PEDIA_SECOND = "http://api-test.example/v2/qzbd/catalog?type=three-four&cId=";
    // 图集详情列表
    String PEDIA_IMGS = "http://api-test.example/v2/qzbd/baikeAlbums?reqCode=303&albumsId=";
    //百科终端
    String PEDIA_TERMINAL = "http://wiki-test.example/app/zsd/";
    //百科本地化
    String PEDIA_LIST = "http://wiki-test.example/intf/app/content_wiki_312.jsp?REQUEST_CODE=312";
    /**
     * Incremental counterpart of PEDIA_LIST on the same host: the path number and the REQUEST_CODE
     * value move together (309 here, 312 there), so changing one without the other sends a
     * mismatched pair.
     */
    String PEDIA_LIST_UPDATA = "http://wiki-test.example/intf/app/content_wiki_update_309.jsp?REQUEST_CODE=309";
    //通过图片地址上传头像
    String ACCOUNT_UPLOAD_URL_HEAD = "http://upload.example/upload_head_url.jsp";
    //获取自己或者他人个人信息
    String OTHERS_PAGE = "http://api-test.example/s/qzbd/my/getUserDetail.xsp?req_enc=utf-8&resp_enc=utf-8&uid=";
    //获取自己或者其他人发布
    String MY_PUBLISH_COMMON = "http://api-test.example/s/qzbd/my/getMyPublishs.xsp?req_enc=utf-8&resp_enc=utf-8&pageSize=20&type=";
    //他人页面我的关注
    String MY_ATTENTION_LIST = "http://api-test.example/s/qzbd/my/getMyFollows.xsp?req_enc=utf-8&resp_enc=utf-8";
    //他人页面关注取消关注
    String OTHER_PAGE_PRAISE = "http://account-test.example:82/intf/forApp/follow.jsp?req_enc=utf-8&resp_enc=utf-8";
    /**
     * Pairs with OTHER_PAGE_PRAISE: same host, port and encoding parameters, differing only in the
     * final path name, so both must be changed together when the host moves.
     */
    String OTHER_PAGE_UNPRAISE = "http://account-test.example:82/intf/forApp/cancel_follow.jsp?req_enc=utf-8&resp_enc=utf-8";
    //获取资讯频道列表
    String INFO_LIST = "http://api-test.example/v2/cms/channels/";
    //话题列表
    String TOPIC_LIST = "https://api-test.example/s/qzbd/bbs/getHuaTiTopics.xsp";
    // 获取精华帖
    String WONDERFUL_TOPIC = "https://api-test.example/s/qzbd/bbs/getWonderfulTopic.xsp";
    // 圈子检索
    String CIRCLE_SEARCH = "https://forum-test.example/mobile/searchTopics.ajax";
    //悄悄话
    String CIRCLE_PRIVATE_WHISPER = "http://api-test.example/s/qzbd/bbs/getSecretTopics.xsp?v="+ Env.versionCode;
    /**
     * Complete address with no query string; the caller supplies every parameter itself, unlike
     * the static-page constants below, which carry v and type already.
     */
    String HEALTH_RECORD = "https://api-test.example/s/qzbd/manage/dayRecord.xsp";
    //点赞
    String DING_USERFUL = "http://product-test.example/intf/forApp/like.jsp?commentId=";
    //温馨提示
    String WEIGHT_TIP = "http://api-test.example/s-86400/qzbd/about/staticPage.xsp?v="+Env.versionCode+"&type="+Env.userMode+"&module=1";
    //温馨提示--体育胎
    String TYY_TIP = "http://api-test.example/s-86400/qzbd/about/staticPage.xsp?v="+Env.versionCode+"&type=1&module=2";
    //称重常见问题
    String WEIGHT_QUESTION = " http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=10&v="+ Env.versionCode;
    //体育胎使用说明
    String TYY_INSTRUCTION = " http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&v="+ Env.versionCode;
    //体育胎常见问题
    String TYY_QUESTION = "http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=9&v="+ Env.versionCode;
    //怎么找到胎心
    String TYY_FIND_FETAL = " http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=8&v="+ Env.versionCode;
    //关于成长阶段胎儿发育知识
    String TYY_FETAL_KNOWLEDGE = " http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=7&v="+ Env.versionCode;
    //体育胎url
    String DOWNLOAD_WAV = "http://account2-test.example:82/app/audiocenter";
    //每日知识列表
    String KNOWLEDGELIST = "http://api-test.example/s-3600/qzbd/baike/timelineContentDay.xsp?v="+ Env.versionCode;
    // 消息数量
    String  CIRCLE_REPLY_COUNT  = "https://account-test.example/intf/forApp/getCount.jsp?v="+Env.versionCode;
    // 系统消息列表
    String CIRCLE_REPLY_LIST = "http://account-test.example:82/intf/forApp/getSysNotice.jsp";
    //话题分享
    String TOPIC_SHARE_CLICK ="https://forum-test.example/rest/huati/topicShare.jsp";
    // 内容点赞
    String ARTICL_LIKE = "https://label-test.example/label/content/updateLikeNum.do";
    // 直播列表
    String VIDEO_LIST = "https://api-test.example/s/qzbd/live/liveList.xsp";
    // 悄悄话话题
    String CIRCLE_PRIVATE_TOPIC  = "http://api-test.example/s/qzbd/bbs/getSecretTopics.xsp?v="+ Env.versionCode;
    // 直播终端
    String VIDEO_NOW_TERMINAL = "https://live-test.example/m/klmm/";
    //视频详情-h5页地址
    String VIDEO_TERMINAL="http://api-test.example/s-300/qzbd/video/videoDetail.xsp?vid=";
    // 作者内容列表
    String AUTHOR_CONTENT_LIST = "https://api-test.example/s/qzbd/label/authorContentList.xsp";
    // 新接口获取视频列表
    String VIDEO_LISTS = "https://api-test.example/s/qzbd/label/contentVideoList.xsp";
    // 视频详情接口
    String VIDEO_TERMINALS = "https://api-test.example/s/qzbd/label/contentVideoDetail.xsp";
    // 视频评论接口
    String VIDEO_COMMENT = "https://api-test.example/s/qzbd/label/contentVideoCommentList.xsp";
    //添加收藏
    String ADD_COLLECT = "http://account-test.example/collection/intf/collection/app/collect.jsp";
    //取消收藏
    String DELETE_COLLECT = "http://account-test.example/collection/intf/collection/app/uncollect.jsp";
    //是否已收藏
    String IS_COLLECT = "http://account-test.example/collection/intf/collection/app/check_collected.jsp";
    // 找回序列号
    String FIND_BACK_URL = "https://account-test.example/intf/forApp/getSerialNo.jsp";
    // 激活序列号
    String ACTIVATE_SERIAL_URL = "http://account-test.example:82/intf/forApp/activateSerialNo.jsp";
    // 验证序列号
    String IS_VAILD_URL = "http://account-test.example:82/intf/forApp/verifySerialNo.jsp";
    //专家主页
    String EXPERT_HOME = "https://api-test.example/s/qzbd/label/authorMainPage.xsp";
    //获取专家详情
    String EXPERT_TERMINAL_PREFIX = "https://api-test.example/s/qzbd/cms/proxy.xsp?type=8&uri=";
    // html终端地址前缀
    String HTML_TERMINAL_PREFIX = "https://api-test.example/s/qzbd/cms/proxy.xsp?type=2&uri=";
    // 课程组列表
    String COURSE_LIST = "https://api-test.example/s/qzbd/requiredcourse/coursegroup.xsp?ocgid=";
    // 课程详情页
    String COURSE_TERMINAL = "https://api-test.example/s/qzbd/requiredcourse/course.xsp";
    // 商城商品终端
    String JM_SHOP_TERMINAL = "http://store-test.example:81/mama/item_221.html";
    //妈妈课堂音频课程列表
    String MMXY_AUDIO_COURSE_LIST = "https://api-test.example/s/qzbd/curriculum/courseList.xsp?sId=";
    // 活动广告
    String EVENT_AD = "http://www-test.example/test/sample/20160819/index.html";
    // 保存学习记录
    String TERMINAL_COURSE_STATUS = "https://course-test.example/api/account/saveLog.do";

    //课程打卡
    String TERMINAL_COLOCK = "https://course-test.example/api/account/signIn.do";
    //更新播放次数
    String TERMINAL_PLAY_COUNT = "http://course-test.example/api/media/updateMediaPlayNum.do";
    //获取妈妈课堂勋章
    String TERMINAL_GET_MODAL = "https://course-test.example/api/medal/saveAccountRecord.do";
    //妈妈课堂开始播放勋章点亮
    String INTRODUCTION_VIDEO_FIRST_PLAY = "https://course-test.example/api/medal/light.do";
    // 课程问答详情
    String TERMINAL_QA = "https://answers-test.example/intf/app/course_question_detail_html.jsp?id=";
    // 常用科室列表
    String COMMON_DEPARTMENT_LIST = "https://shop-test.example/uapp/dxy/commonDepartmentList.do";
    //我的问诊列表
    String CONSULA_LIST = "https://shop-test.example/uapp/dxy/userDxyQuestionList.do";
    //问诊详情
    String CONSULA_DETAIL = "https://shop-test.example/uapp/dxy/userDxyQuestionDetail.do";
    //孕期提问是否已读
    String IS_UNREAD = "https://shop-test.example/uapp/dxy/checkUserDxyQuestionRead.do";
    //提交步数
    String STEP_POST = "https://admin-test.example/api/sportrecord/recordDailySteps.do";
    //科室
    String DEPARTMENT_LIST = "https://shop-test.example/uapp/dxy/queryDepartDocByQuestion.do";
    //孕期问答主页
    String CONSULA_HOME = "https://shop-test.example/uapp/dxy/askDoctorIndex.do?";
    //孕期问答热门词
    String SEARCH_HOT_WORD = "https://shop-test.example/uapp/dxy/getAllSearchWord.do";
    //是否显示邀请人文案
    String ISSHOW_INVITER_TEXT = "https://static.example/qzbd3/forapp/1903/intf9546.html";
    //排名列表
    String RANKING_LIST_INFO = "https://play-test.example/action/rankInfo.jsp";
    //回看列表
    String PREVIOUS_RECORD_LIST = "https://play-test.example/action/lookback.jsp";
    //医生详情
    String DOCTOR_DETAIL_INFO = "https://shop-test.example/uapp/dxy/getDocDetail.do";
    //孕期搜索结果页
    String CONSULA_SEARCH_RESULT = "https://shop-test.example/uapp/dxy/queryDocByQuestion.do";
    //孕期问答订单支付宝
    String PAY_INFO = "https://shop-test.example/uapp/alipay/app/payDxyAskDocOrder.do";
    //孕期问答订单微信
    String WX_PAY_INFO = "https://shop-test.example/uapp/wxpay/payDxyAskDocOrder.do";
    //孕期查询支付宝订单
    String ORDER_CHECK = "https://shop-test.example/uapp/alipay/app/queryKlmmOrder.do";
    //孕期查询微信订单
    String WX_PAY_CHECKED = "https://shop-test.example/uapp/wxpay/queryKlmmOrder.do";
    //签到
    String SIGN ="http://play-test.example/action/sign.jsp";
    //签到状态
    String SING_INFO ="http://play-test.example/action/signInfo.jsp";
    //保存体重记录
    String SAVE_WEIGHT_RECORD = "http://account-test.example:82/intf/forApp/saveWeightRecord.jsp";
    //更新胎心录音记录
    String UPDATE_BEAT_RECORD = "http://account-test.example:82/intf/forApp/updateBeatRecord.jsp";
    //获取体重分析备注
    String GET_WEIGHT_ANALYSIS_REMARL = "http://account-test.example:82/intf/forApp/getWeightAnalysisRemark.jsp";
    //保存体重分析备注
    String SAVE_WEIGHT_ANALYSIS_REMARL = "http://account-test.example:82/intf/forApp/saveWeightAnalysisRemark.jsp";
    //上传录音
    String UPLOAD_BEAT_RECORD = "http://account-test.example:82/intf/forApp/uploadBeatRecord.jsp";
    //下载录音
    String LOAD_BEAT_RECORD = "http://account-test.example:82/intf/forApp/loadBeatRecord.jsp";
    //删除录音
    String DELETE_WAV = "http://account-test.example:82/intf/forApp/delBeatRecord.jsp";
    // 删除体重记录
    String DEL_WEIGHT_RECORD = "http://account-test.example:82/intf/forApp/delWeightRecord.jsp";
    // 视频类型列表
    String VIDEO_TOP_LIST = "https://api-test.example/s/qzbd/label/contentVideoType.xsp";
    //意见领袖首页
    String OPINION_HOME = "https://api-test.example/s/qzbd/opinionleader/homePage.xsp";
    //红人馆
    String RED_NET = "http://api-test.example/s-200/qzbd/opinionleader/wangHongHome.xsp";
    //达人馆
    String DOYEN = "https://api-test.example/s-200/qzbd/opinionleader/starHome.xsp";
    //购课
    String COURSE_BUY = "https://api-test.example/s/qzbd/my/myBuyCourseGroups.xsp";
    //学课
    String LEARN_RECORD = "https://api-test.example/s/qzbd/my/myLearnCourseGroups.xsp";
    //评论列表
    String COMMENT_LIST = "https://api-test.example/s/qzbd/youpin/listComment.xsp";
    //拍照识别商品
    String PHOTO_UPLOAD = " https://product-test.example/prod/product/recognize.do";
    //拍照点评
    String PHOTO_COMMENT = "https://api-test.example/s/qzbd/klmm/yelp/yelp.xsp";
    //发布商品评论
    String POST_PRODUCT_COMMENT = "https://product-test.example/intf/forApp/createComment.jsp";
    //回复商品评论
    String POST_PRODUCT_REPLY = "http://product-test.example/intf/forApp/reply.jsp";
    //作者点赞
    String AUTHOR_LIKE="https://label-test.example/label/author/like.do";
    // 在线课程学习
    String POST_COURSE = "https://shop-test.example/uapp/online-course/learn-";
    // 课程支付宝支付
    String COURSE_TO_PAY = "https://shop-test.example/uapp/alipay/app/payBuyCourseOrder.do";
    // 课程微信支付
    String COURSE_WX_TO_PAY = "https://shop-test.example/uapp/wxpay/payBuyCourseOrder.do";
    // 孕产必修课页面
    String REQUIRED_COURSE_PAGE = "https://api-test.example/s/qzbd/cms/requiredCoursePage.xsp";
    // 专家专题
    String EXPERT_SUBJECT = "https://api-test.example/s-200/qzbd/video/expert/expertVideoHome.xsp";
    // 专家视频分类
    String EXPERT_VIDEO_CHANNELS = "https://api-test.example/s-900/qzbd/video/expert/videoChannels.xsp";
    // 专家视频列表
    String EXPERT_VIDEO_LIST = "https://api-test.example/s-60/qzbd/video/expert/expertVideoList.xsp";
    // 搜索视频列表
    String SEARCH_VIDEO_LIST = "https://api-test.example/s/qzbd/label/contentSearchVideoList.xsp";
    // 专家直播首页
    String EXPERT_LIVE_HOME = "https://api-test.example/s/qzbd/expert/expertLiveHome.xsp";
    // --亲子机构-----
    //亲子主页
    String SCHOOL_HOME = "https://api-test.example/s-300/qzbd/mother/homePage.xsp?v=";
    // 学习进度
    String SCHOOL_RATE = "https://api-test.example/s/qzbd/mother/studyProcess.xsp?seriesId=";
    //专家个人主页
    String EXPERT_PERSONAL = "https://api-test.example/s/qzbd/mother/expertHome.xsp";
    //获取专家团队
    String EXPERT_GROUP_LIST = "https://api-test.example/s-900/qzbd/label/authorTeamList.xsp";
    //获取团队
    String EXPERT_GROUP_DETAIL ="https://api-test.example/s-900/qzbd/label/authorTeamArticle.xsp";
    //团队视频
    String EXPERT_GROUP_VIDEO = "https://api-test.example/s-900/qzbd/label/authorTeamVideos.xsp";
    //团队成员
    String EXPERT_GROUP_MEMBER = "https://api-test.example/s-900/qzbd/label/authorTeamAList.xsp";
    // 视频课程列表
    String VIDEO_COURSE_LIST = "https://api-test.example/s-900/qzbd/curriculum/videoCourseList.xsp?seriesId=";
    // 视频课程主页
    String VIDEO_COURSE_TERMINAL = "https://api-test.example/s-900/qzbd/curriculum/videoCourseHome.xsp?courseId=";
    // 意见反馈列表
    String FEEDBACK_LIST = " https://api-test.example/s/qzbd/message/feedback.xsp";
    //意见反馈回复
    String FEEDBACK_SEND = "https://admin-test.example/api/message/handleFeedbackReply.do";
    // 试用
    String SHIYONG = "https://trial-test.example/try/?fromVallavioApp";
    // 春雨h5
    String CY_H5 = "https://test.chunyutianxia.com/cooperation/wap/login/?partner=";
    // 音频课程列表
    String AUDIO_COURSE_LIST = "https://api-test.example/s-200/qzbd/curriculum/courseList.xsp?sId=";
    //终端开始学习
    String AUDIO_TERMINAL_START_STUDY = "https://course-test.example/api/account/start.do";
    //终端结束学习
    String AUDIO_TERMINAL_STOP_STUDY = "https://course-test.example/api/account/end.do";
    //终端分享
    String AUDIO_TERMINAL_SHARE = "https://course-test.example/api/course/share.do";
    // 邀请有礼----------------------------------------------------------------------------------------
    //获取分享数据
    String ACTION_SHARE_PAGE = "https://api-test.example/x/qzbd/account-test.example/api/inviteactivity/inviteActivitySharePage.do";
    //我的邀请人
    String ACTION_TERMINAL_INVITER = "https://api-test.example/x/qzbd/account-test.example/api/myInviter.do";
    //邀请活动列表
    String ACTION_RECORD_LIST = "https://api-test.example/x/qzbd/account-test.example/api/inviteactivity/myInviteActivityList.do";
    //邀请奖品记录列表
    String ACTION_TERMINAL_LIST = "https://api-test.example/x/qzbd/account-test.example/api/myInvitePrizeRecordList.do";
    //终端提交邀请人
    String ACTION_INVITER_SUBMIT = "https://account-test.example/api/inviteactivity/submitMyInviter.do";
    //终端提交信息
    String ACTION_SUBMIT_ADDRESS = "https://account-test.example/api/inviteactivity/submitMyInviteAddress.do";
    //终端提交兑换
    String ACTION_AWARD_SEND = "https://account-test.example/api/inviteactivity/awardInvitePrize.do";
    //活动结果
    String ACTION_HISTORY = "http://api-test.example/s/qzbd/klmm/yqhd/myResult.xsp?aId=";
    //邀请活动首页
    String ACTION_NEW = "http://api-test.example/s/qzbd/klmm/yqhd/yqhd_index.xsp";
    //投票
    String ACTION_HOT = "https://admin-test.example/wap/gantong/vote.do?platform=android";
    //上传视频
    String UPLOAD_VIDEO = "http://media2.example/uploadvideo";
    //获取文章评论列表
    String ARTICLE_COMMENTS_LIST = "http://api-test.example/v3/cmt/new_topics/";
    //初始化评论组件前获取楼层数
    String INFO_COMMENT_NUM = "http://api-test.example/v3/cmt/get_newest_floor?url=";
    //创建评论
    String ARTICLE_CREATE_COMMENT = "https://comment-test.example/action/comment/create_utf8.jsp";
    //评论点赞
    String ARTICLE_SUPPORT_COMMENT = "https://comment-test.example/action/comment/support_json.jsp";
    // 资讯文章
    String INFO_ARTICLE = "http://api.example/v3/cms/articles/";
    //问答分类
    String QUESTION_ANSWERS_CATEGORY = "https://answers-test.example/intf/app/list_question_type.jsp?req_enc=utf-8&resp_enc=utf-8";
    //快问快答搜索
    String QUESTION_ANSWERS_SEARCH = "https://answers-test.example/intf/app/search_question.jsp";
    //我的快问快答
    String MY_QUESTIONS = "https://answers-test.example/intf/app/my_questions.jsp";
    // 问题回复数
    String QUSTIONS_REPLY_COUNT = "http://api-test.example/s/qzbd/kuaiwen/myQuestionReplyNums.xsp?v="+Env.versionCode;
    // 我的快问快答详情
    String MY_QUESTIONS_DETAIL = "http://answers-test.example/intf/app/list_question_reply.jsp?req_enc=utf-8&resp_enc=utf-8";
    // 快问快答追问提交
    String TALK_ASK_QUESTION = "https://answers-test.example/intf/app/talkAskQuestion.jsp";
    //提交问题
    String QUESTION_ANSWERS_ASK = "https://answers-test.example/intf/app/ask.jsp";
    // 我的问题回复列表
    String QUSTIONS_REPLY_LIST = "http://answers-test.example/intf/app/list_my_question_reply.jsp";
    // 数据统计上报地址
    String SENSOR_URL = "http://analytics.example/sa?project=xiaofeitest";
    // 修改试用报告
    String TRIAL_REPORT_MODIFY_DETAIL = "https://api-test.example/s/qzbd/try/detail/myEditReport.xsp?v="+Env.versionCode+"&rId=";
    // 专家点赞
    String EXPERT_LIKE = "https://label-test.example/label/author/like.do";



    // 设备信息上报
    String DEVICEINFO_COLLECTED = "http://device-test.example/api/device/save.do";
    // 我的帖子
    String MY_CIRCLE_TOPIC = "https://forum-test.example/intf/user/queryUserPost.do";
    // 首页头部
    String INDEX_HEAD = "http://api-test.example/s-900/qzbd/home/youPinTimeline.xsp?v="+Env.versionCode;
    //主页孕期版本
    String INDEX_FOR_PREGNANT = "https://api-test.example/v2/qzbd/home/1?v="+Env.versionCode;
    //主页新手版
    String INDEX_NEW = "https://api-test.example/s/qzbd/home/index.xsp?v="+ Env.versionCode;
    //优品首页
    String PRODUCT_MAIN = "https://api-test.example/s-1800/qzbd/youpin/labHome.xsp";
    //兑换码查询课程
    String SEARCH_CODE = "https://shop-test.example/uapp/coupon/getCourse.do";
    //主页孕期版本
    String INDEX_IS_PREGNANT = " https://api-test.example/s-900/qzbd/home/home.xsp?v="+Env.versionCode;
    //主页育儿版本
    String INDEX_PARENTING = " https://api-test.example/s-900/qzbd/home/home.xsp?v="+Env.versionCode;
    //主页精彩推荐
    String INDEX_WONDERFUL = "http://api-test.example/s/qzbd/home/recommendWonderful.xsp?v="+Env.versionCode;
    /**
     * 隐私协议
     */
    String LOGIN_PRIVACY = "https://api-test.example/s/qzbd/mother/protocolWap.xsp";
    /**
     * 服务协议
     */
    String LOGIN_PROTOCOL = "https://api.example/s/qzbd/cms/protocol.xsp";
    /**
     * 退登账号通知地址
     */
    String LOGOUT_ACCOUNT = "https://api-test.example/s/onlineinfo/passport/logoutNotice.xsp";
    /**
     * 应用强制更新配置
     */
    String APP_FORCE_UPDATE = "https://api2-test.example/configs/app_consumption_force_update";
    // 发布文章终端H5页面
    String BABYLIFE_TERMINAL = "http://api2-test.example/s/best/baby/topic_art.xsp?topicId=";
    // 发布文章列表
    String BABYLIFE_HOME = "http://api2-test.example/s/best/baby/index.xsp";
    // 资讯频道树
    String INFO_CHANNEL = "http://api-test.example/configs/vallavio_qzbd_cms_iphone_channel_tree";
    //查找街道
    String HOUSEHOLD_FIND = "https://civic-test.example/intf/app/findstreet.jsp?districtId=";
    //获取三级地区
    String AREAIDS_FIRST = "https://civic-test.example/intf/app/3layerarea.jsp";
    //获取地区政策
    String POLICTY_IS_IMP = "https://civic-test.example/intf/app/policy.jsp?areaId=";
    //获取地区下办理部门
    String POLICY_NOIMP_DEPARMENT_CHILD =  "https://civic-test.example/intf/app/office.jsp?areaId=";
    //获取办理流程指南
    String POLICY_IMP_GUIDE =  "https://civic-test.example/intf/app/process.jsp?areaId=";
    //获取办理信息
    String POLICY_COMPLETE =  "https://civic-test.example/intf/app/info.jsp?";
    //获取办理流程事项
    String POLICY_IMP_FLOW = "https://civic-test.example/intf/app/processitem.jsp?";
    //部门信息反馈纠错
    String POLICY_SUPPLEMENY_CORRECT = "https://civic-test.example/intf/app/feedbackoffice.jsp";
    //政策反馈
    String POLICY_NOIMP_BID = "https://civic-test.example/intf/app/feedbackpolicy.jsp";
    /**
     * Same static-page endpoint as the TYY_* and WEIGHT_* entries with module=3, but the v value
     * is written into the literal as 300 instead of being concatenated from Env.versionCode.
     */
    String ABOUT_INSTRUMENT = "http://api-test.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=1&v=300";
    /**
     * Fixed page on the same path family as ACTION_NEW and ACTION_HISTORY; it takes no appended
     * id, unlike ACTION_HISTORY, which ends in "aId=".
     */
    String ACTION_RECORD = "http://api-test.example/s/qzbd/klmm/yqhd/yqhd_jilu.xsp";
    /**
     * Carries both encoding parameters already, so callers append further pairs with "&" rather
     * than starting a new "?".
     */
    String ADOPT_ANSWER = "http://answers-test.example/intf/app/adopt_answer.jsp?req_enc=utf-8&resp_enc=utf-8";
    /**
     * Ends in a bare query flag with no value; anything appended must begin with "&" to stay a
     * separate parameter.
     */
    String ALIPAY_INTRODUUCE = "http://svn.example/svn/app/mobile/2018/mmkq/introshare.html?fromApp";
    /**
     * Bare path without a query string; the caller must start its own parameters with "?".
     */
    String ARTICLE_TERMINAL = "https://api-test.example/s/qzbd/buy/articleDetail.xsp";
    /**
     * The path segment after "s-" differs between entries (200 here, 900 or 1800 elsewhere); it is
     * part of the literal and is not computed.
     */
    String ASK_HOT = "https://api-test.example/s-200/qzbd/wenda/askWords.xsp";
    /**
     * Prefix ending in "cId="; for example, appending "42" yields a request whose cId parameter is
     * 42. Any further parameter must follow with "&".
     */
    String AUDIO_COURSE_DETAILS = "https://api-test.example/s-1800/qzbd/curriculum/courseDetail.xsp?cId=";
    /**
     * Ends in "/", so the caller appends a path segment rather than a query value.
     */
    String BAIKE_SHARE_URL = "https://m-test.example/baike/qzbd/";
    /**
     * Fixed page with no parameters; sits beside SHOP_ARTICLES, SHOP_EVALUATIONS and SHORT_VIDEOS,
     * which share its path prefix.
     */
    String BUY_HOME = "https://api-test.example/s/qzbd/buy/buyHome.xsp";
    /**
     * Write side of the setting read through MOTION_SETTING; both sit under the same path on the
     * same host.
     */
    String CHANGE_SETTING = "https://admin-test.example/api/sportrecord/changeSetting.do";
    /**
     * Same path as CIRCLE_LIFE_MORE_CATEGORY but with a different segment before the path and no v
     * parameter, so the two requests are not interchangeable byte for byte.
     */
    String CIRCLE = "https://api-test.example/s-300/qzbd/cms/shqlb.xsp";
    /**
     * The query repeats the command parameter four times, so the server receives it as a
     * multi-valued parameter. A referer value is embedded unencoded as the last pair, which means
     * anything appended must start with "&".
     */
    String CIRCLE_POST_UPLOAD_PIC = "https://image-test.example/upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6&referer=http://admin.example/admin/login.jsp";
    /**
     * Uses the host without the test suffix, so in this environment the request goes to a
     * different host from its neighbours.
     */
    String COMPOSITE_SEARCH = "https://api.example/s/qzbd/ks/ksSearchForKlmm.xsp";
    /**
     * Complete form-submission address with no query; parameters go in the request the caller
     * builds.
     */
    String CUIYUTAO_ASK = "https://answers-test.example/intf/forCMS/question_talk_do.jsp";
    /**
     * Prefix ending in "qId="; for example, appending "1001" makes qId equal 1001 on an otherwise
     * fixed address.
     */
    String CUIYUTAO_QA_COLUMN_DETAIL = "https://api-test.example/v2/qzbd/askDetail?qId=";
    /**
     * Versioned path segment ("2.0") is part of the literal; the caller adds all query parameters
     * starting with "?".
     */
    String DAILY_KNOWLEDGE = "http://wiki-test.example/intf/app/2.0/timeline_content_list_301.jsp";
    /**
     * Counterpart of SAVE_TOKEN on the same host and path family; the delete and save requests
     * differ only in the last path name.
     */
    String DELETE_TOKEN = "https://admin-test.example/api/userToken/deleteUserToken.do";
    /**
     * Sits on the same host and path as COMMON_DEPARTMENT_LIST and DOCTOR_DETAIL_INFO; parameters
     * are supplied by the caller.
     */
    String DOCTOR_LIST = "https://shop-test.example/uapp/dxy/departmentDocList.do";
    /**
     * Another team-content endpoint beside EXPERT_GROUP_DETAIL, EXPERT_GROUP_VIDEO and
     * EXPERT_GROUP_MEMBER, sharing their path prefix.
     */
    String EXPERT_CONTENT_LIST = "https://api-test.example/s-900/qzbd/label/authorTeamContentList.xsp";
    /**
     * Same command list and keepSrc/application parameters as CIRCLE_POST_UPLOAD_PIC, but on a
     * different host and without the trailing referer pair.
     */
    String FEEDBACK_PIC_UPLOAD = "https://upload.example/upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6";
    /**
     * Submits new feedback, while FEEDBACK_SEND posts a reply on the same host;
     * FEEDBACK_PIC_UPLOAD handles any attached image separately.
     */
    String FEEDBACK_POST = "https://admin-test.example/api/message/submitFeedback.do";
    /**
     * Prefix ending in "lemmaId="; the caller appends the id as the final query value.
     */
    String FOODS_LIST = "http://wiki-test.example/intf/app/2.0/cookbook_list_401.jsp?lemmaId=";
    /**
     * Fully fixed query: one album id, page 1, page size 15 and a type value. Asking for another
     * page means editing pageNo in the string instead of appending to it.
     */
    String FOOD_TERMINAL = "http://api-test.example/v2/qzbd/baikeAlbums?albumsId=23822&pageSize=15&reqCode=303&pageNo=1&type=6";
    /**
     * No query string; the caller passes the course-group data itself.
     */
    String FREE_COURSE_UNLOCKED = "https://shop-test.example/uapp/course-group/unlock.do";
    /**
     * Holds the same address as COMMON_DEPARTMENT_LIST, so both names reach one endpoint and must
     * be kept equal if either changes.
     */
    String GET_DEPARTMENT_INFO = "https://shop-test.example/uapp/dxy/commonDepartmentList.do";
    /**
     * Lives on a separate admin host from the other health and weight entries, so moving the
     * account host does not move this one.
     */
    String HEALTH_WEIGHT = "https://profile-admin-test.example/api/klmmaccountsport/getAccountPhysicalData.do";
    /**
     * The path query value itself contains slashes and is sent as written. Callers appending
     * parameters must use "&".
     */
    String HOME_COURSE = "https://api-test.example/s/qzbd/requiredcourse/home/converter.xsp?path=/uapp/course-group/load-index-course.do";
    /**
     * Bare path; the caller adds paging or other parameters beginning with "?".
     */
    String HOME_LIST = "https://api-test.example/s/qzbd/home/flow.xsp";
    /**
     * Pairs with LIVE800_ANSWER: this one is on the v2 path with encoding parameters, the other on
     * the s path without them.
     */
    String LIVE800 = "http://api-test.example/v2/qzbd/redirect_live800?req_enc=utf-8&resp_enc=utf-8";
    /**
     * Same final path name as LIVE800 but a different path prefix and no query string.
     */
    String LIVE800_ANSWER = "http://api-test.example/s/qzbd/kuaiwen/redirect_live800.xsp";
    /**
     * Bare path; message grouping parameters are supplied by the caller.
     */
    String MESSAGE_LIST = "https://api-test.example/s/qzbd/message/groupMessage.xsp";
    /**
     * Already carries both encoding parameters, so any login fields appended to the URL must start
     * with "&".
     */
    String MOBILE_LOGIN = "https://auth-test.example/passport3/passport/mobile_login.jsp?req_enc=utf-8&resp_enc=utf-8";
    /**
     * Prefix ending in "isFirst="; the caller appends the flag value, for example "1", as the last
     * parameter.
     */
    String MOTION_OPEN = "https://api-test.example/s/qzbd/klmm/yundongjilu/jiluQianYan.xsp?isFirst=";
    /**
     * Prefix ending in "timelineId=", shared in form with MOTION_REPORT; the same id string
     * appended to each opens the record and the report for one timeline.
     */
    String MOTION_RECORD = "https://api-test.example/s/qzbd/klmm/yundongjilu/jilu.xsp?timelineId=";
    /**
     * Companion of MOTION_RECORD: identical host and parameter name, different final path name.
     */
    String MOTION_REPORT = "https://api-test.example/s/qzbd/klmm/yundongjilu/yunDongJiLu.xsp?timelineId=";
    /**
     * Read side of CHANGE_SETTING on the same admin host.
     */
    String MOTION_SETTING = "https://admin-test.example/api/sportrecord/getSetting.do";
    /**
     * Count counterpart of MY_CIRCLE_TOPIC; both are on the same host under the same user path.
     */
    String MY_CIRCLE_POST_COUNT = "https://forum-test.example/intf/user/queryUserPostCount.do";
    /**
     * On the v2 path family with no encoding parameters, unlike ACCOUNT_GET_USER_INFO on the same
     * family.
     */
    String MY_COLLECTION_LIST = "http://api-test.example/v2/bbs/collectionList";
    /**
     * Count counterpart of MY_PUBLISH_COMMON; this one carries no query, so the caller supplies
     * type and other values.
     */
    String MY_PUBLISH_COUNTS = "http://api-test.example/s/qzbd/my/getMyPublishNums.xsp";
    /**
     * Bare path on the same family as OTHERS_PAGE and MY_PUBLISH_COMMON.
     */
    String MY_RECORD = "http://api-test.example/s/qzbd/my/myRecords.xsp";
    /**
     * Path-based replacement form of PEDIA_FIRST; it has no type parameter, so the caller adds any
     * query itself.
     */
    String PEDIA_FIRST_NEW = "https://api-test.example/s-86400/qzbd/baike/baikeFst.xsp";
    /**
     * Path-based counterpart of PEDIA_SECOND, which ends in "cId="; this one ends with no query,
     * so the id must be added with "?".
     */
    String PEDIA_SECOND_NEW = "https://api-test.example/s-3600/qzbd/baike/baikeSec.xsp";
    /**
     * Same proxy endpoint as EXPERT_TERMINAL_PREFIX (type=8) and HTML_TERMINAL_PREFIX (type=2);
     * only the type value differs. The appended uri is the last value, so a "&" or "?" inside it
     * must be percent-encoded or it splits into separate parameters.
     */
    String PEDIA_TERMINAL_PREFIX = "https://api-test.example/s/qzbd/cms/proxy.xsp?type=6&uri=";
    /**
     * Shares its path prefix with HOME_COURSE; this one calls the index page directly instead of
     * going through the converter path.
     */
    String PEDIA_TOP = "https://api-test.example/s/qzbd/requiredcourse/home/index.xsp";
    /**
     * Fully fixed like FOOD_TERMINAL, but with a different album id and type; also pinned to page
     * 1 with 15 items.
     */
    String PICTURE_TERMINAL = "http://api-test.example/v2/qzbd/baikeAlbums?albumsId=24170&pageSize=15&reqCode=303&pageNo=1&type=7";
    /**
     * Different host path from QUESTION_ANSWERS_SEARCH; the two are separate endpoints, not
     * aliases.
     */
    String QUESTION_ANSWERS_SEARCH2 = "https://api-test.example/s-200/qzbd/wenda/search.xsp";
    /**
     * List endpoint whose detail counterpart is RECEIVE_COUPONS_TERMINAL.
     */
    String RECEIVE_COUPONS = "https://api-test.example/s-300/qzbd/cscapp/coupon_list.xsp";
    /**
     * Prefix ending in "couponId="; appending an id from the RECEIVE_COUPONS list opens that
     * coupon.
     */
    String RECEIVE_COUPONS_TERMINAL = "https://api-test.example/s-300/qzbd/cscapp/coupon.xsp?couponId=";
    /**
     * Bare path; the caller supplies any parameters starting with "?".
     */
    String RECORD_RECOMMEND = "http://api-test.example/s-3600/qzbd/cms/recordsRecommended.xsp";
    /**
     * Same final path name as UPLOAD_VIDEO but on a different host, so audio and video uploads can
     * be pointed at different servers.
     */
    String SAVE_FETAL_AUDIO = "https://media.example/uploadvideo";
    /**
     * Save side of DELETE_TOKEN; both need the same token fields from the caller.
     */
    String SAVE_TOKEN = "https://admin-test.example/api/userToken/saveUserToken.do";
    /**
     * One of three siblings (with SHOP_EVALUATIONS and SHORT_VIDEOS) sharing a path prefix with
     * BUY_HOME.
     */
    String SHOP_ARTICLES = "https://api-test.example/s/qzbd/buy/getArticles.xsp";
    /**
     * Sibling of SHOP_ARTICLES, differing only in the final path name.
     */
    String SHOP_EVALUATIONS = "https://api-test.example/s/qzbd/buy/getEvaluations.xsp";
    /**
     * Sibling of SHOP_ARTICLES and SHOP_EVALUATIONS under the same path prefix.
     */
    String SHORT_VIDEOS = "https://api-test.example/s/qzbd/buy/getShortVideos.xsp";
    /**
     * Bare path; the caller appends the identifying parameters.
     */
    String TALK_DETAIL = "https://api-test.example/s/qzbd/expert/talkDetails.xsp";
    /**
     * Ends in "/", so a topic id is appended as a path segment; for example, appending "7" gives a
     * path ending in "/topics/7".
     */
    String TERMINAL_TOPIC = "http://api-test.example/v2/bbs/topics/";
    /**
     * Same address as TOPIC_HOT_DETAIL without its "?topicId=" suffix; callers using this one
     * build the query themselves.
     */
    String TOPIC_DETAIL = "https://api-test.example/s/qzbd/klmm/htxq/htxq.xsp";
    /**
     * TOPIC_DETAIL plus a ready "?topicId=" suffix; the caller appends only the id.
     */
    String TOPIC_HOT_DETAIL = "https://api-test.example/s/qzbd/klmm/htxq/htxq.xsp?topicId=";
    /**
     * Prefix ending in "tryoutIds="; the plural name suggests several ids, but how they are joined
     * is left to the caller.
     */
    String TRY_REPORT_RESEND = "https://api-test.example/s/qzbd/try/detail/hasReport.xsp?tryoutIds=";
    /**
     * Bare share-page path; the caller adds any query.
     */
    String TYY_SHARE = "http://api-test.example/s-3600/qzbd/cms/fetalShare.xsp";
    /**
     * Same host as CIRCLE_REPLY_COUNT but without port 82, unlike CIRCLE_REPLY_LIST.
     */
    String UPDATE_NOTICE_STATUS = "https://account-test.example/intf/forApp/updateNoticeStatus.jsp";
    /**
     * Prefix ending in "Id=" (capital I), so the caller must append the id directly after it.
     */
    String VIDEO_SHARE = "http://api-test.example/s/qzbd/klmm/wxVideo/video.xsp?Id=";
    /**
     * Analysis page paired with WEIGHT_RECORD_DETAIL on the same path.
     */
    String WEIGHT_ANALYSIS_URL = "http://api-test.example/s/qzbd/cms/weightAnalysis.xsp";
    /**
     * Record-list page beside WEIGHT_ANALYSIS_URL; the write side goes through SAVE_WEIGHT_RECORD
     * and DEL_WEIGHT_RECORD.
     */
    String WEIGHT_RECORD_DETAIL = "http://api-test.example/s/qzbd/cms/weightRecords.xsp";
    /**
     * Concatenates Env.versionCode after "v=". For example, a version code of 310 gives a query
     * ending in "v=310". The value is fixed when the interface is initialised.
     */
    String CIRCLE_PRIVATE_BESTIE_LIST = "http://api-test.example/s-300/qzbd/bbs/getColumns.xsp?v="
            + Env.versionCode;
    /**
     * Per-user counterpart of CIRCLE_PRIVATE_BESTIE_LIST; it also ends with the version, so any
     * user parameter is appended with "&".
     */
    String CIRCLE_PRIVATE_BESTIE_TERNIMAL = "http://api-test.example/s-300/qzbd/bbs/getUserColumn.xsp?v="
            + Env.versionCode;
    /**
     * Holds the same string as CIRCLE_LIFE_CATEGORY_PICKS, so both names send an identical
     * request.
     */
    String CIRCLE_LIFE_LADY = "http://api-test.example/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;
    /**
     * Identical value to CIRCLE_LIFE_LADY; any category parameter has to be appended by the caller
     * with "&".
     */
    String CIRCLE_LIFE_CATEGORY_PICKS = "http://api-test.example/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;
    /**
     * Same path as CIRCLE but with a different segment before it and a version parameter added.
     */
    String CIRCLE_LIFE_MORE_CATEGORY = "http://api-test.example/s/qzbd/cms/shqlb.xsp?v=" + Env.versionCode;
    /**
     * Same final path as CIRCLE_LIFE_CATEGORY_LATEST, but with "s-30" instead of "s" in the path,
     * so the two are separate requests.
     */
    String CIRCLE_LIFE_LATEST = "http://api-test.example/s-30/qzbd/bbs/getNewTopics.xsp?v=" + Env.versionCode;
    /**
     * Differs from CIRCLE_LIFE_LATEST only in that path segment; callers add the category with
     * "&".
     */
    String CIRCLE_LIFE_CATEGORY_LATEST = "http://api-test.example/s/qzbd/bbs/getNewTopics.xsp?v="
            + Env.versionCode;
    /**
     * Versioned list beside the other circle endpoints; like them, extra parameters follow with
     * "&".
     */
    String CIRCLE_PRIVATE_BESTIE = "http://api-test.example/s/qzbd/bbs/getBestieTopics.xsp?v=" + Env.versionCode;
    /**
     * Ends in "q=" after the version, so the search text is the last value and should be
     * URL-encoded. For example, "a b" becomes "a%20b", otherwise a space or "&" breaks the query.
     */
    String PEDIA_SEARCH = "http://api-test.example/v3/cms/searchBaike?reqCode=310&v=" + Env.versionCode + "&q=";
    /**
     * Only the version is in the query; any ad slot parameters are appended with "&".
     */
    String AD = "https://api-test.example/s/qzbd/ad/ad.xsp?v=" + Env.versionCode;
    /**
     * Count counterpart of MY_QUESTIONS; the version is already in the query.
     */
    String MY_QUESTIONS_COUNT = "http://api-test.example/s/qzbd/kuaiwen/myQuestionNums.xsp?v=" + Env.versionCode;
    /**
     * Ends in "&type=" after the version, so the caller appends only the type value, for example
     * "2".
     */
    String BUY_EQUIPMENT_URL = "http://api-test.example/s/qzbd/buy/buyEquipment.xsp?v=" + Env.versionCode
            + "&type=";
    /**
     * Ends in "&tb=" after the version; the caller appends the tb value as the final parameter.
     */
    String INFO_PIC = "https://api-test.example/s-120/qzbd/info/infoList.xsp?v=" + Env.versionCode + "&tb=";
    /**
     * Submission address on the trial host with the version already added; report fields go in the
     * request body or after "&".
     */
    String TRIAL_REPORT_COMMIT_DETAIL = "https://trial-test.example/intf/forApp/submitReport.jsp?v=" + Env.versionCode;
    /**
     * Uses the same prefix form as ACTION_SHARE_PAGE and ACTION_RECORD_LIST, and adds the version
     * parameter so the check can be answered per app version.
     */
    String IS_HAS_ACTION_INVITER = "https://api-test.example/x/qzbd/account-test.example/api/inviteactivity/hasInviteActivity.do?v="
            + Env.versionCode;
}
