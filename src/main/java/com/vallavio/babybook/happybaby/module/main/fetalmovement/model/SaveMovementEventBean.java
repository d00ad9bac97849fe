package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

/**
 * The EventBus event for a movement save, with the response as its payload.
 */
public class SaveMovementEventBean extends BaseEvent<SaveMovementBean, String> {
}
