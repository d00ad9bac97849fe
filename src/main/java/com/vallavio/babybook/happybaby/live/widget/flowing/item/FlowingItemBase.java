/*
 * Base for a displayable item: it holds the assigned channel id and the layout its subclass
 * inflates, and declares the inflate and animation steps the animation base calls in order.
 */
package com.vallavio.babybook.happybaby.live.widget.flowing.item;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public abstract class FlowingItemBase {

    /**
     * 0 equals INVALID_CHANNEL_ID until a channel is assigned.
     */
    protected int mChannelId = 0;
    protected View mLayout;


    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int id) {
        this.mChannelId = id;
    }

    public View getLayout() {
        return mLayout;
    }

    public abstract boolean inflateGiftTime(ViewGroup parentView);

    public abstract Animation startEnterAnimation();

    public abstract Animation startDisappearAnimation();
}
