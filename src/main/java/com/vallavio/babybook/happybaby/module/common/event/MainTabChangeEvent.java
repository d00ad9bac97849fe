package com.vallavio.babybook.happybaby.module.common.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * 主页tab切换事件
 */
public class MainTabChangeEvent extends BaseEvent<String,String> {
}
