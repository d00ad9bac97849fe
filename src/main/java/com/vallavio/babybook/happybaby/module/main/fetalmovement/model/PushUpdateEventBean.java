package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * The EventBus event for the batch save, with a String payload and message.
 */
public class PushUpdateEventBean extends BaseEvent<String, String> {
}
