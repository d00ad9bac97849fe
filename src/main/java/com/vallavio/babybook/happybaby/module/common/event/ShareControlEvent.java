/*
 * Share-control event whose controlType selects one of three actions, with ShareContentEntry as
 * its first type argument for any share content.
 */
package com.vallavio.babybook.happybaby.module.common.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;

public class ShareControlEvent extends BaseEvent<ShareContentEntry,String> {

    //弹出分享弹框
    public static final int CODE_OPEN_SHARE = 1;
    //隐藏分享按钮
    public static final int HIDE_SHARE_BUTTON = 2;
    //设置链接
    public static final int SET_WEB_URL = 3;


    /**
     * Holds CODE_OPEN_SHARE, HIDE_SHARE_BUTTON or SET_WEB_URL, and is 0 when never set.
     */
    private int controlType;

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }
}
