package com.vallavio.babybook.happybaby.module.common.web;

/**
 * 全局通知相关配置
 */
public interface NotificationConfig {

    /** 用户关注状态变更通知 **/
    String USER_FOCUS = "VallaVioGlobalNotification_userFocusChange";

}
