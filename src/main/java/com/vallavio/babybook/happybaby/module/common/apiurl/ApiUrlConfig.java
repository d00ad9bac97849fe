/*
 * Holds the server endpoint paths as string constants, grouped by the Chinese comments into user
 * info, baby albums and stage sync, image upload, personal home and follow, favourites, audio
 * tracks, live, fetal movement and feeding records. Each value is a path with no scheme or host.
 * Several operations come in pairs with an Encrypt variant. Some paths begin with a slash and
 * others do not, which matters wherever they are resolved against a base URL.
 */
package com.vallavio.babybook.happybaby.module.common.apiurl;

/***
 * 统一管理api地址路径
 */
public class ApiUrlConfig {
    /**
     * 获取用户信息
     */
    public static final String USER_INFO = "user-api/o/user/get-user-info";
    /**
     * Encrypted variant of USER_INFO: the same path with an -encrypt suffix.
     */
    public static final String USER_INFO_ENCRYPT = "user-api/o/user/get-user-info-encrypt";
    /**
     * 宝宝相册
     */
    public static final String BABY_PHOTO_LIST = "baby-photo-album-api/l/baby-photo-album/get-baby-photo-albums";
    /**
     * Album header info, the counterpart of the album list above.
     */
    public static final String BABY_PHOTO_HEADER = "baby-photo-album-api/l/baby-photo-album/baby-album-info";
    /**
     * 同步宝宝阶段信息到服务端
     */
    public static final String STAGE_UPLOAD_BABY = "user-api/l/baby/saveOrUpdate";
    /**
     * 同步本地宝宝阶段信息到服务端
     */
    public static final String STAGE_UPLOAD_LOCAL = "user-api/l/baby/initBabyData";
    /**
     * Encrypted counterpart of STAGE_UPLOAD_LOCAL.
     */
    public static final String STAGE_UPLOAD_ENCRYPT = "user-api/l/baby/initBabyDataEncrypt";
    /**
     * A .xsp endpoint, unlike the api-style paths around it.
     */
    public static final String QZBD_BAIKE_GETWORDS = "s-3600/qzbd/baike/getWords.xsp";
    /**
     * 上传图片
     */
    public static final String UPLOAD_IMAGE = "upload_quick.jsp?command=6004&command=6005&command=6006&command=4&keepSrc=yes&application=kidsbbs6&referer=http://upload-admin.example/admin/login.jsp";
    /**
     *宝宝信息列表
     */
    public static final String STAGE_LIST = "user-api/l/baby/list";
    /**
     * Encrypted variant of the baby list. Unlike STAGE_LIST it starts with a slash, and under RFC
     * 3986 relative resolution a leading slash replaces the base URL's whole path instead of being
     * appended to it.
     */
    public static final String LIST_ENCRYPT = "/user-api/l/baby/listEncrypt";

    /**
     *新增宝宝信息(加解密)
     */
    public static final String STAGE_UPLOAD_ENCRYPT_BABY = "/user-api/l/baby/saveOrUpdateEncrypt";

    //	个人中心
    /**
     * 个人中心/个人主页
     */
    public static final String PERSONAL_LIST = "user-api/o/user-home/index-content";

    /**
     * 关注
     */
    public static final String USER_ADD_FOLLOW = "/common-business-api/l/social/addFocus";
    /**
     * 取消关注
     */
    public static final String USER_DEL_FOLLOW= "/common-business-api/l/social/deletFocus";
    /**
     * 关注状态查询
     */
    public static final String USER_FOLLOW = "/common-business-api/l/social/isHisFocus";

    /*    收藏 start */
    public static final String COLLECTION_INTF_COLLECTION_APP_COLLECT = "collection/intf/collection/app/collect.jsp";
    /**
     * Shares the collect path prefix. Like collect, it is a .jsp endpoint rather than an api-style
     * path.
     */
    public static final String COLLECTION_INTF_COLLECTION_APP_UNCOLLECT = "collection/intf/collection/app/uncollect.jsp";
    /**
     * Query counterpart of the collect and uncollect paths above.
     */
    public static final String COLLECTION_INTF_COLLECTION_APP_CHECK_COLLECTED = "collection/intf/collection/app/check_collected.jsp"; //查询收藏的状态
    /*收藏 end*/

    /* 听胎教 START (喜马拉雅)*/
    public static final String UAPP_XMLY_TRACKDETAIL = "uapp/xmly/trackDetail.do";   //声音详情
    /**
     * 插入播放记录
     */
    public static final String INSERT_PLAY_LOG = "uapp/xmly/insertPlayLog.do"; //声音播放记录
    /**
     * 专辑回推跳转
     */
    public static final String ALBUM_COME_BACK = "uapp/xmly/albumComeBack.do"; //专辑回推跳转
    /* 听胎教 END (喜马拉雅)*/

      /*==========================直播模块===================================*/
    /**
     * 通过邮件发送用户信息
     */
    public static final String SEND_USER_INFO_EMAIL = "/user-api/l/user/sendUserInfoByEmail";
    //    简单消息
    public static final String LIVE_MSG_SEND = "/nbaby-live-api/l/pushIm";
    //提问直播列表
    public static final String LIVE_QUES_LIST = "/nbaby-live-api/o/question/pageList";
    /*========================fetal movement===============================*/
    /**
     * 提醒设置
     */
    public static final String FETAL_MOVEMENT_PUSH_LISTBYUSERID = "fetal-movement-api/l/pushSetting/listByUserId";
    /**
     * 保存数据
     */
    public static final String FETAL_MOVEMENT_PUSH_SAVEORUPDATEBATCH = "fetal-movement-api/l/pushSetting/saveOrUpdateBatch";
    /**
     * Saves a fetal movement record. It sits outside the pushSetting sub-path used by the two
     * reminder paths above.
     */
    public static final String FETAL_MOVEMENT_SAVEMOVEMENT = "fetal-movement-api/l/saveMovement";
    //    日记中 喂养记录 存入
    public static final String FEED_RECODE_TEMPERATURE_ADD = "feeding-record-api/l/insert";
    //    日记中 喂养记录 修改
    public static final String FEED_RECODE_TEMPERATURE_UPDATE = "feeding-record-api/l/update";
    //  日记中喂养记录 查询
    public static final String FEED_RECORD_LOAD = "feeding-record-api/u/get-feeding";
    //    日记中左右奶龄查询
    public static final String FEED_SIDE_LOAD = "feeding-record-api/l/get-side";
}
