package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * @describe 切换孕期阶段事件
 */
public class StageSelectEvent extends BaseEvent<String, String> {
}
