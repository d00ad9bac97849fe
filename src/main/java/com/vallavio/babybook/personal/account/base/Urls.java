package com.vallavio.babybook.personal.account.base;

import com.vallavio.babybook.common.config.Interface;

/**
 * Addresses of the account, information and live-room requests, and the name of the session cookie.
 */
public class Urls {
    /** The session cookie as "name=", followed by the session id. */
    public static final String COMMON_SESSION_ID_IN_COOKIE = "common_session_id=";
    public static final String INFO_LIST = Interface.INFO_LIST;
    public static final String LIVE_HOME_LIST = "https://mrobot.babysite.example/s/qzbd/live/liveHome.xsp";
    public static final String LIVE_CATEGORY_LIST = "https://mrobot.babysite.example/s/qzbd/live/liveCategory.xsp";
    public static final String GET_YX_TOKEN = "https://mrobot.babysite.example/s/qzbd/live/getYxToken.xsp";
    public static final String SEND_IM_MSG = "https://mrobot.babysite.example/s/qzbd/live/sendMsg.xsp";
    public static final String GET_PRAISE_COUNT = "https://mrobot.babysite.example/s/qzbd/live/praiseCount.xsp";
}
