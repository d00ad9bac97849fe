package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

/**
 * @describe 我的tab点击事件
 */
public class MineTabClickEvent {
}
