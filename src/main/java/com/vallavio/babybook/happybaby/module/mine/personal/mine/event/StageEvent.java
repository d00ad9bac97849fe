package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

/**
 * @describe 阶段事件
 */
public class StageEvent {
}
