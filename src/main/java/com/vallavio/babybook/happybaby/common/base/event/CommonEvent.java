package com.vallavio.babybook.happybaby.common.base.event;

/**
 * Event every BaseActivity subscribes to.
 */
public class CommonEvent extends BaseEvent<Object, String> {
}
