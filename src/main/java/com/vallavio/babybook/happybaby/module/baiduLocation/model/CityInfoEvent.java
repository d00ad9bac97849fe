/*
 * Event that carries a CityInfoBean and a String through BaseEvent's two type parameters, plus a
 * flag for whether location was rejected.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation.model;

import com.vallavio.babybook.happybaby.common.base.event.BaseEvent;

public class CityInfoEvent extends BaseEvent<CityInfoBean, String> {

    /**
     * Defaults to false, so an event counts as not rejected unless setRejectLocation(true) is
     * called.
     */
    private boolean isRejectLocation = false;

    public boolean isRejectLocation() {
        return isRejectLocation;
    }

    public void setRejectLocation(boolean rejectLocation) {
        isRejectLocation = rejectLocation;
    }
}
