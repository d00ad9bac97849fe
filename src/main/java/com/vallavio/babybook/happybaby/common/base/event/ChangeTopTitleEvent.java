package com.vallavio.babybook.happybaby.common.base.event;

import com.vallavio.babybook.happybaby.common.base.ui.ChangeTopBarBean;

/**
 * A page asked to change its top bar; hashCode names the web view it came from.
 */
public class ChangeTopTitleEvent extends BaseEvent<ChangeTopBarBean, String> {

    private long hashCode;

    public long getHashCode() {
        return hashCode;
    }

    public void setHashCode(long hashCode) {
        this.hashCode = hashCode;
    }
}
