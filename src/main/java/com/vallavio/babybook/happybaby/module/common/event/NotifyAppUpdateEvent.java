package com.vallavio.babybook.happybaby.module.common.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 发送全局通知事件
 */
public class NotifyAppUpdateEvent extends BaseEvent<String,String> {
}
