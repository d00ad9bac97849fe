package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * @describe 切换个性提示事件
 */
public class SwitchRecommendEvent extends BaseEvent<String, String> {

}
