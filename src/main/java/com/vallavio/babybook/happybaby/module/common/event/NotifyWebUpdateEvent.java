/*
 * EventBusUtils.sendNotifyWebUpdate posts this without setting fromPage, so the field arrives as
 * 0.
 */
package com.vallavio.babybook.happybaby.module.common.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 通知重新加载首页网页
 */
public class NotifyWebUpdateEvent extends BaseEvent<String,String> {
    int fromPage;

    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
}
