/*
 * Event for publish status, tagged with the kind of publish through publishType.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 发布状态通知的事件
 */
public class PublishNotifyEvent extends BaseEvent<String, String> {
    public String publishType;
}
