/*
 * Collects the web addresses the app uses against its development servers as string constants, one
 * for each remote page or API call. Each is formed by joining a scheme-and-host literal with a
 * path and often a query string. Nothing here runs logic: code in the same package reads a
 * constant and, for the many that end in '/' or '=', appends an id, page type or search term
 * before issuing the request. Constants made only of literals are compile-time constants. Those
 * that append Env.versionCode or Env.userMode get their text when the interface is initialized and
 * keep it afterwards.
 */
package com.vallavio.babybook.common.config;

/**
 * 开发环境URL管理
 */
interface DevInterface {

    /**
     * Interface fields are implicitly public, static and final, so the modifiers here change
     * nothing. The interface itself is package-private, so these constants can only be used from
     * within com.vallavio.babybook.common.config.
     */
    public final static String INFO_CHANNEL = "http://dev40.parentapp.example"
            + "/configs/vallavio_qzbd_cms_iphone_channel_tree";
    /**
     * Ends with a slash so the caller appends the article identifier as the last path segment; for
     * example INFO_ARTICLE + "42" yields .../v3/cms/articles/42. INFO_LIST, ARTICLE_COMMENTS_LIST
     * and TERMINAL_TOPIC follow the same pattern.
     */
    public final static String INFO_ARTICLE = "http://dev40.parentapp.example"
            + "/v3/cms/articles/";
    public final static String IMG_CAPTCHA = "http://dev30.parentapp.example"
            + ":81/captcha/v.jpg";
    public final static String INFO_LIST = "http://dev40.parentapp.example"
            + "/v2/cms/channels/";
    /**
     * The url= parameter is left open for the caller. Since the appended value is itself an
     * address, it has to be percent-encoded first, or its own '?' and '&' would be read as
     * parameters of this request.
     */
    public final static String INFO_COMMENT_NUM = "http://dev40.parentapp.example"
            + "/v3/cmt/get_newest_floor?url=";
    /**
     * Already carries a query string, so any further parameter must be joined with '&', not '?'.
     * The same holds for every constant here that contains '?'.
     */
    public final static String ACCOUNT_LOGIN = "https://dev30.parentapp.example"
            + "/passport3/rest/login.jsp?req_enc=utf-8&resp_enc=utf-8";
    public final static String ACCOUNT_QUICK_BIND = "https://dev30.parentapp.example" + "/passport3/api/registerOpen4App.jsp";
    public static final String ACCOUNT_CHECK_BIND = "https://dev30.parentapp.example" + "/passport3/api/login_xauth.jsp";
    public final static String ACCOUNT_GET_USER_INFO = "http://dev40.parentapp.example"
            + "/v2/bbs/getUserInfo?req_enc=utf-8&resp_enc=utf-8";
    public final static String ACCOUNT_UPLOAD_FILE_HEAD = "http://dev30.techportal.example"
            + ":8001/upload_head.jsp";
    public final static String ACCOUNT_UPLOAD_INFO = "http://dev4.parentapp.example"
            + ":8082/intf/forApp/updateAccountInfo.jsp?req_enc=utf-8&resp_enc=utf-8";
    public final static String ARTICLE_COMMENTS_LIST = "http://dev40.parentapp.example"
            + "/v3/cmt/new_topics/";
    /**
     * Page size is fixed at 20 inside the string, and type= comes last so the caller appends the
     * category value directly. A different page size means editing this literal, since an appended
     * second pageSize would sit alongside the first.
     */
    public final static String MY_PUBLISH_COMMON = "http://dev40.parentapp.example"
            + "/s/qzbd/my/getMyPublishs.xsp?req_enc=utf-8&resp_enc=utf-8&pageSize=20&type=";
    public final static String MY_PUBLISH_COUNTS = "http://dev40.parentapp.example"
            + "/s/qzbd/my/getMyPublishNums.xsp";
    public final static String CHECK_ACCOUNT_EXPIRE = "http://dev30.parentapp.example" + "/passport3/passport/session.jsp?resp_enc=UTF-8&req_enc=UTF-8";
    public final static String MY_ATTENTION_LIST = "http://dev40.parentapp.example"
            + "/s/qzbd/my/getMyFollows.xsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String ACTIVATE_SERIAL_URL = "http://dev4.parentapp.example"
            + ":8082/intf/forApp/activateSerialNo.jsp";
    public static final String CIRCLE_REPLY_LIST = "http://dev4.parentapp.example"
            + ":8082/intf/forApp/getSysNotice.jsp";
    public final static String MY_COLLECTION_LIST = "http://dev40.parentapp.example"
            + "/v2/bbs/collectionList";
    /**
     * The query opens with a bare register flag that has no value, followed by the usual
     * parameters, so anything added goes after an '&'.
     */
    public final static String PHONE_CAPTCHA = "http://dev30.parentapp.example"
            + "/passport3/api/sendVerificationCode.jsp?register&req_enc=utf-8&resp_enc=utf-8";
    public final static String PHONE_REGISTER = "https://dev30.parentapp.example"
            + "/passport3/api/registerForMobile.jsp?req_enc=utf-8&resp_enc=utf-8";
    public final static String PHONE_BIND = "http://dev30.parentapp.example"
            + "/passport3/api/mobile_bind.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String MOBILE_LOGIN = "https://dev30.parentapp.example"
            + "/passport3/passport/mobile_login.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String CHECK_NORMAL_ACCOUNT = "http://dev30.parentapp.example"
            + "/passport3/api/validate_account.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String CHECK_PHONE_ACCOUNT = "http://dev30.parentapp.example"
            + "/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String CHECK_EMAIL_ACCOUNT = "http://dev30.parentapp.example"
            + "/passport3/api/validate_email.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String RESET_PASSWORD_BY_PHONE = "https://dev30.parentapp.example" + "/passport3/api/reset_password.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String IS_VAILD_URL = "http://dev4.parentapp.example" + ":8082/intf/forApp/verifySerialNo.jsp";
    public final static String MY_RECORD = "http://dev40.parentapp.example"
            + "/s/qzbd/my/myRecords.xsp";
    /**
     * ADD_COLLECT, DELETE_COLLECT and IS_COLLECT carry no query string, so a parameter appended to
     * them must begin with '?'.
     */
    public final static String ADD_COLLECT = "http://dev4.parentapp.example" + ":8082/collection/intf/collection/app/collect.jsp";
    public final static String DELETE_COLLECT = "http://dev4.parentapp.example" + ":8082/collection/intf/collection/app/uncollect.jsp";
    public final static String IS_COLLECT = "http://dev4.parentapp.example" + ":8082/collection/intf/collection/app/check_collected.jsp";
    /**
     * The v parameter takes whatever Env.versionCode holds when this field is initialized, and the
     * field is final, so the string keeps that value for the life of the process. If
     * Env.versionCode is filled in at run time, it must hold its value before any such field is
     * first read.
     */
    public final static String MY_QUESTIONS_COUNT = "http://dev40.parentapp.example"
            + "/s/qzbd/kuaiwen/myQuestionNums.xsp?v=" + Env.versionCode;
    public final static String QUSTIONS_REPLY_COUNT = "http://dev40.parentapp.example"
            + "/s/qzbd/kuaiwen/myQuestionReplyNums.xsp?v=" + Env.versionCode;
    public static final String EVENT_AD = "http://www1.parentapp.example/test/team/20160606/qzyx/index.html";
    public static final String FIND_BACK_URL = "http://dev4.parentapp.example" + ":8082/intf/forApp/getSerialNo.jsp";
    /**
     * The command parameter appears four times with different values, alongside keepSrc and
     * application. The string is sent as is, so how repeated keys are read is up to the receiving
     * service.
     */
    public static final String FEEDBACK_PIC_UPLOAD = "https://v62.parentapp.example" + "/upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6";
    public static final String UPLOAD_VIDEO = "http://v47.techportal.example:8001/uploadvideo";
    public static final String UPLOAD_BEAT_RECORD = "http://dev4.parentapp.example" + ":8082/intf/forApp/uploadBeatRecord.jsp";
    public static final String LOAD_BEAT_RECORD = "http://dev4.parentapp.example" + ":8082/intf/forApp/loadBeatRecord.jsp";
    public static final String DELETE_WAV = "http://dev4.parentapp.example"
            + ":8082/intf/forApp/delBeatRecord.jsp";
    public static final String UPDATE_BEAT_RECORD = "http://dev4.parentapp.example" + ":8082/intf/forApp/updateBeatRecord.jsp";
    public static final String TERMINAL_TOPIC = "http://dev40.parentapp.example"
            + "/v2/bbs/topics/";
    public final static String SAVE_WEIGHT_RECORD = "http://dev4.parentapp.example" + ":8082/intf/forApp/saveWeightRecord.jsp";
    public static final String DEL_WEIGHT_RECORD = "http://dev4.parentapp.example" + ":8082/intf/forApp/delWeightRecord.jsp";
    public static final String GET_WEIGHT_ANALYSIS_REMARL = "http://dev4.parentapp.example" + ":8082/intf/forApp/getWeightAnalysisRemark.jsp";
    public static final String SAVE_WEIGHT_ANALYSIS_REMARL = "http://dev4.parentapp.example" + ":8082/intf/forApp/saveWeightAnalysisRemark.jsp";
    public static final String WEIGHT_RECORD_DETAIL = "http://dev40.parentapp.example" + "/s/qzbd/cms/weightRecords.xsp";
    public static final String INDEX_FOR_PREGNANT = "http://dev40.parentapp.example"
            + "/v2/qzbd/home/1?v=" + Env.versionCode;
    public static final String INDEX_IS_PREGNANT = " https://dev40.parentapp.example/s-900/qzbd/home/home.xsp?v=" + Env.versionCode;
    public final static String INDEX_PARENTING =
            " https://dev40.parentapp.example/s-900/qzbd/home/home.xsp?v=" + Env.versionCode;
    public static final String INDEX_HEAD = "http://t-mrobot.parentapp.example" + "/s-900/qzbd/home/youPinTimeline.xsp?v=" + Env.versionCode;

    public static final String INDEX_WONDERFUL = "http://dev40.parentapp.example"
            + "/s/qzbd/home/recommendWonderful.xsp?v=" + Env.versionCode;
    /**
     * Unlike most constants that use Env.versionCode, this one puts it in the middle and leaves
     * type= open at the end. The caller's value becomes the type, so BUY_EQUIPMENT_URL + "3" ends
     * with &type=3.
     */
    public static final String BUY_EQUIPMENT_URL = "http://dev40.parentapp.example"
            + "/s/qzbd/buy/buyEquipment.xsp?v=" + Env.versionCode + "&type=";
    public static final String CIRCLE_PRIVATE_WHISPER = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getSecretTopics.xsp?v=" + Env.versionCode;
    public final static String RECORD_RECOMMEND =
            "http://v40.parentapp.example/s-3600/qzbd/cms/recordsRecommended.xsp";
    public final static String WEIGHT_ANALYSIS_URL =
            "http://dev40.parentapp.example/s/qzbd/cms/weightAnalysis.xsp";
    public final static String TYY_SHARE =
            "http://dev40.parentapp.example/s-3600/qzbd/cms/fetalShare.xsp";
    public static final String OTHER_PAGE_PRAISE = "http://dev4.parentapp.example" + ":8082/intf/forApp/follow.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String OTHER_PAGE_UNPRAISE = "http://dev4.parentapp.example" + ":8082/intf/forApp/cancel_follow.jsp?req_enc=utf-8&resp_enc=utf-8";
    /**
     * Ends with uid= so the caller appends the user identifier; an empty id leaves the parameter
     * present with no value.
     */
    public static final String OTHERS_PAGE = "http://dev40.parentapp.example" + "/s/qzbd/my/getUserDetail.xsp?req_enc=utf-8&resp_enc=utf-8&uid=";

    public static final String CIRCLE_PRIVATE_BESTIE_LIST = "http://dev40.parentapp.example"
            + "/s-300/qzbd/bbs/getColumns.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_LIFE_LADY = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;
    public final static String QUSTIONS_REPLY_LIST =
            "http://v50.parentapp.example:81/intf/app/list_my_question_reply.jsp";
    public final static String ADOPT_ANSWER =
            "http://v50.parentapp.example:81/intf/app/adopt_answer.jsp?req_enc=utf-8&resp_enc=utf-8";
    public final static String MY_QUESTIONS_DETAIL =
            "http://v50.parentapp.example:81/intf/app/list_question_reply.jsp?req_enc=utf-8&resp_enc=utf-8";
    public static final String CIRCLE_PRIVATE_BESTIE_TERNIMAL = "http://dev40.parentapp.example"
            + "/s-300/qzbd/bbs/getUserColumn.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_LIFE_MORE_CATEGORY = "http://dev40.parentapp.example" + "/s/qzbd/cms/shqlb.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_LIFE_LATEST = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getNewTopics.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_LIFE_CATEGORY_LATEST = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getNewTopics.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_LIFE_CATEGORY_PICKS = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getPicks.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_PRIVATE_TOPIC = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getSecretTopics.xsp?v=" + Env.versionCode;
    public static final String CIRCLE_PRIVATE_BESTIE = "http://dev40.parentapp.example"
            + "/s/qzbd/bbs/getBestieTopics.xsp?v=" + Env.versionCode;

    public static final String PEDIA_FIRST = "http://dev40.parentapp.example"
            + "/v2/qzbd/catalog?type=one-two";
    /**
     * The search text goes after q=. Text with spaces, '&' or non-ASCII characters needs URL
     * encoding before being appended, or it would split or corrupt the query.
     */
    public static final String PEDIA_SEARCH = "http://dev40.parentapp.example"
            + "/v3/cms/searchBaike?reqCode=310&v=" + Env.versionCode + "&q=";
    /**
     * cId= is open for the caller's catalog id; PEDIA_FIRST uses the same path with a different
     * type and no id.
     */
    public static final String PEDIA_SECOND = "http://dev40.parentapp.example"
            + "/v2/qzbd/catalog?type=three-four&cId=";
    /**
     * Open-ended at albumsId= for a caller-supplied id, whereas FOOD_TERMINAL and PICTURE_TERMINAL
     * below hard-code both the album id and the paging.
     */
    public static final String PEDIA_IMGS = "http://dev40.parentapp.example"
            + "/v2/qzbd/baikeAlbums?reqCode=303&albumsId=";
    /**
     * The album id, page size 15 and page 1 are all fixed in the literal, so fetching another page
     * means building a different string rather than appending to this one.
     */
    public static final String FOOD_TERMINAL = "http://dev40.parentapp.example"
            + "/v2/qzbd/baikeAlbums?albumsId=23822&pageSize=15&reqCode=303&pageNo=1&type=6";
    public static final String PICTURE_TERMINAL = "http://dev40.parentapp.example"
            + "/v2/qzbd/baikeAlbums?albumsId=24170&pageSize=15&reqCode=303&pageNo=1&type=7";
    /**
     * vid= takes the video id from the caller.
     */
    public static final String VIDEO_TERMINAL = " http://dev40.parentapp.example"
            + "/s-300/qzbd/video/videoDetail.xsp?vid=";
    public static final String JM_SHOP_TERMINAL = "http://v44.parentapp.example"
            + ":81/mama/item_221.html";
    public static final String DOWNLOAD_WAV = "http://v11.techportal.example"
            + ":82/parentapp/audiocenter";

    public final static String AD =
            "http://dev40.parentapp.example/s/qzbd/ad/ad.xsp?v=" + Env.versionCode;
    public final static String SING_INFO =
            "http://v86.parentapp.example:8004/action/signInfo.jsp";
    public final static String SIGN =
            "http://v86.parentapp.example:8004/action/sign.jsp";

    public static final String EXPERT_VIDEO_CHANNELS = "https://dev40.parentapp.example"
            + "/s-900/qzbd/video/expert/videoChannels.xsp";
    public static final String EXPERT_VIDEO_LIST = "https://dev40.parentapp.example"
            + "/s-60/qzbd/video/expert/expertVideoList.xsp";
    public static final String EXPERT_SUBJECT = "https://dev40.parentapp.example"
            + "/s-200/qzbd/video/expert/expertVideoHome.xsp";
    public static final String RED_NET = "http://dev40.parentapp.example"
            + "/s-200/qzbd/opinionleader/wangHongHome.xsp";
    public static final String DOYEN = "https://dev40.parentapp.example"
            + "/s-200/qzbd/opinionleader/starHome.xsp";

    /**
     * Like the other Env.versionCode entries, the v value is fixed once this field is set.
     */
    public static final String KNOWLEDGELIST = "http://dev40.parentapp.example"
            + "/s-3600/qzbd/baike/timelineContentDay.xsp?v=" + Env.versionCode;
    public static final String SEND_PASSWORD_EMAIL = "http://dev30.parentapp.example"+"/passport3/api/send_resetpassword_email.jsp?req_enc=utf-8&resp_enc=utf-8";

    /**
     * The host name is split between two literals. Concatenation joins them into one host, so
     * editing either half changes it.
     */
    public final static String TYY_FETAL_KNOWLEDGE = " http://dev40.parentapp" +
            ".example/s-86400/qzbd/about/staticPage.xsp?module=3&type=7&v=" + Env.versionCode;
    public final static String TYY_FIND_FETAL = " http://dev40" +
            ".parentapp.example/s-86400/qzbd/about/staticPage.xsp?module=3&type=8&v=" + Env.versionCode;
    public static final String TYY_QUESTION = "http://dev40.parentapp.example" + "/s-86400/qzbd/about/staticPage.xsp?module=3&type=9&v=" + Env.versionCode;
    public static final String TYY_INSTRUCTION = " http://dev40.parentapp.example" + "/s-86400/qzbd/about/staticPage" +
            ".xsp?module=3&v=" + Env.versionCode;
    public static final String WEIGHT_QUESTION = " http://dev40.parentapp.example" + "/s-86400/qzbd/about/staticPage" +
            ".xsp?module=3&type=10&v=" + Env.versionCode;
    /**
     * type=1&module=2 are fixed here. TYY_FETAL_KNOWLEDGE, TYY_FIND_FETAL and TYY_QUESTION use the
     * same page with module=3 and types 7, 8 and 9.
     */
    public static final String TYY_TIP = "http://dev40.parentapp.example"
            + "/s-86400/qzbd/about/staticPage.xsp?v=" + Env.versionCode + "&type=1&module=2";
    /**
     * Both Env.versionCode and Env.userMode are copied in when this field is initialized. With a
     * userMode of 2, the string ends in &type=2&module=1 and keeps that type even if Env.userMode
     * changes afterwards.
     */
    public static final String WEIGHT_TIP = "http://dev40.parentapp.example"
          + "/s-86400/qzbd/about/staticPage.xsp?v=" + Env.versionCode + "&type=" +Env.userMode +"&module=1";
    /**
     * The v parameter is the literal 300 rather than Env.versionCode, so this address is a
     * compile-time constant and does not follow the app version.
     */
    public static final String ABOUT_INSTRUMENT = "http://dev40.parentapp.example"
            + "/s-86400/qzbd/about/staticPage.xsp?module=3&type=1&v=300";

    /**
     * Already has a query string, so added parameters start with '&'; LIVE800_ANSWER below has
     * none.
     */
    public static final String LIVE800 = "http://dev40.parentapp.example"
            + "/v2/qzbd/redirect_live800?req_enc=utf-8&resp_enc=utf-8";
    public static final String LIVE800_ANSWER = "http://dev40.parentapp.example"
            + "/s/qzbd/kuaiwen/redirect_live800.xsp";
    public static final String OPINION_HOME = "https://dev40.parentapp.example/s/qzbd/opinionleader/homePage.xsp";

}
