/*
 * Static state shared by the live code; MessageObserver compares senders against account and
 * creator to pick a display style.
 */
package com.vallavio.babybook.live.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

public class CurrLiveInfo {

    /**
     * Style codes passed as the type argument of Callback.onText.
     */
    public static final int STYLE_NOTIFY=1;   //系统文本
    public static final int STYLE_HOST=2;     //主持
    public static final int STYLE_GUEST=3;    //观众
    public static final int STYLE_SELF=4;     //我

    public static boolean isLogin = false;
    public static String account,creator;
    public static String liveId;
    public static String roomId;
    public static String nick;
    public static MemberType type;
    public static boolean isMuted=false;     //全体禁言状态
    public static boolean inBlackList =false;    //黑名单  个人被禁言
    public static int favorCount=0;
}
