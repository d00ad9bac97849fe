package com.vallavio.babybook.happybaby.common.base.event;

import com.baidu.location.BDLocation;

/**
 * Result of a location request: what 2 with the location, 3 without one.
 */
public class LocationSuccessEvent extends BaseEvent<BDLocation, String> {
}
