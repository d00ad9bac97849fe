package com.vallavio.babybook.happybaby.common.base.event;

/**
 * Asks the main page to refresh.
 */
public class MainPageRefreshEvent extends BaseEvent<String, String> {
}
