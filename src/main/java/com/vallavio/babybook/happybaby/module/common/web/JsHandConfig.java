package com.vallavio.babybook.happybaby.module.common.web;

/**
 * js 事件相关配置
 *
 */
public interface JsHandConfig {

    /** 外部打开一张网页 **/
    String ACTION_OPEN_URL = "oppenUrl";

    /** 弹出分享 **/
    String ACTION_POP_SHARE = "popShare";

    /** 关闭当前网页 **/
    String ACTION_BACK_TO = "backTo";

    /** 更改顶部导航栏内容 **/
    String ACTION_CHANGE_TOP_BAR = "changeTopBar";

    /** 获取登录参数 **/
    String ACTION_LOGIN_PARAMS = "getLoginParameters";

    /** 获取我的宝宝状态 **/
    String ACTION_STAGE_INFO = "getStageInfo";

    /** 兼容web调用打开文件选择器 **/
    String ACTION_WEB_FILE_CHOOSE = "openPhotoKit";

    /** 调起系统设置页面 **/
    String ACTION_OPEN_SYSTEM_SETTING = "openSystemSetting";

    /** 获取系统权限 **/
    String ACTION_GET_SYSTEM_PERMISSION = "getSystemPrivacyAuthorization";
    /** app 与 web 页面的全局通知 **/
    String ACTION_WEB_NOTIFICATION = "appGlobalNotification";

    /** H5 调用原生打电话服务 **/
    String ACTION_CALL_PHONE = "callTel";

    /** H5 获取地理位置信息 **/
    String ACTION_GET_LOCATION_INFO = "getLocationInfo";

    /** 启动喜马拉雅音频播放 **/
    String ACTION_XM_AUDIO_PLAY = "XMAudioPlayService";

    /** 读取应用程序和设备参数 **/
    String ACTION_GET_APP_INFO = "getAppAndDeviceParameters";
}
