package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

/**
 * @describe 登录响应事件
 */
public class LoginEvent {
}
