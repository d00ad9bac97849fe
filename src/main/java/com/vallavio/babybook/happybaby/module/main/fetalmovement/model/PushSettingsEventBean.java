package com.vallavio.babybook.happybaby.module.main.fetalmovement.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

import java.util.List;

/**
 * The EventBus event for the push time list request, with the list as its payload and a String
 * message.
 */
public class PushSettingsEventBean extends BaseEvent<List<PushSettingsBean>, String>{
}
